/*
 * Connects the recommend row's single list, found by video_recommend_listview, to
 * VideoListAdapter.RecommendViewHolder's recommendListView for ButterKnife, and clears it on
 * unbind.
 */
package com.galvovex.product.newsdetail.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.product.R;
import com.galvovex.product.widget.MyListView;

/**
 * Binds the recommend row's list. It is required, so the layout must have it.
 */
public class VideoListAdapter$RecommendViewHolder$$ViewBinder<T extends VideoListAdapter.RecommendViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // The view is cast to the field's declared type, so a plain ListView at this id would fail
        // here if the field is a MyListView.
        view = finder.findRequiredView(source, R.id.video_recommend_listview, "field \'recommendListView\'");
        target.recommendListView = finder.castView(view, R.id.video_recommend_listview, "field \'recommendListView\'");
    }

    @Override
    public void unbind(T target) {
        target.recommendListView = null;
    }
}
