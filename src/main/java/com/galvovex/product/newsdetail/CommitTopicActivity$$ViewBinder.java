/*
 * Connects the seven view fields of the topic submission screen to their layout views, and
 * releases them again. bind looks up each view by resource id through the Finder and then casts it
 * to the field's declared type. unbind clears the same fields. bind must run after the layout is
 * set and before any of these fields is used.
 */
package com.galvovex.product.newsdetail;

import android.view.View;

import com.galvovex.product.R;

public class CommitTopicActivity$$ViewBinder<T extends com.galvovex.product.newsdetail.CommitTopicActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    /**
     * Each field takes two Finder calls. findRequiredView locates the view inside source, and
     * castView converts it to the field type. The quoted field description only labels the error
     * raised when a required view is absent.
     */
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title_bar_layout, "field 'toolbarLayout'");
        target.toolbarLayout = finder.castView(view, R.id.title_bar_layout, "field 'toolbarLayout'");
        view = finder.findRequiredView(source, R.id.tv_living_title, "field 'toolbarTV'");
        target.toolbarTV = finder.castView(view, R.id.tv_living_title, "field 'toolbarTV'");
        view = finder.findRequiredView(source, R.id.living_back, "field 'backView'");
        target.backView = finder.castView(view, R.id.living_back, "field 'backView'");
        view = finder.findRequiredView(source, R.id.title_submit, "field 'title_submit'");
        target.title_submit = finder.castView(view, R.id.title_submit, "field 'title_submit'");
        view = finder.findRequiredView(source, R.id.et_baoliao_content, "field 'etBaoliaoContent'");
        target.etBaoliaoContent = finder.castView(view, R.id.et_baoliao_content, "field 'etBaoliaoContent'");
        view = finder.findRequiredView(source, R.id.grideview_images_bl, "field 'grideviewImagesBl'");
        target.grideviewImagesBl = finder.castView(view, R.id.grideview_images_bl, "field 'grideviewImagesBl'");
        view = finder.findRequiredView(source, R.id.tv_feedback_wordnum, "field 'tvFeedbackWordnum'");
        target.tvFeedbackWordnum = finder.castView(view, R.id.tv_feedback_wordnum, "field 'tvFeedbackWordnum'");
    }

    /**
     * Clears exactly the seven fields that bind set, so the target no longer holds references to
     * its views.
     */
    @Override public void unbind(T target) {
        target.toolbarLayout = null;
        target.toolbarTV = null;
        target.backView = null;
        target.title_submit = null;
        target.etBaoliaoContent = null;
        target.grideviewImagesBl = null;
        target.tvFeedbackWordnum = null;
    }
}
