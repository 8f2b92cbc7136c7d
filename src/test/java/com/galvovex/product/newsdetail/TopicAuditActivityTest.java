/*
 * Checks the topic audit screen, which shows a single TopicInBean passed serialized under the data
 * extra. The open helper reads a topic row from the server's topics table and converts it with
 * Gson. Each fixture id gives a different audit state or picture layout. Without a topic, only the
 * pending banner shows.
 */
package com.galvovex.product.newsdetail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.galvovex.product.newsdetail.bean.TopicInBean;
import com.galvovex.product.server.NewsServer;
import com.galvovex.product.server.ServerTestSupport;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TopicAuditActivityTest extends ServerTestSupport {

    private TopicAuditActivity open(int fileId) {
        // The fixture row is found by its file id as text and turned into the bean the screen
        // expects.
        TopicInBean topic = new Gson().fromJson(NewsServer.find(server.table("topics"), "fileId", "" + fileId), TopicInBean.class);
        Intent intent = new Intent().putExtra("data", topic);
        return Robolectric.buildActivity(TopicAuditActivity.class, intent).setup().get();
    }

    @Test
    public void showsEachAuditStateWithItsPictureRow() {
        TopicAuditActivity pending = open(101);
        // Topic 101 is pending. It shows its content but hides the picture row, the like and
        // comment counts and the update button. Its submit-time text starts with the label and a
        // year beginning with 20.
        assertEquals("待审核", pending.tv_audit_state.getText().toString());
        assertEquals("湖边的步道修好了，傍晚散步很舒服。", pending.topic_item_content.getText().toString());
        assertEquals(View.GONE, pending.ll_topic_attention_one.getVisibility());
        assertEquals(View.GONE, pending.ll_topic_bottom_number.getVisibility());
        assertEquals(View.GONE, pending.topic_update.getVisibility());
        assertEquals(true, pending.topic_attention_publish_time.getText().toString().startsWith("提交时间：20"));

        TopicAuditActivity one = open(102);
        // Topic 102 is approved with the one-picture row and its like and comment counts of 12 and
        // 3.
        assertEquals("已通过", one.tv_audit_state.getText().toString());
        assertEquals(View.VISIBLE, one.ll_topic_attention_one.getVisibility());
        assertEquals("12", one.topic_attention_like_number.getText().toString());
        assertEquals("3", one.topic_attention_commit_number.getText().toString());

        TopicAuditActivity two = open(103);
        // Topic 103 is refused and shows the two-picture row instead of the one-picture row.
        assertEquals("未通过", two.tv_audit_state.getText().toString());
        assertEquals(View.VISIBLE, two.ll_topic_attention_two.getVisibility());
        assertEquals(View.GONE, two.ll_topic_attention_one.getVisibility());

        // Topic 201 uses the three-picture row and topic 202 the grid, whose adapter holds five
        // pictures.
        assertEquals(View.VISIBLE, open(201).ll_topic_attention_three.getVisibility());
        TopicAuditActivity grid = open(202);
        assertEquals(View.VISIBLE, grid.gridView.getVisibility());
        assertEquals(5, grid.gridView.getAdapter().getCount());
    }

    @Test
    public void withoutATopicShowsOnlyThePendingBanner() {
        // An intent with no data extra still opens, showing the pending label with no update
        // button.
        TopicAuditActivity none = Robolectric.buildActivity(TopicAuditActivity.class, new Intent()).setup().get();
        assertEquals("待审核", none.tv_audit_state.getText().toString());
        assertEquals(View.GONE, none.topic_update.getVisibility());
    }

    @Test
    public void updateOpensTheCommitScreenWithTheTopic() {
        TopicAuditActivity refused = open(103);
        // On the refused topic, update opens CommitTopicActivity with the same topic, file id 103,
        // under data.
        refused.topic_update.performClick();
        Intent next = shadowOf(refused).getNextStartedActivity();
        assertEquals(CommitTopicActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(103, ((TopicInBean) next.getSerializableExtra("data")).getFileId());
    }
}
