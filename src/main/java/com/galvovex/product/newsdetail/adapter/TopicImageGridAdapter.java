package com.galvovex.product.newsdetail.adapter;

import android.content.Context;

import com.galvovex.product.util.multiplechoicealbun.adapter.SelectedImageAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A topic's pictures in a grid of square tiles.
 */
public class TopicImageGridAdapter extends SelectedImageAdapter {

    public TopicImageGridAdapter(Context context, List<String> urls) {
        // The parent takes an ArrayList, so urls is copied. Later changes to the caller's list do
        // not show here, and a null list throws.
        super(context, new ArrayList<>(urls));
    }
}
