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
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View)finder.findRequiredView(source, R.id.fl_comment_head, "field \'flCommentHead\'");
        target.flCommentHead = (FrameLayout)finder.castView(view, R.id.fl_comment_head, "field \'flCommentHead\'");
        view = (View)finder.findRequiredView(source, R.id.dianzan_tv, "field \'dianzanTv\'");
        target.dianzanTv = (TextView)finder.castView(view, R.id.dianzan_tv, "field \'dianzanTv\'");
        view = (View)finder.findRequiredView(source, R.id.newcomment_user_photo, "field \'newcommentUserPhoto\'");
        target.newcommentUserPhoto = (NewUIRoundImageView)finder.castView(view, R.id.newcomment_user_photo, "field \'newcommentUserPhoto\'");
        view = (View)finder.findRequiredView(source, R.id.text_newcomment_author, "field \'textNewcommentAuthor\'");
        target.textNewcommentAuthor = (TextView)finder.castView(view, R.id.text_newcomment_author, "field \'textNewcommentAuthor\'");
        view = (View)finder.findRequiredView(source, R.id.text_newcomment_time, "field \'textNewcommentTime\'");
        target.textNewcommentTime = (TextView)finder.castView(view, R.id.text_newcomment_time, "field \'textNewcommentTime\'");
        view = (View)finder.findRequiredView(source, R.id.comment_prise_fl, "field \'commentPriseFl\'");
        target.commentPriseFl = (FrameLayout)finder.castView(view, R.id.comment_prise_fl, "field \'commentPriseFl\'");
        view = (View)finder.findRequiredView(source, R.id.newcomment_great_image, "field \'newcommentGreatImage\'");
        target.newcommentGreatImage = (ImageView)finder.castView(view, R.id.newcomment_great_image, "field \'newcommentGreatImage\'");
        view = (View)finder.findRequiredView(source, R.id.newcomment_great_count, "field \'newcommentGreatCount\'");
        target.newcommentGreatCount = (TextView)finder.castView(view, R.id.newcomment_great_count, "field \'newcommentGreatCount\'");
        view = (View)finder.findRequiredView(source, R.id.newcomment_great_cancle_image, "field \'newcommentGreatCancleImage\'");
        target.newcommentGreatCancleImage = (ImageView)finder.castView(view, R.id.newcomment_great_cancle_image, "field \'newcommentGreatCancleImage\'");
        view = (View)finder.findRequiredView(source, R.id.text_newcomment_content, "field \'textNewcommentContent\'");
        target.textNewcommentContent = (TextView)finder.castView(view, R.id.text_newcomment_content, "field \'textNewcommentContent\'");
        view = (View)finder.findRequiredView(source, R.id.splite_line, "field \'splite_line\'");
        target.splite_line = view;
        view = (View)finder.findRequiredView(source, R.id.comment_list_header, "field \'commentListHeader\'");
        target.commentListHeader = (TextView)finder.castView(view, R.id.comment_list_header, "field \'commentListHeader\'");
        view = (View)finder.findRequiredView(source, R.id.more_reply_text, "field \'moreReplyText\'");
        target.moreReplyText = (TextView)finder.castView(view, R.id.more_reply_text, "field \'moreReplyText\'");
        view = (View)finder.findRequiredView(source, R.id.reply_lv, "field \'replyLv\'");
        target.replyLv = (NonScrollListView)finder.castView(view, R.id.reply_lv, "field \'replyLv\'");
        view = (View)finder.findRequiredView(source, R.id.text_reply, "field \'reply\'");
        target.reply = (TextView)finder.castView(view, R.id.text_reply, "field \'reply\'");
        view = (View)finder.findRequiredView(source, R.id.comment_img_grid, "field \'imgGrid\'");
        target.imgGrid = (NoScrollGridView)finder.castView(view, R.id.comment_img_grid, "field \'imgGrid\'");
        view = (View)finder.findRequiredView(source, R.id.text_tipoffs, "field \'tipoffs\'");
        target.tipoffs = (TextView)finder.castView(view, R.id.text_tipoffs, "field \'tipoffs\'");
        view = (View)finder.findRequiredView(source, R.id.text_delete, "field \'deleteView\'");
        target.deleteView = (TextView)finder.castView(view, R.id.text_delete, "field \'deleteView\'");
        view = (View)finder.findRequiredView(source, R.id.tv_video_check_more_comments, "field \'tv_check_more_comments\'");
        target.tv_check_more_comments = (TextView)finder.castView(view, R.id.tv_video_check_more_comments, "field \'tv_check_more_comments\'");
    }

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
