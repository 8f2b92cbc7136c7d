/*
 * Wires TopicActivity's title bar, back image, title text, column indicator and news pager by id
 * for ButterKnife. bind fills the five fields from source and attaches no listeners. unbind sets
 * the same five fields back to null.
 */
package com.galvovex.product.newsdetail;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class TopicActivity$$ViewBinder<T extends com.galvovex.product.newsdetail.TopicActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Every lookup is required, so a layout missing any of these ids makes bind throw instead
        // of leaving a field null. Code in the activity can then use all five fields after
        // binding.
        view = finder.findRequiredView(source, R.id.title_bar_layout, "field 'titleBar'");
        target.titleBar = finder.castView(view, R.id.title_bar_layout, "field 'titleBar'");
        view = finder.findRequiredView(source, R.id.living_back, "field 'imageBack'");
        target.imageBack = finder.castView(view, R.id.living_back, "field 'imageBack'");
        view = finder.findRequiredView(source, R.id.tv_living_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_living_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.main_column_indicator, "field 'mIndicator'");
        target.mIndicator = finder.castView(view, R.id.main_column_indicator, "field 'mIndicator'");
        view = finder.findRequiredView(source, R.id.vp_news, "field 'vpNews'");
        target.vpNews = finder.castView(view, R.id.vp_news, "field 'vpNews'");
    }

    /**
     * A field added to bind must be cleared here too.
     */
    @Override public void unbind(T target) {
        target.titleBar = null;
        target.imageBack = null;
        target.tvTitle = null;
        target.mIndicator = null;
        target.vpNews = null;
    }
}
