/*
 * Connects a video comment row's views to VideoListAdapter.CommentViewHolder for ButterKnife. bind
 * finds nineteen ids in source and stores each view in its field, cast to that field's declared
 * type. unbind sets those same nineteen fields back to null. The row's user photo, author and
 * time, praise controls, content, reply list, picture grid and report and delete texts must all be
 * in the layout passed as source.
 */
package com.galvovex.product.newsdetail.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.product.R;
import com.galvovex.product.util.multiplechoicealbun.ui.NoScrollGridView;
import com.galvovex.product.view.NewUIRoundImageView;
import com.galvovex.product.view.NonScrollListView;

/**
 * Binds every CommentViewHolder field to its view by id. Each is required, so the comment row
 * layout must have them all.
 */
public class VideoListAdapter$CommentViewHolder$$ViewBinder<T extends VideoListAdapter.CommentViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * One View variable is reused for every lookup. The quoted field name in each call appears in
     * the error raised when an id is missing or the view has the wrong type.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.fl_comment_head, "field \'flCommentHead\'");
        target.flCommentHead = finder.castView(view, R.id.fl_comment_head, "field \'flCommentHead\'");
        // dianzanTv is bound alongside the head frame, so both ids must exist even in rows that do
        // not show the head.
        view = finder.findRequiredView(source, R.id.dianzan_tv, "field \'dianzanTv\'");
        target.dianzanTv = finder.castView(view, R.id.dianzan_tv, "field \'dianzanTv\'");
        view = finder.findRequiredView(source, R.id.newcomment_user_photo, "field \'newcommentUserPhoto\'");
        target.newcommentUserPhoto = finder.castView(view, R.id.newcomment_user_photo, "field \'newcommentUserPhoto\'");
        view = finder.findRequiredView(source, R.id.text_newcomment_author, "field \'textNewcommentAuthor\'");
        target.textNewcommentAuthor = finder.castView(view, R.id.text_newcomment_author, "field \'textNewcommentAuthor\'");
        view = finder.findRequiredView(source, R.id.text_newcomment_time, "field \'textNewcommentTime\'");
        target.textNewcommentTime = finder.castView(view, R.id.text_newcomment_time, "field \'textNewcommentTime\'");
        // The praise frame and the three praise views inside it get separate fields, so each can
        // be shown, hidden or updated without looking it up again.
        view = finder.findRequiredView(source, R.id.comment_prise_fl, "field \'commentPriseFl\'");
        target.commentPriseFl = finder.castView(view, R.id.comment_prise_fl, "field \'commentPriseFl\'");
        view = finder.findRequiredView(source, R.id.newcomment_great_image, "field \'newcommentGreatImage\'");
        target.newcommentGreatImage = finder.castView(view, R.id.newcomment_great_image, "field \'newcommentGreatImage\'");
        view = finder.findRequiredView(source, R.id.newcomment_great_count, "field \'newcommentGreatCount\'");
        target.newcommentGreatCount = finder.castView(view, R.id.newcomment_great_count, "field \'newcommentGreatCount\'");
        view = finder.findRequiredView(source, R.id.newcomment_great_cancle_image, "field \'newcommentGreatCancleImage\'");
        target.newcommentGreatCancleImage = finder.castView(view, R.id.newcomment_great_cancle_image, "field \'newcommentGreatCancleImage\'");
        view = finder.findRequiredView(source, R.id.text_newcomment_content, "field \'textNewcommentContent\'");
        target.textNewcommentContent = finder.castView(view, R.id.text_newcomment_content, "field \'textNewcommentContent\'");
        // splite_line is stored as a plain View with no cast, so any widget type at this id is
        // accepted.
        view = finder.findRequiredView(source, R.id.splite_line, "field \'splite_line\'");
        target.splite_line = view;
        // The header, the more-replies text and the reply list are bound on every comment row, so
        // a holder reused for any position has them.
        view = finder.findRequiredView(source, R.id.comment_list_header, "field \'commentListHeader\'");
        target.commentListHeader = finder.castView(view, R.id.comment_list_header, "field \'commentListHeader\'");
        view = finder.findRequiredView(source, R.id.more_reply_text, "field \'moreReplyText\'");
        target.moreReplyText = finder.castView(view, R.id.more_reply_text, "field \'moreReplyText\'");
        view = finder.findRequiredView(source, R.id.reply_lv, "field \'replyLv\'");
        target.replyLv = finder.castView(view, R.id.reply_lv, "field \'replyLv\'");
        // The field name differs from the id (text_reply), so renaming either one must keep this
        // pairing.
        view = finder.findRequiredView(source, R.id.text_reply, "field \'reply\'");
        target.reply = finder.castView(view, R.id.text_reply, "field \'reply\'");
        // imgGrid is cast to the grid type declared on the holder; a different widget at
        // comment_img_grid fails here, not later in the adapter.
        view = finder.findRequiredView(source, R.id.comment_img_grid, "field \'imgGrid\'");
        target.imgGrid = finder.castView(view, R.id.comment_img_grid, "field \'imgGrid\'");
        view = finder.findRequiredView(source, R.id.text_tipoffs, "field \'tipoffs\'");
        target.tipoffs = finder.castView(view, R.id.text_tipoffs, "field \'tipoffs\'");
        // deleteView and tipoffs map to text_delete and text_tipoffs; the ids and field names do
        // not match by spelling.
        view = finder.findRequiredView(source, R.id.text_delete, "field \'deleteView\'");
        target.deleteView = finder.castView(view, R.id.text_delete, "field \'deleteView\'");
        // The id carries a video prefix that the field name lacks; both must be changed together.
        view = finder.findRequiredView(source, R.id.tv_video_check_more_comments, "field \'tv_check_more_comments\'");
        target.tv_check_more_comments = finder.castView(view, R.id.tv_video_check_more_comments, "field \'tv_check_more_comments\'");
    }

    /**
     * Clears every field bound above, in the same order. A field added to bind but not cleared
     * here keeps its view after unbinding.
     */
    @Override
    public void unbind(T target) {
        target.flCommentHead = null;
        target.dianzanTv = null;
        target.newcommentUserPhoto = null;
        target.textNewcommentAuthor = null;
        target.textNewcommentTime = null;
        target.commentPriseFl = null;
        target.newcommentGreatImage = null;
        target.newcommentGreatCount = null;
        target.newcommentGreatCancleImage = null;
        target.textNewcommentContent = null;
        target.splite_line = null;
        target.commentListHeader = null;
        target.moreReplyText = null;
        target.replyLv = null;
        target.reply = null;
        target.imgGrid = null;
        target.tipoffs = null;
        target.deleteView = null;
        target.tv_check_more_comments = null;
    }
}
