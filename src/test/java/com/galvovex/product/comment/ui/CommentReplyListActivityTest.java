/*
 * Tests the comment reply screen under Robolectric against the test server from ServerTestSupport.
 * Each test builds the activity through open(), which passes parent comment 9301 and news item
 * 2001 and then waits for the adapter. row() inflates one list row, and text() reads a TextView
 * from it. The first test checks how the top comment and its replies are drawn. The second test
 * runs reply rules, praise, report and delete in sequence on one activity and one set of server
 * tables. The third checks that the praise control stays usable after failed and repeated praises.
 */
package com.galvovex.product.comment.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.galvovex.product.R;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.server.NewsServer;
import com.galvovex.product.server.ServerTestSupport;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CommentReplyListActivityTest extends ServerTestSupport {


    @Test
    public void showsTheCommentAndItsRepliesAndGoesBackToTheArticle() throws Exception {
        // A discussClosed of 0 leaves replies open; open(1) in the next test shows that 1 makes a
        // reply tap show a refusal toast instead.
        CommentReplyListActivity activity = open(0);
        // Row 0 is the parent comment itself, carrying the article title, its author, a praise
        // count of 12 and a grid of two images; the replies follow from row 1.
        View top = row(activity, 0);
        assertEquals("城市夜景延时摄影", text(top, R.id.news_content_title));
        assertEquals("读者小李", text(top, R.id.text_newcomment_author));
        assertEquals("12", text(top, R.id.newcomment_great_count));
        assertEquals(2, ((GridView) top.findViewById(R.id.comment_img_grid)).getAdapter().getCount());
        assertEquals("是江心大桥", text(row(activity, 1), R.id.text_newcomment_content));
        // Row 2 answers another reply, so its content starts with a reply marker naming that
        // reply's author before the text.
        assertEquals("回复@读者小王  傍晚六点去最好", text(row(activity, 2), R.id.text_newcomment_content));

        top.findViewById(R.id.back_to_article).performClick();
        // The back control ends this activity rather than starting the article screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void repliesByTheRulesPraisesReportsAndDeletesOwnReplies() throws Exception {
        CommentReplyListActivity anonymous = open(0);
        // With no account signed in, a reply tap shows a login toast and starts NewLoginActivity.
        row(anonymous, 1).findViewById(R.id.text_reply).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(NewLoginActivity.class.getName(), shadowOf(anonymous).getNextStartedActivity().getComponent().getClassName());
        signIn("1001");
        row(open(1), 0).findViewById(R.id.text_reply).performClick();
        assertEquals("禁止评论", ShadowToast.getTextOfLatestToast());

        // From here on, one activity and the server tables are shared, so order matters: a reply
        // is added, row 1 is praised and reported, then row 2 is deleted.
        final CommentReplyListActivity activity = open(0);
        row(activity, 2).findViewById(R.id.text_reply).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("回复评论", dialog.getTitleView().getText().toString());
        dialog.getInputEditText().setText("谢谢");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // Posting is asynchronous, so the test polls for the success toast before reading the
        // comments table.
        waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        // The last stored comment is the reply just sent; topID is the intent's parent 9301, and
        // info.parentId 9312 is the row-2 reply it answers (the same id removed by the delete
        // below).
        JsonObject reply = server.table("comments").get(server.table("comments").size() - 1).getAsJsonObject();
        assertEquals(9301, reply.get("topID").getAsInt());
        assertEquals(9312, reply.getAsJsonObject("info").get("parentId").getAsInt());

        // This view object is kept because the praise handler updates the row it was clicked in,
        // and the wait watches its count go from 0 to 1.
        final View praised = row(activity, 1);
        praised.findViewById(R.id.comment_prise_fl).performClick();
        waitFor(() -> "1".equals(text(praised, R.id.newcomment_great_count)));
        assertEquals(1, NewsServer.find(server.table("comments"), "id", "9311").get("countPraise").getAsInt());
        // A fresh view of the same row refuses a second praise with a toast at once, with no
        // server round trip to wait for.
        row(activity, 1).findViewById(R.id.comment_prise_fl).performClick();
        assertEquals("您已经点过赞了！", ShadowToast.getTextOfLatestToast());

        // The report control opens a list dialog; choosing item 0 stores a report whose commentID
        // is the praised reply 9311.
        praised.findViewById(R.id.more_jubao).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitFor(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("9311", server.table("reports").get(0).getAsJsonObject().get("commentID").getAsString());

        // Row 1 hides its delete control while row 2 shows one, so the test depends on row 2
        // belonging to account 1001 and row 1 not.
        assertEquals(View.GONE, praised.findViewById(R.id.text_delete).getVisibility());
        row(activity, 2).findViewById(R.id.text_delete).performClick();
        // android.R.id.button1 is the positive button of a platform alert dialog, so this confirms
        // the delete.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        // Both the toast and the reloaded count of 3 are awaited, since the list is refreshed only
        // after the server answers.
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && activity.adapter.getCount() == 3);
        assertEquals(null, NewsServer.find(server.table("comments"), "id", "9312"));
    }

    @Test
    public void aFailedOrRepeatedPraiseLeavesThePraiseButtonUsable() throws Exception {
        CommentReplyListActivity activity = open(0);
        View[] rows = {row(activity, 0), row(activity, 1)};
        // With the server down the praise fails on the network; @Before's start brings it back.
        server.stop();
        server = null;
        for (View row : rows) {
            // Resetting toasts lets the wait see this row's failure toast rather than the one left
            // by the previous row.
            ShadowToast.reset();
            row.findViewById(R.id.comment_prise_fl).performClick();
            waitFor(() -> "操作失败！请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
            // After a failed request the control must be enabled again, or the row could never be
            // praised.
            assertTrue(row.findViewById(R.id.comment_prise_fl).isEnabled());
        }
        startOrResetServer();
        for (View row : rows) {
            // The count is captured first so the wait detects any change, whatever the server's
            // starting value.
            String count = text(row, R.id.newcomment_great_count);
            row.findViewById(R.id.comment_prise_fl).performClick();
            waitFor(() -> !count.equals(text(row, R.id.newcomment_great_count)));
            // The second click on the same row must be refused locally, and the control must still
            // be enabled afterwards.
            row.findViewById(R.id.comment_prise_fl).performClick();
            assertEquals("您已经点过赞了！", ShadowToast.getTextOfLatestToast());
            assertTrue(row.findViewById(R.id.comment_prise_fl).isEnabled());
        }
    }

    private static CommentReplyListActivity open(int discussClosed) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentReplyListActivity.class)
                .putExtra("parentId", 9301).putExtra("theNewsID", "2001").putExtra("discussClosed", discussClosed)
                .putExtra("title", "城市夜景延时摄影").putExtra("imageUrl", "http://127.0.0.1:18765/img/video2001.jpg");
        // setup() runs create, start and resume; the adapter is assigned only once the first load
        // finishes, hence the wait.
        final CommentReplyListActivity activity = Robolectric.buildActivity(CommentReplyListActivity.class, intent).setup().get();
        waitFor(() -> activity.adapter != null);
        return activity;
    }

    private static View row(CommentReplyListActivity activity, int position) {
        // Passing a null convertView inflates a new row on every call, so two calls return
        // different views of the same item.
        return activity.adapter.getView(position, null, activity.listView);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
