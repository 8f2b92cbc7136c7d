/*
 * Robolectric tests for the news video detail screen opened for news id 2001. Its single list
 * adapter must reach eight rows before any test runs: the header, recommendations, a hot comment
 * block and then the latest comments. Each check builds a fresh row view from the adapter, so it
 * sees the adapter's current state rather than a stale view. Effects of praising, collecting,
 * replying, reporting and deleting are confirmed in the server's tables as well as on screen.
 */
package com.galvovex.product.newsdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.galvovex.product.R;
import com.galvovex.product.activity.ImageGalleryActivity;
import com.galvovex.product.comment.ui.CommentActivity;
import com.galvovex.product.comment.ui.CommentReplyListActivity;
import com.galvovex.product.digital.util.ClickGuard;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.newsdetail.NewsDetailService.NewsDetailActivity;
import com.galvovex.product.server.NewsServer;
import com.galvovex.product.server.ServerTestSupport;
import com.galvovex.product.util.DateUtils;
import com.google.gson.JsonObject;

import java.time.Duration;

import cn.sharesdk.onekeyshare.OnekeyShare;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs under Robolectric, so clicks and dialogs run synchronously on the test thread.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest extends ServerTestSupport {

    @Test
    public void showsTheVideoItsRecommendationsAndHotAndNewCommentsAndOpensMoreComments() throws Exception {
        NewsDetailActivity activity = open();
        View header = row(activity, 0);
        // Header row 0 shows the video's title, formatted time, play count with its suffix,
        // introduction and a praise count of 5.
        assertEquals("城市夜景延时摄影", text(header, R.id.video_detail_title));
        assertEquals(DateUtils.format(1765400000000L), text(header, R.id.video_detail_time));
        assertEquals("1280次播放", text(header, R.id.video_detail_read));
        assertEquals("镜头记录了城市从黄昏到深夜的变化。", text(header, R.id.expand_tv1));
        assertEquals("5", text(header, R.id.great_tv));
        // Row 2 hosts a nested list of two recommended items, and its first item's title is
        // checked.
        ListView recommend = row(activity, 2).findViewById(R.id.video_recommend_listview);
        assertEquals("老街的手艺人", text(recommend.getAdapter().getView(0, null, recommend), R.id.tv_news_title));
        assertEquals(2, recommend.getAdapter().getCount());

        // Row 3 is the hot-comment block. It has its header label, a praise count of 12, a
        // more-replies link and one inline reply.
        View hot = row(activity, 3);
        assertEquals("热门评论", text(hot, R.id.comment_list_header));
        assertEquals("12", text(hot, R.id.newcomment_great_count));
        assertEquals(View.VISIBLE, hot.findViewById(R.id.more_reply_text).getVisibility());
        assertEquals(1, ((ListView) hot.findViewById(R.id.reply_lv)).getAdapter().getCount());
        GridView pictures = hot.findViewById(R.id.comment_img_grid);
        // Clicking picture position 1 in the comment's grid opens the gallery. The whole URL list
        // is passed, so the second entry is the second picture.
        pictures.performItemClick(pictures, 1, 1);
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageGalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18765/img/c2.jpg", gallery.getStringArrayListExtra("urls").get(1));
        assertEquals("第一个镜头最好看", text(row(activity, 4), R.id.text_newcomment_content));
        // Row 4 hides the comment head and the reply list.
        assertEquals(View.GONE, row(activity, 4).findViewById(R.id.fl_comment_head).getVisibility());
        assertEquals(View.GONE, row(activity, 4).findViewById(R.id.reply_lv).getVisibility());
        assertEquals("最新评论", text(row(activity, 5), R.id.comment_list_header));
        assertEquals("拍了多久？", text(row(activity, 5), R.id.text_newcomment_content));

        View last = row(activity, 7);
        assertEquals("138****0003", text(last, R.id.text_newcomment_author));
        // The check-more-comments link is hidden on row 6 and only used on the last row, 7. It
        // opens the comment screen with the news id and title.
        assertEquals(View.GONE, row(activity, 6).findViewById(R.id.tv_video_check_more_comments).getVisibility());
        last.findViewById(R.id.tv_video_check_more_comments).performClick();
        Intent comments = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals(2001, comments.getIntExtra("newsid", 0));
        assertEquals("城市夜景延时摄影", comments.getStringExtra("title"));
    }

    @Test
    public void praisesACommentOnceRemembersItAndSaysWhenItFails() throws Exception {
        NewsDetailActivity activity = open();
        // Praising comment 9303 on row 6 raises its count to 2, both on the row and in the server
        // table.
        final View row = row(activity, 6);
        row.findViewById(R.id.comment_prise_fl).performClick();
        waitFor(() -> "2".equals(text(row, R.id.newcomment_great_count)));
        assertEquals(View.VISIBLE, row.findViewById(R.id.newcomment_great_cancle_image).getVisibility());
        assertEquals(2, comment("9303").get("countPraise").getAsInt());

        // A newly built view for the same row keeps the praised state, so the adapter remembers
        // it.
        View rebound = row(activity, 6);
        assertEquals("2", text(rebound, R.id.newcomment_great_count));
        assertEquals(View.GONE, rebound.findViewById(R.id.newcomment_great_image).getVisibility());
        // Praising again only shows the already-praised toast and leaves the server count at 2.
        rebound.findViewById(R.id.comment_prise_fl).performClick();
        assertEquals("您已经点过赞了！", ShadowToast.getTextOfLatestToast());
        assertEquals(2, comment("9303").get("countPraise").getAsInt());

        // Removing comment 9304 from the server table makes the praise on row 7 fail, which shows
        // the failure toast.
        server.table("comments").remove(comment("9304"));
        row(activity, 7).findViewById(R.id.comment_prise_fl).performClick();
        waitFor(() -> "操作失败！请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void praisesTheArticleCollectsWhenSignedInAndSharesToEachPlatform() throws Exception {
        NewsDetailActivity anonymous = open();
        final View header = row(anonymous, 0);
        // Collecting while signed out opens the login screen.
        header.findViewById(R.id.collect_tv).performClick();
        assertEquals(NewLoginActivity.class.getName(), shadowOf(anonymous).getNextStartedActivity().getComponent().getClassName());
        // Praising the article works without signing in and raises 5 to 6 on the header, in the
        // articles table and on a rebuilt header. A second tap only shows the already-praised
        // toast.
        tap(header, R.id.great_tv);
        waitFor(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("6", text(header, R.id.great_tv));
        assertEquals(6, NewsServer.find(server.table("articles"), "fileId", "2001").get("countPraise").getAsInt());
        assertEquals("6", text(row(anonymous, 0), R.id.great_tv));
        tap(header, R.id.great_tv);
        assertEquals("您已经点过赞了", ShadowToast.getTextOfLatestToast());

        String[] platforms = {"Wechat", "WechatMoments", "SinaWeibo", "QQ"};
        int[] buttons = {R.id.share_wechat, R.id.share_wechatmemonts, R.id.share_sina, R.id.share_qq};
        // Each share button is paired by index with the platform name it must pass to OnekeyShare.
        for (int i = 0; i < 4; i++) {
            tap(header, buttons[i]);
            assertEquals(platforms[i], OnekeyShare.lastShown.params.get("platform"));
        }
        assertEquals("一分钟看遍城市灯火", OnekeyShare.lastShown.params.get("text"));
        // The shared URL ends with the data query set to the news id 2001.
        assertEquals(anonymous.getString(R.string.share_template_url2) + "?data=2001", OnekeyShare.lastShown.params.get("url"));

        signIn("1001");
        NewsDetailActivity activity = open();
        tap(row(activity, 0), R.id.collect_tv);
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // The collect is stored at index 1, since the table already holds one row from the
        // fixture. Uncollecting removes only the new row, leaving size 1.
        JsonObject stored = server.table("collects").get(1).getAsJsonObject();
        assertEquals("501", stored.get("userID").getAsString());
        assertEquals("2001", stored.get("articleID").getAsString());
        tap(row(activity, 0), R.id.collect_tv);
        waitFor(() -> "已从我的收藏中移除".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.table("collects").size());
    }

    @Test
    public void repliesReportsDeletesOwnCommentsAndOpensTheReplies() throws Exception {
        signIn("1001");
        final NewsDetailActivity activity = open();
        // Row 5 holds the signed-in reader's own comment, so only it shows delete, and row 6 does
        // not.
        View own = row(activity, 5);
        assertEquals(View.GONE, row(activity, 6).findViewById(R.id.text_delete).getVisibility());
        own.findViewById(R.id.text_reply).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("回复评论", dialog.getTitleView().getText().toString());
        dialog.getInputEditText().setText("两个小时");
        // The reply goes through the dialog's positive button. It is stored with topID set to the
        // replied comment 9302 and the parent author under info.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject reply = server.table("comments").get(server.table("comments").size() - 1).getAsJsonObject();
        assertEquals(9302, reply.get("topID").getAsInt());
        assertEquals("读者小王", reply.getAsJsonObject("info").get("parentUser").getAsString());

        own.findViewById(R.id.text_tipoffs).performClick();
        // Item 2 of the report list is chosen, and its reason is stored in the reports table.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        waitFor(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("广告营销", server.table("reports").get(0).getAsJsonObject().get("reason").getAsString());

        own.findViewById(R.id.text_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确认删除此评论吗？", text(confirm.findViewById(android.R.id.message).getRootView(), android.R.id.message));
        // android.R.id.button1 is the positive button of the confirm dialog. Deleting 9302 moves
        // the next comment up into row 5 and removes it from the server.
        confirm.findViewById(android.R.id.button1).performClick();
        waitFor(() -> "配乐是什么？".equals(text(row(activity, 5), R.id.text_newcomment_content)));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(null, comment("9302"));

        // The more-replies link on the hot comment opens the reply list with its parent id 9301,
        // the news id as a string, and the title.
        row(activity, 3).findViewById(R.id.more_reply_text).performClick();
        Intent replies = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentReplyListActivity.class.getName(), replies.getComponent().getClassName());
        assertEquals(9301, replies.getIntExtra("parentId", 0));
        assertEquals("2001", replies.getStringExtra("theNewsID"));
        assertEquals("城市夜景延时摄影", replies.getStringExtra("title"));
    }

    private static NewsDetailActivity open() throws Exception {
        // The screen reads its target from the news_id extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class).putExtra("news_id", 2001);
        final NewsDetailActivity activity = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        // The adapter is created and filled after the screen opens. Waiting for it to exist with
        // eight rows keeps every fixed row position valid.
        waitFor(() -> activity.adapter != null && activity.adapter.getCount() == 8);
        return activity;
    }

    private static View row(NewsDetailActivity activity, int position) {
        // Passing no convertView makes the adapter build a new view each time, bound to its
        // current data.
        return activity.adapter.getView(position, null, activity.listView);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** A tap after ClickGuard's pause. */
    private static void tap(View view, int id) {
        // Advances the main looper one second so the tap is not swallowed by ClickGuard's pause
        // after the previous click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.findViewById(id).performClick();
    }

    private static JsonObject comment(String id) {
        // Returns null when no comment has that id, which the delete test relies on.
        return NewsServer.find(server.table("comments"), "id", id);
    }
}
