/*
 * Connects each annotated view field of TopicAuditActivity to its view in the given source, and
 * later releases them. bind looks up every id as a required view and casts it to the field's
 * declared type before assigning it; unbind sets the same fields back to null. The activity's
 * fields are package-private, which lets this class in the same package assign them directly.
 * Because every lookup is required, the layout in use must contain all of these ids. A single
 * missing id fails the whole binding rather than leaving one field null.
 */
package com.galvovex.product.newsdetail;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.product.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class TopicAuditActivity$$ViewBinder<T extends com.galvovex.product.newsdetail.TopicAuditActivity>
        implements ButterKnife.ViewBinder<T> {

    /**
     * Runs once per binding. In each pair of lines, findRequiredView finds the view by id and
     * castView converts it to the field type. The quoted field name is what Butter Knife reports
     * in its error when the id is missing or the cast fails.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, since each view is only needed until it is
        // assigned to its field.
        View view;
        // Status banner: the container, icon and label that the activity's loadData recolours and
        // relabels for each audit state.
        view = finder.findRequiredView(source, R.id.ll_audit_state, "field 'll_audit_state'");
        target.ll_audit_state = finder.castView(view, R.id.ll_audit_state, "field 'll_audit_state'");
        view = finder.findRequiredView(source, R.id.img_audit_state, "field 'img_audit_state'");
        target.img_audit_state = finder.castView(view, R.id.img_audit_state, "field 'img_audit_state'");
        view = finder.findRequiredView(source, R.id.tv_audit_state, "field 'tv_audit_state'");
        target.tv_audit_state = finder.castView(view, R.id.tv_audit_state, "field 'tv_audit_state'");
        // Topic title and body text, filled from the topic bean.
        view = finder.findRequiredView(source, R.id.topic_item_title, "field 'topic_item_title'");
        target.topic_item_title = finder.castView(view, R.id.topic_item_title, "field 'topic_item_title'");
        view = finder.findRequiredView(source, R.id.topic_item_content, "field 'topic_item_content'");
        target.topic_item_content = finder.castView(view, R.id.topic_item_content, "field 'topic_item_content'");
        // Single-image row and the image inside it, which the activity casts to a round image view
        // and sizes by ratio.
        view = finder.findRequiredView(source, R.id.ll_topic_attention_one, "field 'll_topic_attention_one'");
        target.ll_topic_attention_one = finder.castView(view, R.id.ll_topic_attention_one, "field 'll_topic_attention_one'");
        view = finder.findRequiredView(source, R.id.img_topic_attention_one, "field 'img_topic_attention_one'");
        target.img_topic_attention_one = finder.castView(view, R.id.img_topic_attention_one, "field 'img_topic_attention_one'");
        // Two-image row with its first and second images.
        view = finder.findRequiredView(source, R.id.ll_topic_attention_two, "field 'll_topic_attention_two'");
        target.ll_topic_attention_two = finder.castView(view, R.id.ll_topic_attention_two, "field 'll_topic_attention_two'");
        view = finder.findRequiredView(source, R.id.img_topic_attention_two_first, "field 'img_topic_attention_two_first'");
        target.img_topic_attention_two_first = finder.castView(view, R.id.img_topic_attention_two_first, "field 'img_topic_attention_two_first'");
        view = finder.findRequiredView(source, R.id.img_topic_attention_two_second, "field 'img_topic_attention_two_second'");
        target.img_topic_attention_two_second = finder.castView(view, R.id.img_topic_attention_two_second, "field 'img_topic_attention_two_second'");
        // Three-image row with its three images, each sized with its own ratio by the activity.
        view = finder.findRequiredView(source, R.id.ll_topic_attention_three, "field 'll_topic_attention_three'");
        target.ll_topic_attention_three = finder.castView(view, R.id.ll_topic_attention_three, "field 'll_topic_attention_three'");
        view = finder.findRequiredView(source, R.id.img_topic_attention_three_first, "field 'img_topic_attention_three_first'");
        target.img_topic_attention_three_first = finder.castView(view, R.id.img_topic_attention_three_first, "field 'img_topic_attention_three_first'");
        view = finder.findRequiredView(source, R.id.img_topic_attention_three_second, "field 'img_topic_attention_three_second'");
        target.img_topic_attention_three_second = finder.castView(view, R.id.img_topic_attention_three_second, "field 'img_topic_attention_three_second'");
        view = finder.findRequiredView(source, R.id.img_topic_attention_three_third, "field 'img_topic_attention_three_third'");
        target.img_topic_attention_three_third = finder.castView(view, R.id.img_topic_attention_three_third, "field 'img_topic_attention_three_third'");
        // Grid used instead of the fixed rows when a topic has more than three images.
        view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
        target.gridView = finder.castView(view, R.id.gridView, "field 'gridView'");
        // Bottom area: the submit time, the counts row and its comment and like counts.
        view = finder.findRequiredView(source, R.id.topic_attention_item_bottom, "field 'topic_attention_item_bottom'");
        target.topic_attention_item_bottom = finder.castView(view, R.id.topic_attention_item_bottom, "field 'topic_attention_item_bottom'");
        view = finder.findRequiredView(source, R.id.topic_attention_publish_time, "field 'topic_attention_publish_time'");
        target.topic_attention_publish_time = finder.castView(view, R.id.topic_attention_publish_time, "field 'topic_attention_publish_time'");
        view = finder.findRequiredView(source, R.id.ll_topic_bottom_number, "field 'll_topic_bottom_number'");
        target.ll_topic_bottom_number = finder.castView(view, R.id.ll_topic_bottom_number, "field 'll_topic_bottom_number'");
        view = finder.findRequiredView(source, R.id.topic_attention_commit_number, "field 'topic_attention_commit_number'");
        target.topic_attention_commit_number = finder.castView(view, R.id.topic_attention_commit_number, "field 'topic_attention_commit_number'");
        view = finder.findRequiredView(source, R.id.topic_attention_like_number, "field 'topic_attention_like_number'");
        target.topic_attention_like_number = finder.castView(view, R.id.topic_attention_like_number, "field 'topic_attention_like_number'");
        view = finder.findRequiredView(source, R.id.topic_refuse_reson, "field 'topic_refuse_reson'");
        target.topic_refuse_reson = finder.castView(view, R.id.topic_refuse_reson, "field 'topic_refuse_reson'");
        // Update action, which the activity shows for any status other than pending.
        view = finder.findRequiredView(source, R.id.topic_update, "field 'topic_update'");
        target.topic_update = finder.castView(view, R.id.topic_update, "field 'topic_update'");
    }

    /**
     * Nulls every field that bind assigned, so the activity no longer holds these views after
     * unbinding. Any field added to bind must also be cleared here.
     */
    @Override
    public void unbind(T target) {
        target.ll_audit_state = null;
        target.img_audit_state = null;
        target.tv_audit_state = null;
        target.topic_item_title = null;
        target.topic_item_content = null;
        target.ll_topic_attention_one = null;
        target.img_topic_attention_one = null;
        target.ll_topic_attention_two = null;
        target.img_topic_attention_two_first = null;
        target.img_topic_attention_two_second = null;
        target.ll_topic_attention_three = null;
        target.img_topic_attention_three_first = null;
        target.img_topic_attention_three_second = null;
        target.img_topic_attention_three_third = null;
        target.gridView = null;
        target.topic_attention_item_bottom = null;
        target.topic_attention_publish_time = null;
        target.ll_topic_bottom_number = null;
        target.topic_attention_commit_number = null;
        target.topic_attention_like_number = null;
        target.topic_refuse_reson = null;
        target.topic_update = null;
    }
}
