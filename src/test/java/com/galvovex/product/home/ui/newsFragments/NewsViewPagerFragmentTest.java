/*
 * Tests the home screen's news pager, which HomeActivity places in R.id.container. open() sets up
 * a HomeActivity, stores its controller in screen and waits first for the fragment, then for a
 * pager adapter with more than one page. close idles the main looper and tears down whichever
 * screen was opened last. The tests cover tabs and the top shortcuts, reordering and removing
 * columns in the subscribe popup with the result kept for a new screen, and a sticky column event
 * consumed during setup.
 */
package com.galvovex.product.home.ui.newsFragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galvovex.product.R;
import com.galvovex.product.bean.Column;
import com.galvovex.product.home.ui.HomeActivity;
import com.galvovex.product.home.ui.adapter.ColumnGridAdapter;
import com.galvovex.product.memberCenter.event.MemberCenterEvents;
import com.galvovex.product.memberCenter.ui.MemberCenterFragmentActivity;
import com.galvovex.product.newsdetail.LinkWebViewActivity;
import com.galvovex.product.search.ui.SearchNewsActivity;
import com.galvovex.product.server.NewsServer;
import com.galvovex.product.server.ServerTestSupport;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NewsViewPagerFragmentTest extends ServerTestSupport {

    private ActivityController<HomeActivity> screen;

    @After
    public void close() {
        // Idling first runs queued main-thread work before the screen is destroyed.
        shadowOf(Looper.getMainLooper()).idle();
        screen.pause().stop().destroy();
    }

    /** The home screen's first page, the pager over the news column's sub-columns, once loaded. */
    private NewsViewPagerFragment open() throws Exception {
        screen = Robolectric.buildActivity(HomeActivity.class).setup();
        waitFor(() -> screen.get().getSupportFragmentManager().findFragmentById(R.id.container) != null);
        final NewsViewPagerFragment pager = (NewsViewPagerFragment) screen.get().getSupportFragmentManager()
                .findFragmentById(R.id.container);
        // The sub-columns arrive asynchronously, so the wait needs the pager view, its adapter and
        // more than one page.
        waitFor(() -> pager.vpNews != null && pager.vpNews.getAdapter() != null && pager.vpNews.getAdapter().getCount() > 1);
        return pager;
    }

    private static String title(NewsViewPagerFragment pager, int page) {
        return pager.vpNews.getAdapter().getPageTitle(page).toString();
    }

    private String started() {
        // Idling first records a start that was queued on the main looper rather than made during
        // the click.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(screen.get()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void subColumnsAreTabsOverTheirPagesAndTheShortcutsOpenTheirScreens() throws Exception {
        NewsViewPagerFragment pager = open();
        // Seven sub-columns become seven pages; tapping the tab labelled 专题 moves the pager to
        // index 2, whose page is a column list.
        assertEquals(7, pager.vpNews.getAdapter().getCount());
        assertEquals("首页", title(pager, 0));
        ArrayList<View> tab = new ArrayList<>();
        pager.mIndicator.findViewsWithText(tab, "专题", View.FIND_VIEWS_WITH_TEXT);
        tab.get(0).performClick();
        assertEquals(2, pager.vpNews.getCurrentItem());
        assertTrue(pager.getCurrentFragment() instanceof NewsColumnListFragment);

        pager.homeTopLeftBtn.performClick();
        assertEquals(MemberCenterFragmentActivity.class.getName(), started());
        pager.homeTopRightBtn.performClick();
        // The right button opens the link web screen with a URL extra pointing at page 31 on the
        // test server.
        Intent link = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(LinkWebViewActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18765/page/31.html", link.getStringExtra("URL"));
        // Idling clears work queued by the earlier clicks before the search control is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        pager.logo_left_search_lay.performClick();
        assertEquals(SearchNewsActivity.class.getName(), started());
    }

    private static void layOut(View view) {
        // A fixed 320×800 measure and layout makes the RecyclerView bind and attach rows;
        // findViewHolderForAdapterPosition returns null for rows that are not laid out.
        view.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 320, 800);
    }

    @Test
    public void theSubscribePopupReordersAndDropsColumnsAndTheNextLoadKeepsThem() throws Exception {
        NewsViewPagerFragment pager = open();
        pager.rl_news_subcribe.performClick();
        assertTrue(pager.columnPopupWindow.isShowing());
        RecyclerView grid = (RecyclerView) pager.columnPopupWindow.getContentView().findViewById(R.id.recy);
        ColumnGridAdapter columns = (ColumnGridAdapter) grid.getAdapter();
        // The popup grid holds the 7 subscribed columns plus 2 other items.
        assertEquals(7 + 2, columns.getItemCount());

        // Grid position 0 holds the control row with the save button and positions 1–7 hold the
        // subscribed columns, so moving 2 to 1 puts 要闻 before 首页, and removing position 7 drops
        // the last column, leaving 6.
        columns.moveItem(2, 1);
        layOut(grid);
        grid.findViewHolderForAdapterPosition(7).itemView.findViewById(R.id.column_remove).performClick();
        layOut(grid);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.column_save).performClick();
        // The save takes effect on the main looper, after which the pager shows 6 pages with 要闻
        // first.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, pager.vpNews.getAdapter().getCount());
        assertEquals("要闻", title(pager, 0));
        // Destroying this screen lets the next open() build a fresh HomeActivity, whose page order
        // shows that the saved choice was kept.
        screen.pause().stop().destroy();

        NewsViewPagerFragment next = open();
        assertEquals(6, next.vpNews.getAdapter().getCount());
        assertEquals("要闻", title(next, 0));
        assertEquals("首页", title(next, 1));
    }

    @Test
    public void aColumnPickedBeforeTheScreenIsMadeAgainIsTakenWhenThePagerSetsUp() throws Exception {
        Column local = new Gson().fromJson(NewsServer.find(server.table("columns"), "columnId", "13"), Column.class);
        // The sticky event exists before any screen does; the pager's setup removes it, and the
        // page count stays at 7.
        EventBus.getDefault().postSticky(new MemberCenterEvents.ColumnSelectedEvent(local));
        NewsViewPagerFragment pager = open();
        assertNull(EventBus.getDefault().getStickyEvent(MemberCenterEvents.ColumnSelectedEvent.class));
        assertEquals(7, pager.vpNews.getAdapter().getCount());
    }
}
