package com.galvovex.product.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.core.cache.CacheManager;
import com.galvovex.product.home.bean.EventMessage;
import com.galvovex.product.home.bean.NightMessage;
import com.galvovex.product.home.ui.adapter.HomeBottomAdapter;
import com.galvovex.product.memberCenter.event.RefreshTypeEvent;
import com.galvovex.product.home.ui.newsFragments.NewsVideoColumnListFragment;
import com.galvovex.product.home.ui.newsFragments.NewsViewPagerFragment;
import com.galvovex.product.memberCenter.common.events.DownloadEvent;
import com.galvovex.product.memberCenter.common.events.DrawerRefreshEvent;
import com.galvovex.product.memberCenter.common.events.FirstViewEvent;
import com.galvovex.product.memberCenter.common.events.LoginEvent;
import com.galvovex.product.memberCenter.ui.InviteCodeActivity;
import com.galvovex.product.newsdetail.ImageViewActivity;
import com.galvovex.product.newsdetail.LinkWebViewActivity;
import com.galvovex.product.newsdetail.LivingListItemDetailActivity;
import com.galvovex.product.newsdetail.NewsDetailService;
import com.galvovex.product.newsdetail.NewsSpecialActivity;
import com.galvovex.product.newsdetail.TopicActivity;
import com.galvovex.product.newsdetail.bean.LivingMessageEvent;
import com.galvovex.product.newsdetail.bean.SeeLiving;
import com.galvovex.product.server.ServerTestSupport;
import com.galvovex.product.subscribe.ui.SelfMediaSubscribeDetailActivity;
import com.galvovex.product.welcome.beans.ConfigResponse;
import com.galvovex.product.zxing.MipcaActivityCapture;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.io.File;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Each test drives HomeActivity through the controller held in screen, so close can tear down
 * whatever a test leaves running.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest extends ServerTestSupport {

    private ActivityController<HomeActivity> screen;

    /**
     * Runs queued main-looper work first, so nothing posted by the test runs against a destroyed
     * screen. Tests that already destroyed the screen are skipped.
     */
    @After
    public void close() {
        shadowOf(Looper.getMainLooper()).idle();
        if (screen != null && !screen.get().isDestroyed()) {
            screen.pause().stop().destroy();
        }
        // The default EventBus outlives the screen, and a sticky LoginEvent left here would be
        // seen by the next test.
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * Waits for either the bottom columns or the error layout, because the column load may fail on
     * purpose.
     */
    private HomeActivity start(Intent intent) throws Exception {
        screen = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        final HomeActivity home = screen.get();
        waitFor(() -> home.bottomGridView.getAdapter().getCount() > 0 || home.layoutError.getVisibility() == View.VISIBLE);
        return home;
    }

    /** The home screen once its first page, the news pager, shows its tabs. */
    private HomeActivity startWithPager() throws Exception {
        return startWithPager(new Intent());
    }

    private HomeActivity startWithPager(Intent intent) throws Exception {
        final HomeActivity home = start(intent);
        // Seven is the number of tabs the seed data gives the first column.
        waitFor(() -> home.findViewById(R.id.vp_news) != null
                && ((ViewPager) home.findViewById(R.id.vp_news)).getAdapter() != null
                && ((ViewPager) home.findViewById(R.id.vp_news)).getAdapter().getCount() == 7);
        return home;
    }

    /**
     * The fragment manager's list can hold null entries. Only the unhidden page in the container
     * counts.
     */
    private static Fragment shown(HomeActivity home) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment.getId() == R.id.container && !fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }

    private static void tap(HomeActivity home, int position) {
        // A null view is enough, since only the position picks the column. Pending transactions
        // are run so the page switch is finished before anything is asserted.
        home.bottomGridView.performItemClick(null, position, position);
        home.getSupportFragmentManager().executePendingTransactions();
    }

    private static String started(HomeActivity home) {
        // Each call takes one started intent off the queue; null means nothing was started.
        Intent next = shadowOf(home).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void startsWithTheBottomColumnsAndTheFirstColumnsPagerAndRetriesAFailedLoad() throws Exception {
        HomeActivity home = startWithPager();
        // bottom-bar columns only, the second member centre (218) dropped, at most five
        assertEquals(5, home.bottomGridView.getAdapter().getCount());
        // Index 4 is the last of the five bottom columns.
        assertEquals("我的", ReaderApplication.getInstance().columns.get(4).getColumnName());
        assertTrue(shown(home) instanceof NewsViewPagerFragment);
        // Destroyed here so the next start builds a fresh screen; close then skips it because it
        // is already destroyed.
        screen.pause().stop().destroy();

        // Dropping every column whose parentColumnId is 0 leaves nothing to load, so the next
        // start ends on the error layout.
        JsonArray columns = server.table("columns");
        for (Iterator<JsonElement> it = columns.iterator(); it.hasNext(); ) {
            if (it.next().getAsJsonObject().get("parentColumnId").getAsInt() == 0) {
                it.remove();
            }
        }
        final HomeActivity failed = start(new Intent());
        assertEquals(View.VISIBLE, failed.layoutError.getVisibility());
        assertEquals(View.GONE, failed.layoutContainer.getVisibility());
        // Restores the seed data so the retry tapped below succeeds.
        server.reset();
        failed.layoutError.performClick();
        waitFor(() -> failed.layoutError.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, failed.layoutContainer.getVisibility());
    }

    @Test
    public void bottomTabsShowTheirPagesOnceTheMemberCentreOpensMyTopicsAndAStyle313ColumnOpensItsScreen() throws Exception {
        HomeActivity home = startWithPager();
        Fragment pager = shown(home);
        // Switching hides the pager rather than removing it, so tapping 0 brings back the same
        // instance.
        tap(home, 1);
        assertTrue(shown(home) instanceof NewsVideoColumnListFragment);
        assertTrue(pager.isHidden());
        tap(home, 0);
        assertEquals(pager, shown(home));
        // The return to the first page is recorded in the stats table under column id 20.
        waitFor(() -> server.table("stats").toString().contains("\"id\":\"20\""));

        tap(home, 4);
        shown(home).getView().findViewById(R.id.tv_member_topics).performClick();
        assertEquals(TopicActivity.class.getName(), started(home));

        // Column 3 opens a link page instead of a page in the container, so selectedPosition stays
        // at 4 from the previous tap.
        tap(home, 3);
        Intent link = shadowOf(home).getNextStartedActivity();
        assertEquals(LinkWebViewActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18765/page/22.html", link.getStringExtra("URL"));
        assertEquals(4, home.selectedPosition);
    }

    private String openedFor(Bundle extras) throws Exception {
        return opening(extras).getComponent().getClassName();
    }

    /** The screen the home screen opens, started with these extras. */
    private Intent opening(Bundle extras) throws Exception {
        final HomeActivity home = start(new Intent().putExtras(extras));
        // Read before waiting, because the push or ad is handled as the screen starts. The wait
        // lets the start-up load finish before the screen is destroyed.
        Intent opened = shadowOf(home).getNextStartedActivity();
        waitFor(() -> home.findViewById(R.id.vp_news) != null && ((ViewPager) home.findViewById(R.id.vp_news)).getAdapter() != null);
        screen.pause().stop().destroy();
        return opened;
    }

    /**
     * The extras a push arrives with; data is the JSON payload.
     */
    private static Bundle push(String data) {
        Bundle extras = new Bundle();
        extras.putBoolean("isFromGeTui", true);
        extras.putString("getuiData", data);
        return extras;
    }

    @Test
    public void pushesAdsAndShortcutsOpenTheirScreens() throws Exception {
        // Push type 4 opens its linkurl, 1 the image viewer and 2 the article detail.
        assertEquals(LinkWebViewActivity.class.getName(), openedFor(push("{\"type\":4,\"theNewsID\":5,\"linkurl\":\"http://127.0.0.1:18765/a\"}")));
        assertEquals(ImageViewActivity.class.getName(), openedFor(push("{\"type\":1,\"theNewsID\":5}")));
        assertEquals(NewsDetailService.NewsDetailActivity.class.getName(), openedFor(push("{\"type\":2,\"theNewsID\":5,\"getui_title\":\"标题\"}")));

        // Type 6 opens a live page, and linkID becomes the SeeLiving fileId.
        HomeActivity home = startWithPager(new Intent().putExtras(push("{\"type\":6,\"theNewsID\":5,\"linkID\":\"301\",\"getui_title\":\"发布会\"}")));
        Intent liveIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(LivingListItemDetailActivity.class.getName(), liveIntent.getComponent().getClassName());
        assertEquals("301", ((SeeLiving) liveIntent.getSerializableExtra("seeLiving")).fileId);
        screen.pause().stop().destroy();

        // Ad articleType 1 opens contentUrl, 3 opens the article detail, and 2 opens nothing.
        for (int type : new int[]{3, 1, 2}) {
            Bundle ad = new Bundle();
            ad.putBoolean("isHasAdArticalContent", true);
            ad.putSerializable("AdArticalContent", new Gson().fromJson("{\"articleType\":" + type
                    + ",\"fileId\":2001,\"title\":\"广告\",\"contentUrl\":\"http://127.0.0.1:18765/ad\"}", ConfigResponse.ArticleEntity.class));
            Intent article = opening(ad);
            if (type == 2) {
                assertNull(article); // an ad of another type opens nothing
                continue;
            }
            assertEquals(type == 1 ? LinkWebViewActivity.class.getName() : NewsDetailService.NewsDetailActivity.class.getName(),
                    article.getComponent().getClassName());
            if (type == 3) {
                // The detail opened for type 3 loads article 2001 from the server.
                ActivityController<NewsDetailService.NewsDetailActivity> detail = Robolectric.buildActivity(NewsDetailService.NewsDetailActivity.class, article).setup();
                final ListView list = (ListView) detail.get().findViewById(R.id.detail_list);
                waitFor(() -> list.getAdapter() != null);
                assertEquals("城市夜景延时摄影", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.video_detail_title)).getText().toString());
                detail.pause().stop().destroy();
            }
        }
        Bundle shortcut = new Bundle();
        shortcut.putBoolean("isFromShortcut", true);
        assertEquals(SelfMediaSubscribeDetailActivity.class.getName(), openedFor(shortcut));
    }

    @Test
    public void aSpecialTopicPushListsItsNodesArticlesAndBackClosesIt() throws Exception {
        // Node 905 has two articles and node 77 none. Both must hide the progress bar and close on
        // back.
        for (String node : new String[]{"905", "77"}) {
            Intent special = opening(push("{\"type\":3,\"linkID\":" + node + ",\"theNewsID\":90502}"));
            assertEquals(NewsSpecialActivity.class.getName(), special.getComponent().getClassName());
            ActivityController<NewsSpecialActivity> topic = Robolectric.buildActivity(NewsSpecialActivity.class, special).setup();
            final ListView list = (ListView) topic.get().findViewById(R.id.lv_special_activity);
            waitFor(() -> list.getAdapter() != null);
            assertEquals(View.GONE, topic.get().findViewById(R.id.content_init_progressbar).getVisibility());
            if (node.equals("905")) {
                assertEquals(2, list.getAdapter().getCount());
                assertEquals("灯会专题：交通指南", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_news_title)).getText().toString());
            } else {
                assertEquals(0, list.getAdapter().getCount());
            }
            topic.get().findViewById(R.id.img_special_back).performClick();
            assertTrue(topic.get().isFinishing());
            // Lets the finish run before the screen is torn down.
            shadowOf(Looper.getMainLooper()).idle();
            topic.pause().stop().destroy();
        }
    }

    @Test
    public void aCachedAccountIsRestoredAndABadOneRemoved() throws Exception {
        // The cached account is restored at start and posted as a sticky LoginEvent.
        signIn("1001");
        startWithPager();
        LoginEvent login = EventBus.getDefault().getStickyEvent(LoginEvent.class);
        assertEquals("1001", login.account.getData().getId());
        waitFor(() -> server.table("stats").toString().contains("APP_START"));
        screen.pause().stop().destroy();
        // Removed so the check below cannot pass on the event left by the first start.
        EventBus.getDefault().removeAllStickyEvents();

        CacheManager cache = CacheManager.get(RuntimeEnvironment.getApplication());
        // A cached account that is not valid JSON must be deleted, leaving the reader logged out.
        cache.put("login_siteID_1", "{not an account");
        cache.put("cache_subscribeColumn_siteID_1", "[]");
        HomeActivity home = start(new Intent());
        assertNull(cache.getAsString("login_siteID_1"));
        assertNull(EventBus.getDefault().getStickyEvent(LoginEvent.class));
        assertFalse(ReaderApplication.isLogin);
    }

    /**
     * Counts visible pages in the container; after any switch there must be exactly one.
     */
    private static int pagesShown(HomeActivity home) {
        int count = 0;
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment.getId() == R.id.container && fragment.isAdded() && !fragment.isHidden()) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void refreshedColumnsReplaceTheEarlierPagesAndARecreatedScreenKeepsItsDrawer() throws Exception {
        HomeActivity home = startWithPager();
        // Reposting the same columns rebuilds the pages, and the earlier ones must not stay
        // visible beside the new ones.
        EventBus.getDefault().post(new DrawerRefreshEvent(new ArrayList<>(ReaderApplication.getInstance().columns)));
        tap(home, 1);
        assertEquals(1, pagesShown(home));
        assertTrue(shown(home) instanceof NewsVideoColumnListFragment);

        // The recreated screen starts on the pager again and starts no other activity.
        screen.recreate();
        final HomeActivity restored = screen.get();
        waitFor(() -> restored.findViewById(R.id.vp_news) != null);
        assertEquals(1, pagesShown(restored));
        assertTrue(shown(restored) instanceof NewsViewPagerFragment);
        assertNull(started(restored));
        restored.drawerLayout.openDrawer(GravityCompat.START);
        settle(restored);
        assertTrue(restored.drawerFragment.isDrawerOpen());
    }

    /** Lets the drawer's slide run: its steps are taken as the screen is drawn. */
    private static void settle(HomeActivity home) {
        // Thirty draws 50 ms apart give the slide 1.5 s to finish.
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            home.getWindow().getDecorView().draw(canvas);
        }
    }

    @Test
    public void backClosesTheDrawerThenLeavesFullScreenThenExitsOnASecondPress() throws Exception {
        HomeActivity home = startWithPager();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        home.drawerLayout.openDrawer(GravityCompat.START);
        settle(home);
        assertTrue(home.drawerFragment.isDrawerOpen());
        // The first back only closes the drawer.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        settle(home);
        assertFalse(home.drawerFragment.isDrawerOpen());

        tap(home, 1);
        NewsVideoColumnListFragment video = (NewsVideoColumnListFragment) shown(home);
        video.enterFullScreen();
        // Back leaves full screen and reports the key as handled.
        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertFalse(video.isFullScreen());
        // Returning to the pager makes the next back press take the exit path.
        tap(home, 0);

        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次返回键退出", ShadowToast.getTextOfLatestToast());
        // The first press at the top only warns; the second one exits.
        assertFalse(home.isFinishing());
        SecurityManager system = System.getSecurityManager();
        // Turns System.exit into an exception so the test JVM keeps running. Other permission
        // checks are let through so the old manager can be set back.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage());
        } finally {
            System.setSecurityManager(system);
        }
        assertTrue(home.isFinishing());
        // Before exiting, the subscribed columns are written to the cache.
        String saved = CacheManager.get(home).getAsString("cache_subscribeColumn_siteID_1");
        assertTrue(saved, saved.contains("\"columnName\":\"要闻\""));
    }

    @Test
    public void downloadShowsProgressUntilTheSubscribedColumnsAreSavedAndCanBeCancelled() throws Exception {
        final HomeActivity home = startWithPager();
        EventBus.getDefault().post(new DownloadEvent());
        final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        waitFor(() -> "下载完成".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isShowing());
        // One saved file per pager tab: seven.
        assertEquals(7, new File(home.getFilesDir(), "offline").list().length);

        ShadowToast.reset();
        EventBus.getDefault().post(new DownloadEvent());
        AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
        second.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // After cancelling, two seconds pass and no completion toast may appear.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertFalse(second.isShowing());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** Turns the device; the home screen handles the change itself (its manifest entry says so). */
    private static void turn(HomeActivity home, int orientation) {
        Configuration config = home.getResources().getConfiguration();
        config.orientation = orientation;
        home.getResources().updateConfiguration(config, home.getResources().getDisplayMetrics());
        home.onConfigurationChanged(config);
    }

    @Test
    public void permissionResultsRotationAndEventsAreHandled() throws Exception {
        HomeActivity home = startWithPager();
        // A granted camera request with code 101 opens the scanner. A denied request with code 102
        // still opens the invite-code screen.
        home.onRequestPermissionsResult(101, new String[]{"android.permission.CAMERA"}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(MipcaActivityCapture.class.getName(), started(home));
        home.onRequestPermissionsResult(102, new String[]{"android.permission.CAMERA"}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(InviteCodeActivity.class.getName(), started(home));

        EventBus.getDefault().post(new EventMessage.ChangePageEvent(true, 2));
        home.getSupportFragmentManager().executePendingTransactions();
        assertEquals(2, home.selectedPosition);
        // Landscape hides the bottom bar, and portrait shows it again.
        turn(home, Configuration.ORIENTATION_LANDSCAPE);
        assertEquals(View.GONE, home.bottomGridView.getVisibility());
        turn(home, Configuration.ORIENTATION_PORTRAIT);
        assertEquals(View.VISIBLE, home.bottomGridView.getVisibility());

        EventBus.getDefault().post(new RefreshTypeEvent(2));
        EventBus.getDefault().post(new NightMessage());
        // Neither event may replace the bottom adapter.
        assertTrue(home.bottomGridView.getAdapter() instanceof HomeBottomAdapter);
        EventBus.getDefault().post(new FirstViewEvent());
        home.getSupportFragmentManager().executePendingTransactions();
        assertTrue(shown(home) instanceof NewsViewPagerFragment);

        EventBus.getDefault().post(new LivingMessageEvent(301, 1));
        // The live id posted before the restart is reported to stats once the screen resumes.
        screen.pause().stop().restart().start().resume();
        waitFor(() -> server.table("stats").toString().contains("\"liveID\":\"301\""));
    }
}
