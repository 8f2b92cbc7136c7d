/*
 * Connects the recommend header row's head frame, divider and header view to
 * VideoListAdapter.RecommendTagHolder for ButterKnife. It uses the same three ids as the comment
 * row, so that layout can be shared.
 */
package com.galvovex.product.newsdetail.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.product.R;

/**
 * Binds the recommend title bar's views. Each is required.
 */
public class VideoListAdapter$RecommendTagHolder$$ViewBinder<T extends VideoListAdapter.RecommendTagHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.fl_comment_head, "field \'fl_comment_head\'");
        target.fl_comment_head = finder.castView(view, R.id.fl_comment_head, "field \'fl_comment_head\'");
        // Stored uncast as a plain View, as in the comment row.
        view = finder.findRequiredView(source, R.id.splite_line, "field \'splite_line\'");
        target.splite_line = view;
        view = finder.findRequiredView(source, R.id.comment_list_header, "field \'commentListHeader\'");
        target.commentListHeader = finder.castView(view, R.id.comment_list_header, "field \'commentListHeader\'");
    }

    /**
     * Clears the three fields that bind set.
     */
    @Override
    public void unbind(T target) {
        target.fl_comment_head = null;
        target.splite_line = null;
        target.commentListHeader = null;
    }
}
