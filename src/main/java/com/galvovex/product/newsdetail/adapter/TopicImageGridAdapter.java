package com.galvovex.product.newsdetail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.galvovex.product.R;
import com.galvovex.product.view.SelfadaptionRoundImageView;

import java.util.List;

/**
 * Grid of a topic's picture URLs, each in a square rounded tile.
 */
public class TopicImageGridAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> urls;

    public TopicImageGridAdapter(Context context, List<String> urls) {
        this.context = context;
        this.urls = urls;
    }

    @Override
    public int getCount() {
        return urls == null ? 0 : urls.size();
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
                    .inflate(R.layout.item_topic_image_grid, parent, false);
            imageView.setRatio(1f);
        }
        Glide.with(context).load(urls.get(position)).centerCrop()
                .error(R.drawable.list_image_default).into(imageView);
        return imageView;
    }
}
