/*
 * Robolectric tests for the live-item detail screen, each opened through the controller helper
 * with a SeeLiving item, a news id and a title image URL in its intent. The intent's file id picks
 * the fixture live item: 801 is shown as a preview, 802 as live and 803 as a replay. Assertions
 * read the screen's fields directly. Where a value only appears after the detail or lists load,
 * they go through waitFor. Server-side effects are checked by reading rows back from the server
 * tables.
 */
package com.galvovex.product.newsdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.home.bean.LiveDetailMessage;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.newsdetail.bean.SeeLiving;
import com.galvovex.product.server.NewsServer;
import com.galvovex.product.server.ServerTestSupport;
import com.galvovex.product.util.DateUtils;
import com.galvovex.product.welcome.beans.ThemeConfig;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;

import cn.sharesdk.onekeyshare.OnekeyShare;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs under Robolectric, so setup() drives the activity through create, start and resume on the
 * test thread. Clicks invoke listeners synchronously.
 */
@RunWith(RobolectricTestRunner.class)
public class LivingListItemDetailActivityTest extends ServerTestSupport {

    @Test
    public void opensAReplayWithItsDetailPostsAndChatAndReversesThePosts() throws Exception {
        // Item 803 is the replay fixture. The later checks need the loaded detail, so the test
        // first waits for the status text to turn into the replay label.
        final LivingListItemDetailActivity activity = open(803, 5803);
        waitFor(() -> "直播回看".equals(activity.liveStatusView.getText().toString()));
        assertEquals("科技展回看", activity.liveTitle.getText().toString());
        assertEquals(View.VISIBLE, activity.mVideoView.getVisibility());
        assertEquals(View.GONE, activity.headerImage.getVisibility());
        assertEquals(View.VISIBLE, activity.isContinuePlayLayout.getVisibility());
        ArrayList<View> tabs = new ArrayList<>();
        // Exactly one tab must carry the chat-room label. That shows a replay still gets its chat
        // page.
        activity.mTablayout.findViewsWithText(tabs, "聊天室", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, tabs.size());

        // Page 0 holds the live posts and page 1 the chat. The helper below unwraps the chat page,
        // whose list is the second child of its layout.
        final ListView posts = list(activity, 0);
        final ListView chat = list(activity, 1);
        // Both lists fill in after the screen opens, so the counts are awaited rather than
        // asserted: three posts and two chat messages.
        waitFor(() -> posts.getCount() == 3 && chat.getCount() == 2);
        assertEquals("今日展览结束", row(posts, 0).get("body"));
        assertEquals("机器人太酷了", row(chat, 0).get("body"));

        // The posts start in the order that puts the closing post first. One tap on the order
        // button flips them, so the opening post becomes row 0 and the button shows the ascending
        // label.
        activity.btn_order.performClick();
        assertEquals("正序", activity.btn_order.getText().toString());
        waitFor(() -> "开幕式开始".equals(row(posts, 0).get("body")));
    }

    @Test
    public void showsABannerBeforeTheLiveAndThePlayerWithTheOnlineCountWhileOn() throws Exception {
        // Item 801 is the preview fixture. The status label is awaited before any of its layout is
        // checked.
        final LivingListItemDetailActivity preview = open(801, 5801);
        waitFor(() -> "预告".equals(preview.liveStatusView.getText().toString()));
        // The expected start-time text is rebuilt from the fixture's own startTime row with the
        // same DateUtils.format call. The check then follows whatever timestamp the lives table
        // holds.
        long start = NewsServer.find(server.table("lives"), "fileId", "801").get("startTime").getAsLong();
        assertEquals("开始直播时间:" + DateUtils.format(start), preview.living_start_time.getText().toString());
        assertEquals(View.VISIBLE, preview.headerImage.getVisibility());
        assertEquals(View.GONE, preview.mVideoView.getVisibility());
        assertEquals(View.INVISIBLE, preview.btn_order.getVisibility());
        // comments are closed for this item
        assertEquals(View.INVISIBLE, preview.seeListItemDetailComment.getVisibility());
        // The chat list's first sibling in its parent layout is shown before the live starts and
        // hidden while it runs (see the live check below).
        assertEquals(View.VISIBLE, ((ViewGroup) list(preview, 1).getParent()).getChildAt(0).getVisibility());

        final LivingListItemDetailActivity live = open(802, 5802);
        // The online count is appended to its label with no separator, so 36 viewers reads as the
        // label immediately followed by 36.
        waitFor(() -> "在线人数36".equals(live.text_onlinepeoples.getText().toString()));
        assertEquals("直播中", live.liveStatusView.getText().toString());
        assertEquals(View.VISIBLE, live.layout_onlinepeoples.getVisibility());
        assertEquals(View.VISIBLE, live.mVideoView.getVisibility());
        assertEquals(View.GONE, ((ViewGroup) list(live, 1).getParent()).getChildAt(0).getVisibility());
    }

    @Test
    public void praisesOnceAndSaysSoOnALaterTapAlsoAfterReopening() throws Exception {
        // Praising uses the live fixture 802. The success toast is awaited because the count only
        // changes after the server answers.
        final LivingListItemDetailActivity activity = open(802, 5802);
        activity.img_detail_praise.performClick();
        waitFor(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, activity.img_detail_praise_cancle.getVisibility());
        assertEquals(View.VISIBLE, activity.praise_animation.getVisibility());
        // The server's praise counter for 802 goes from its fixture value to 1.
        assertEquals(1, NewsServer.find(server.table("lives"), "fileId", "802").get("countPraise").getAsInt());

        // A second instance of the same item still knows it was praised. Its praise button is
        // hidden when it opens.
        LivingListItemDetailActivity reopened = open(802, 5802);
        assertEquals(View.GONE, reopened.img_detail_praise.getVisibility());
        // View.performClick runs the listener even on a GONE view. This reaches the
        // already-praised branch, which shows a toast and adds no second row to the praises table.
        reopened.img_detail_praise.performClick();
        assertEquals("您已经点过赞了", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.table("praises").size());
    }

    @Test
    public void aRefusedPraiseLeavesTheButtonUsable() throws Exception {
        // Pairing file 802 with news id 42 makes the praise fail.
        final LivingListItemDetailActivity activity = open(802, 42);
        activity.img_detail_praise.performClick();
        // The praise button stops being clickable as soon as it is tapped, which blocks repeat
        // requests while one is pending. It only becomes clickable again after the failure toast.
        assertFalse(activity.img_detail_praise.isClickable());
        waitFor(() -> "点赞失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(activity.img_detail_praise.isClickable());
        assertEquals(View.GONE, activity.img_detail_praise_cancle.getVisibility());
    }

    @Test
    public void collectsAndUncollectsWhenSignedInAndAsksToSignInOtherwise() throws Exception {
        LivingListItemDetailActivity anonymous = open(802, 5802);
        // Tapping collect while nobody is signed in starts the login screen instead of sending a
        // request.
        anonymous.collectBtn.performClick();
        assertEquals(NewLoginActivity.class.getName(), shadowOf(anonymous).getNextStartedActivity().getComponent().getClassName());

        signIn("1001");
        // Advances the main looper by one second, the same pause the tap helper in
        // NewsDetailActivityTest uses to get past ClickGuard before the next click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        final LivingListItemDetailActivity activity = open(802, 5802);
        // After signing in, the fixture already has 802 collected for this account, so the
        // uncollect button shows once the state loads.
        waitFor(() -> activity.collectCancleBtn.getVisibility() == View.VISIBLE);
        activity.collectCancleBtn.performClick();
        waitFor(() -> "已从我的收藏中移除".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, activity.collectBtn.getVisibility());
        // Uncollecting deletes that one stored row, leaving the collects table empty.
        assertEquals(0, server.table("collects").size());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.collectBtn.performClick();
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, activity.collectCancleBtn.getVisibility());
        // Collecting again stores a new row at index 0, the only one in the table.
        JsonObject stored = server.table("collects").get(0).getAsJsonObject();
        assertEquals("501", stored.get("userID").getAsString());
        // The stored image URL is the titleImageUrl extra the controller helper put in the intent
        // for file id 802, not a value loaded from the server.
        assertEquals("http://127.0.0.1:18765/img/live802.jpg", stored.get("imageUrl").getAsString());
    }

    @Test
    public void commentsThroughTheDialogAfterSigningInAndSharesTheItem() throws Exception {
        LivingListItemDetailActivity anonymous = open(803, 5803);
        // Commenting while signed out shows a sign-in toast and opens the login screen, with no
        // dialog.
        anonymous.seeListItemDetailComment.performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(NewLoginActivity.class.getName(), shadowOf(anonymous).getNextStartedActivity().getComponent().getClassName());

        signIn("1001");
        final LivingListItemDetailActivity activity = open(803, 5803);
        waitFor(() -> "直播回看".equals(activity.liveStatusView.getText().toString()));
        activity.seeListItemDetailComment.performClick();
        // When signed in, the comment button opens a MaterialDialog with a text input. Its
        // positive button submits whatever was typed.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getInputEditText().setText("展区地图在哪里");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        // The new comment is the last row of the comments table. Its rootID is the file id 803,
        // not the intent's news id 5803.
        JsonElement comment = server.table("comments").get(server.table("comments").size() - 1);
        assertEquals("803", comment.getAsJsonObject().get("rootID").getAsString());
        assertEquals("读者小王", comment.getAsJsonObject().get("userName").getAsString());

        activity.seeListItemDetailShare.performClick();
        // OnekeyShare.lastShown holds the parameters of the most recent share.
        Map<String, Object> shared = OnekeyShare.lastShown.params;
        // The share title is the list title from the intent's SeeLiving, even though the screen's
        // title shows the server's name for the live.
        assertEquals("列表里的标题", shared.get("title"));
        assertEquals("本届科技展的开幕式与展区导览。", shared.get("text"));
        assertEquals("http://127.0.0.1:18765/img/live803.jpg", shared.get("imageUrl"));
        // The share URL is the share_template_url2 string with a data query appended. Only the
        // prefix is checked.
        assertTrue(((String) shared.get("url")).startsWith(activity.getString(R.string.share_template_url2) + "?data="));
    }

    @Test
    public void playsPausesGoesFullScreenAndBackClosesAndUnfoldsTheIntroduction() throws Exception {
        // Keeps the controller so the test can later drive pause, stop and destroy itself.
        ActivityController<LivingListItemDetailActivity> controller = controller(802, 5802).setup();
        final LivingListItemDetailActivity activity = controller.get();
        waitFor(() -> activity.isContinuePlayLayout.getVisibility() == View.VISIBLE);
        // The live video does not start on its own. The continue-play layout shows until goOnPlay
        // is tapped, which starts playback and hides it.
        assertFalse(activity.mVideoView.isPlaying());
        activity.goOnPlay.performClick();
        assertTrue(activity.mVideoView.isPlaying());
        assertEquals(View.GONE, activity.isContinuePlayLayout.getVisibility());

        // Tapping the video area brings up the play controls. The play button then toggles between
        // paused and playing.
        activity.videoLayout.performClick();
        assertEquals(View.VISIBLE, activity.playCtrlLayout.getVisibility());
        activity.playBtn.performClick();
        assertFalse(activity.mVideoView.isPlaying());
        activity.playBtn.performClick();
        assertTrue(activity.mVideoView.isPlaying());

        // Full screen means landscape with the title bar hidden. Back in full screen only returns
        // to portrait and restores the title, and does not finish.
        activity.fullScreenBtn.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertEquals(View.GONE, activity.ll_title.getVisibility());
        activity.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertEquals(View.VISIBLE, activity.ll_title.getVisibility());
        assertFalse(activity.isFinishing());

        // Close stops the video and hides it. The switch-mode button brings it back and playing.
        activity.closeBtn.performClick();
        assertFalse(activity.mVideoView.isPlaying());
        assertEquals(View.GONE, activity.mVideoView.getVisibility());
        activity.switchmodeBtn.performClick();
        assertTrue(activity.mVideoView.isPlaying());

        activity.unfold_icon.performClick();
        assertEquals(View.GONE, activity.unfold_layout.getVisibility());
        // Lets pending main-looper work from the first unfold tap run before the second tap, which
        // shows the introduction again.
        shadowOf(Looper.getMainLooper()).idle();
        activity.unfold_icon.performClick();
        assertEquals(View.VISIBLE, activity.unfold_layout.getVisibility());
        // Outside full screen, back finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // Once destroyed, the activity must no longer be registered with the default EventBus.
        controller.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(activity));
    }

    @Test
    public void opensWithABlankThemeColourAndAnItemWithoutAFileId() throws Exception {
        // A theme config with a blank colour string and zero values must not stop the live screen
        // from loading.
        ReaderApplication.getInstance().themeConfig = new ThemeConfig("", 0, 0);
        final LivingListItemDetailActivity live = open(802, 5802);
        waitFor(() -> "直播中".equals(live.liveStatusView.getText().toString()));

        // An empty file id still opens. The title falls back to the intent's list title and the
        // pager still has both pages.
        LivingListItemDetailActivity blank = controller("", 5802).setup().get();
        assertEquals("列表里的标题", blank.liveTitle.getText().toString());
        assertEquals(2, blank.mViewPager.getAdapter().getCount());
    }

    @Test
    public void aDetailMessageWithoutAResponseKeepsTheShownItemPlayable() throws Exception {
        final LivingListItemDetailActivity activity = open(802, 5802);
        waitFor(() -> activity.isContinuePlayLayout.getVisibility() == View.VISIBLE);
        // A LiveDetailMessage with a null response is delivered to the open screen. The status and
        // player it already shows stay usable.
        EventBus.getDefault().post(new LiveDetailMessage(null));
        assertEquals("直播中", activity.liveStatusView.getText().toString());
        activity.goOnPlay.performClick();
        assertTrue(activity.mVideoView.isPlaying());
    }

    @Test
    public void aSidewaysFlingOnThePostsClosesTheScreen() throws Exception {
        LivingListItemDetailActivity activity = open(803, 5803);
        ListView posts = list(activity, 0);
        // A DOWN, MOVE and UP within 40 ms move from x 20 to 400 while y only drifts from 300 to
        // 310. That gives a 380 px horizontal swipe against 10 px vertical, which the posts list
        // treats as a sideways fling that finishes the screen.
        long t = SystemClock.uptimeMillis();
        posts.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 300, 0));
        posts.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 200, 305, 0));
        posts.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 400, 310, 0));
        assertTrue(activity.isFinishing());
    }

    /**
     * Builds the activity for a fixture file id and news id, runs it through setup() and returns
     * the resumed instance.
     */
    private static LivingListItemDetailActivity open(int fileId, int newsId) {
        return controller(fileId, newsId).setup().get();
    }

    private static ActivityController<LivingListItemDetailActivity> controller(int fileId, int newsId) {
        // Numeric file ids are passed on as text, the form SeeLiving stores.
        return controller(String.valueOf(fileId), newsId);
    }

    /**
     * Every intent carries a SeeLiving with the given file id and a fixed list title, the news id,
     * and a title image URL built from the file id. For example, 802 gives the URL ending in
     * img/live802.jpg.
     */
    private static ActivityController<LivingListItemDetailActivity> controller(String fileId, int newsId) {
        SeeLiving live = new SeeLiving();
        live.fileId = fileId;
        live.title = "列表里的标题";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LivingListItemDetailActivity.class)
                .putExtra("seeLiving", live).putExtra("newsid", newsId)
                .putExtra("titleImageUrl", "http://127.0.0.1:18765/img/live" + fileId + ".jpg");
        // Returns the controller before any lifecycle step, so callers decide when to run setup().
        return Robolectric.buildActivity(LivingListItemDetailActivity.class, intent);
    }

    /** The list of the live tab (0) or of the chat room (1). */
    private static ListView list(LivingListItemDetailActivity activity, int page) {
        // Gets the page's fragment through the adapter's instantiateItem. Its view must already
        // exist, which setup() ensures for both pages.
        Fragment fragment = (Fragment) activity.mViewPager.getAdapter().instantiateItem(activity.mViewPager, page);
        View view = fragment.getView();
        // The posts page's root view is the ListView itself. The chat page's root is a layout
        // whose second child is the list.
        return view instanceof ListView ? (ListView) view : (ListView) ((ViewGroup) view).getChildAt(1);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> row(ListView list, int position) {
        // Rows are string maps. The tests read the message text under the body key.
        return (Map<String, String>) list.getAdapter().getItem(position);
    }
}
