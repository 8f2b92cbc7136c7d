/*
 * Shows pictures through SelectedImageAdapter's cells, then gives every cell the same ratio, taken
 * from the aspect passed at construction.
 */
package com.galvovex.product.newsdetail.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.galvovex.product.util.multiplechoicealbun.adapter.SelectedImageAdapter;
import com.galvovex.product.view.SelfadaptionImageView;

import java.util.ArrayList;

/**
 * A comment's pictures in a grid, each as wide as aspect times its height.
 */
public class ImageGridAdapter extends SelectedImageAdapter {

    /**
     * Final and shared by all cells, so reused and new cells get the same ratio.
     */
    private final float aspect;

    public ImageGridAdapter(Context context, ArrayList<String> urls, float aspect) {
        super(context, urls);
        this.aspect = aspect;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast assumes the parent's getView returns a SelfadaptionImageView. setRatio runs
        // again on every reuse of a convertView.
        View view = super.getView(position, convertView, parent);
        ((SelfadaptionImageView) view).setRatio(aspect);
        return view;
    }
}
