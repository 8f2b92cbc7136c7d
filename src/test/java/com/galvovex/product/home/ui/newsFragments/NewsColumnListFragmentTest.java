/*
 * Tests NewsColumnListFragment against the server's columns and articles tables. add() turns a
 * stored column into the fragment's argument and hosts the fragment in a bare FragmentActivity,
 * which is recorded in screens so that closeScreens tears it down. open() additionally waits for
 * the first page or the error layout. The tests cover the adapter chosen for each column, pull
 * refresh and paging, the error page, sub-column tabs, headers and shortcuts, updates driven by
 * EventBus events and broadcasts, and a fragment that receives events before it has been shown.
 * handlerFailed collects subscriber exceptions that EventBus reports back.
 */
package com.galvovex.product.home.ui.newsFragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.home.bean.ColumBean;
import com.galvovex.product.home.bean.NightMessage;
import com.galvovex.product.home.ui.InteractionSubmitActivity;
import com.galvovex.product.home.ui.adapter.ColumnNewsAdapter;
import com.galvovex.product.home.ui.adapter.NewsGroupAdapter;
import com.galvovex.product.home.ui.adapter.SpecialNewsAdapter;
import com.galvovex.product.memberCenter.event.MessageEvent;
import com.galvovex.product.search.ui.SearchNewsActivity;
import com.galvovex.product.server.NewsServer;
import com.galvovex.product.server.ServerTestSupport;
import com.galvovex.product.subscribe.ui.SelfMediaSubscribeDetailActivity;
import com.galvovex.product.welcome.beans.ThemeConfig;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewsColumnListFragmentTest extends ServerTestSupport {

    /**
     * Every activity created by add() is kept here so closeScreens can pause, stop and destroy
     * each one after the test.
     */
    private final List<ActivityController<FragmentActivity>> screens = new ArrayList<>();
    /** What the fragments' event handlers threw; EventBus catches it and reports it here. */
    private final List<Throwable> failures = new ArrayList<>();

    @Subscribe
    public void handlerFailed(SubscriberExceptionEvent event) {
        // This handler only receives events while the test is registered, which happens only in
        // the hidden-page test.
        failures.add(event.throwable);
    }

    @After
    public void closeScreens() {
        EventBus.getDefault().unregister(this);
        for (ActivityController<FragmentActivity> screen : screens) {
            // Teardown runs through pause, stop and destroy so no screen from one test stays
            // resumed into the next.
            screen.pause().stop().destroy();
        }
    }

    /** The fragment for a column of the seed data, in an activity, once its first page is shown. */
    private NewsColumnListFragment open(int columnId) throws Exception {
        final NewsColumnListFragment fragment = add(columnId, true);
        // An empty column such as 16 shows the error layout and never fills dataList, so either
        // outcome ends the wait.
        waitFor(() -> fragment.dataList.size() > 0 || fragment.layout_error.getVisibility() == View.VISIBLE);
        return fragment;
    }

    /** The fragment for a column of the seed data, started in an activity, shown to the user or not. */
    private NewsColumnListFragment add(int columnId, boolean shown) {
        // The column record is found by columnId in the server table and deserialized into the
        // Column passed as the "column" argument.
        Column column = new Gson().fromJson(NewsServer.find(server.table("columns"), "columnId", "" + columnId), Column.class);
        Bundle args = new Bundle();
        args.putSerializable("column", column);
        NewsColumnListFragment fragment = new NewsColumnListFragment();
        fragment.setArguments(args);
        // The hint is set before the fragment is attached; the hidden-page test passes false and
        // shows that loading starts only when the hint later becomes true.
        fragment.setUserVisibleHint(shown);
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        screens.add(screen);
        screen.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        // Running pending transactions makes the commit take effect now, so the fragment's views
        // exist when this returns.
        screen.get().getSupportFragmentManager().executePendingTransactions();
        return fragment;
    }

    private static String title(NewsColumnListFragment fragment, int row) {
        Object item = fragment.adapter.getItem(row);
        // Rows are string maps, so the item is cast without a check.
        return ((HashMap<String, String>) item).get("title");
    }

    /**
     * Appending to the articles table makes the next fetch include the article; the object is
     * returned so a caller can add fields, such as linkID.
     */
    private static JsonObject addArticle(int fileId, int columnId, String title) {
        JsonObject article = new JsonObject();
        article.addProperty("fileId", fileId);
        article.addProperty("columnId", columnId);
        article.addProperty("title", title);
        server.table("articles").add(article);
        return article;
    }

    @Test
    public void listsTheColumnsFirstPageInTheAdapterItsStyleChooses() throws Exception {
        NewsColumnListFragment home = open(17);
        // The home column's first page is awaited at 12 or more rows: a pinned item at 0, the
        // newest numbered news at 1, and a special-topic row at 3 drawn as a plain TextView.
        waitFor(() -> home.adapter.getCount() >= 12);
        assertTrue(home.adapter instanceof NewsGroupAdapter);
        assertEquals("置顶：今冬供暖全面启动", title(home, 0));
        assertEquals("首页新闻第23条", title(home, 1));
        assertEquals("专题推荐：城市更新", ((TextView) home.adapter.getView(3, null, home.newsListFragment)).getText().toString());

        NewsColumnListFragment news = open(11);
        // Column 11 uses ColumnNewsAdapter with 5 rows; row 0 has the pinned label and row 2 an
        // empty one.
        assertTrue(news.adapter instanceof ColumnNewsAdapter);
        assertEquals(5, news.adapter.getCount());
        assertEquals("置顶", label(news, 0));
        assertEquals("", label(news, 2));

        assertTrue(open(12).adapter instanceof SpecialNewsAdapter);
        // Column 12 gets SpecialNewsAdapter, and the empty column 16 shows its error layout.
        assertEquals(View.VISIBLE, open(16).layout_error.getVisibility());
    }

    private static String label(NewsColumnListFragment fragment, int row) {
        View view = fragment.adapter.getView(row, null, fragment.newsListFragment);
        return ((TextView) view.findViewById(com.galvovex.product.R.id.tv_news_label)).getText().toString();
    }

    @Test
    public void pullRefreshesTheFirstPageAndScrollingLoadsTheNextUntilTheEnd() throws Exception {
        NewsColumnListFragment news = open(11);
        addArticle(1110, 11, "刚刚发布的消息");
        pull(news.newsListFragment);
        // The refresh reloads the first page, so the count rises from 5 to 6 with the new article
        // at the top.
        waitFor(() -> news.adapter.getCount() == 6);
        assertEquals("刚刚发布的消息", title(news, 0));
        assertEquals("已为您加载了最新数据", ShadowToast.getTextOfLatestToast());

        NewsColumnListFragment home = open(17);
        ListView list = home.newsListFragment;
        // Each scroll to the end loads one more page: the home list grows to 22 rows, then to 25,
        // where the oldest numbered article is last.
        for (int rows : new int[]{22, 25}) {
            scrollToEnd(list);
            waitFor(() -> home.adapter.getCount() >= rows);
        }
        assertEquals(25, home.adapter.getCount());
        assertEquals("首页新闻第1条", title(home, 24));
        // One more scroll finds no further page, so exactly one view shows the no-more text.
        scrollToEnd(list);
        ArrayList<View> noMore = new ArrayList<>();
        list.findViewsWithText(noMore, "没有更多了", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, noMore.size());
    }

    private static void scrollToEnd(ListView list) {
        // At most 20 steps of one list height each, so a list that never reaches its last row
        // cannot loop forever.
        for (int i = 0; i < 20 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
            list.scrollListBy(list.getHeight());
        }
    }

    private static void pull(ListView list) {
        long now = SystemClock.uptimeMillis();
        // A touch goes down at y 10, moves to y 400 after 200 ms and lifts at 300 ms: a 390-pixel
        // downward drag from the top, which starts a pull refresh.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_MOVE, 100, 400, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_UP, 100, 400, 0));
    }

    @Test
    public void theErrorPagesRefreshButtonShowsProgressAndLoadsAgain() throws Exception {
        NewsColumnListFragment empty = open(16);
        addArticle(1601, 16, "空栏目终于有了新闻");
        empty.btn_refresh.performClick();
        // The progress bar appears and the error layout hides right on the click, before any data
        // returns.
        assertEquals(View.VISIBLE, empty.proNewslist.getVisibility());
        assertEquals(View.GONE, empty.layout_error.getVisibility());
        // The added article becomes the column's single row, after which the progress bar is
        // hidden again.
        waitFor(() -> empty.adapter != null && empty.adapter.getCount() == 1);
        assertEquals(View.GONE, empty.proNewslist.getVisibility());
    }

    @Test
    public void subColumnsBecomeTabsAndATabLoadsItsArticles() throws Exception {
        NewsColumnListFragment local = open(13);
        waitFor(() -> local.adapter.getCount() == 3);
        // Column 13 has sub-columns, so the tab background shows and the tab row holds two tabs.
        assertEquals(View.VISIBLE, local.thirdColummBg.getVisibility());
        assertEquals("城区道路维修公告", title(local, 2));
        LinearLayout tabs = (LinearLayout) local.thirdColumnView.getChildAt(0);
        assertEquals(2, tabs.getChildCount());

        // Tapping the second tab replaces the list with that sub-column's two articles and leaves
        // one record in the stats table, with id "132".
        tabs.getChildAt(1).performClick();
        waitFor(() -> local.adapter.getCount() == 2);
        assertEquals("乡村公路通车", title(local, 0));
        waitFor(() -> server.table("stats").size() == 1);
        assertEquals("132", server.table("stats").get(0).getAsJsonObject().get("id").getAsString());
    }

    @Test
    public void searchHeaderAddButtonAndSelfMediaOpenTheirScreens() throws Exception {
        NewsColumnListFragment home = open(17);
        // The home list has two headers, the first being the search header; with the ThemeConfig
        // below, a newly opened home list has only one.
        assertEquals(2, home.newsListFragment.getHeaderViewsCount());
        home.headerView.performClick();
        assertEquals(SearchNewsActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        home.addBtn.performClick();
        assertEquals(InteractionSubmitActivity.class.getName(), nextStarted(home).getComponent().getClassName());

        // The application-wide theme config is replaced, so only fragments opened after this see
        // the change.
        ReaderApplication.getInstance().themeConfig = new ThemeConfig("#D24844", 0, 1);
        assertEquals(1, open(17).newsListFragment.getHeaderViewsCount());

        NewsColumnListFragment selfMedia = open(15);
        waitFor(() -> selfMedia.adapter.getCount() == 2);
        // Tapping a self-media row in column 15 opens the subscription detail with that account's
        // xyID and the row's entity.
        selfMedia.adapter.getView(0, null, selfMedia.newsListFragment).performClick();
        Intent detail = nextStarted(selfMedia);
        assertEquals(SelfMediaSubscribeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("xy02", detail.getStringExtra("xyID"));
        assertTrue(detail.getSerializableExtra("entity") != null);
    }

    private static Intent nextStarted(NewsColumnListFragment fragment) {
        return shadowOf(fragment.getActivity()).getNextStartedActivity();
    }

    @Test
    public void followEventsBroadcastsAndPraisesUpdateTheRows() throws Exception {
        NewsColumnListFragment special = open(12);
        waitFor(() -> special.adapter.getCount() == 3);
        HashMap<String, String> topic = (HashMap<String, String>) special.adapter.getItem(0);
        assertEquals("300", topic.get("linkID"));

        // Sticky topic events change the row's map in place: code 400003 with linkID 300 marks it
        // followed and raises countFollow to 7, and 400002 with 1203 reverses both, bringing the
        // count back to 6.
        EventBus.getDefault().postSticky(new MessageEvent.TopicUpdateEvent(400003, 300));
        assertEquals("1", topic.get("isAttention"));
        assertEquals("7", topic.get("countFollow"));
        EventBus.getDefault().postSticky(new MessageEvent.TopicUpdateEvent(400002, 1203));
        assertEquals("0", topic.get("isAttention"));
        assertEquals("6", topic.get("countFollow"));

        special.getActivity().sendBroadcast(new Intent("com.galvovex.topic.update").putExtra("id", "300").putExtra("type", 1));
        // Idling the main looper delivers the broadcast; type 1 for id 300 raises countFollow back
        // to 7.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("7", topic.get("countFollow"));

        // A ThumbsOnEvent for 1202 sets row 1's praise count to 10, and the redrawn row shows the
        // comment count, the praise count and the praised mark.
        EventBus.getDefault().post(new MessageEvent.ThumbsOnEvent(1202));
        HashMap<String, String> praised = (HashMap<String, String>) special.adapter.getItem(1);
        assertEquals("10", praised.get("countPraise"));
        View row = special.adapter.getView(1, null, special.newsListFragment);
        assertEquals("5评论  10赞  已赞",
                ((TextView) row.findViewById(com.galvovex.product.R.id.tv_news_counts)).getText().toString());
    }

    @Test
    public void aFollowOfARowWithoutACountAndATopicUpdateReachTheList() throws Exception {
        addArticle(1204, 12, "话题：新开的讨论").addProperty("linkID", 301);
        NewsColumnListFragment special = open(12);
        waitFor(() -> special.adapter.getCount() == 4);
        HashMap<String, String> topic = (HashMap<String, String>) special.adapter.getItem(0);
        // Article 1204 has no countFollow, so following topic 301 makes it "1", treating the
        // missing count as zero.
        EventBus.getDefault().postSticky(new MessageEvent.TopicUpdateEvent(400003, 301));
        assertEquals("1", topic.get("countFollow"));
        EventBus.getDefault().postSticky(new MessageEvent.TopicUpdateEvent(400002, 1201));
        // Unfollowing 1201 leaves row 3 with a countFollow of "0".
        assertEquals("0", ((HashMap<String, String>) special.adapter.getItem(3)).get("countFollow"));

        ArrayList<HashMap<String, String>> rows = new ArrayList<>();
        rows.add(topic);
        // Code 4000 with a list replaces the rows, so the adapter ends with just the one topic
        // passed.
        EventBus.getDefault().post(new MessageEvent.TopicUpdateEvent(4000, rows));
        assertEquals(1, special.adapter.getCount());
        assertEquals("话题：新开的讨论", title(special, 0));
    }

    @Test
    public void aPageNotYetShownTakesTheEventsAndTheLogoutBroadcast() throws Exception {
        NewsColumnListFragment hidden = add(12, false);
        // The test registers here so any exception thrown by the unshown fragment's handlers is
        // collected, and the list stays empty only if none threw.
        EventBus.getDefault().register(this);
        EventBus.getDefault().post(new NightMessage());
        EventBus.getDefault().post(new ColumBean());
        EventBus.getDefault().post(new MessageEvent.ThumbsOnEvent(1202));
        EventBus.getDefault().post(new MessageEvent.TopicUpdateEvent(4000, new ArrayList<HashMap<String, String>>()));
        assertEquals(new ArrayList<Throwable>(), failures);
        // The logout broadcast is delivered by idling the looper, while the fragment still has not
        // loaded anything.
        hidden.getActivity().sendBroadcast(new Intent("com.galvovex.topic.update").putExtra("outLog", true));
        shadowOf(Looper.getMainLooper()).idle();

        // Only once the fragment becomes visible does it load column 12's three rows.
        hidden.setUserVisibleHint(true);
        waitFor(() -> hidden.adapter != null && hidden.adapter.getCount() == 3);
    }
}
