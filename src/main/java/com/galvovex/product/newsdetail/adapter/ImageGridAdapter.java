package com.galvovex.product.newsdetail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.galvovex.product.R;
import com.galvovex.product.view.SelfadaptionRoundImageView;

import java.util.ArrayList;

/**
 * A comment's pictures in a grid, each as wide as aspect times its height.
 */
public class ImageGridAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<String> urls;
    private final float aspect;

    public ImageGridAdapter(Context context, ArrayList<String> urls, float aspect) {
        this.context = context;
        this.urls = urls;
        this.aspect = aspect;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public Object getItem(int position) {
        return urls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SelfadaptionRoundImageView imageView = (SelfadaptionRoundImageView) convertView;
        if (imageView == null) {
            imageView = (SelfadaptionRoundImageView) LayoutInflater.from(context)
                    .inflate(R.layout.item_selected_image, parent, false);
            imageView.setRatio(aspect);
        }
        Glide.with(context).load(urls.get(position)).centerCrop()
                .error(R.drawable.list_image_default).into(imageView);
        return imageView;
    }
}
