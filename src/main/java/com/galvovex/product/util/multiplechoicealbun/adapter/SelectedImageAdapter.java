package com.galvovex.product.util.multiplechoicealbun.adapter;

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
 * Square tiles of the chosen pictures (local paths or http URLs). An entry containing
 * "camera_default" is drawn as the add tile.
 */
public class SelectedImageAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<String> paths;

    public SelectedImageAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        // The list itself is kept, so the caller's changes show after notifyDataSetChanged.
        this.paths = paths;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The layout's root must be the SelfadaptionRoundImageView, since recycled views are cast
        // directly.
        SelfadaptionRoundImageView imageView = (SelfadaptionRoundImageView) convertView;
        if (imageView == null) {
            imageView = (SelfadaptionRoundImageView) LayoutInflater.from(context)
                    .inflate(R.layout.item_selected_image, parent, false);
            // Set only on inflation. Recycled tiles keep their square ratio.
            imageView.setRatio(1f);
        }
        String path = paths.get(position);
        // Any path containing the text counts as the add tile.
        if (path.contains("camera_default")) {
            // A recycled tile may still have a load running that would replace the add icon.
            Glide.clear(imageView);
            imageView.setImageResource(R.drawable.camera_default);
        } else {
            // The placeholder also covers a recycled tile's old picture while the load runs.
            Glide.with(context).load(path).centerCrop()
                    .placeholder(R.drawable.list_image_default).into(imageView);
        }
        return imageView;
    }
}
