/*
 * Shows an article's recommended articles through NewsAdapter's row layout and makes each row open
 * NewsDetailService.NewsDetailActivity. The row's "fileId" becomes the "news_id" extra, which that
 * activity reads when it loads, and its "title" becomes "theTitle".
 */
package com.galvovex.product.home.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.galvovex.product.bean.Column;
import com.galvovex.product.helper.MapUtils;
import com.galvovex.product.newsdetail.NewsDetailService;
import com.galvovex.product.util.ItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Articles of a list inside another screen (an article's recommendations); a tap opens the article.
 */
public class NewsListAdapter extends NewsAdapter {

    public NewsListAdapter(Activity activity, ArrayList<HashMap<String, String>> data, int articleType, String fullNodeName,
                           int newsType, Column column, ItemClickListener itemClickListener) {
        // Only the activity, data, column and listener reach NewsAdapter; the last argument is
        // passed as null.
        super(activity, data, column, itemClickListener, null);
    }

    @Override
    protected View articleRow(final HashMap<String, String> row, int position, View convertView, ViewGroup parent) {
        // NewsAdapter builds or reuses the row view; the click listener is set again on every
        // bind, so a recycled view opens the row it now shows.
        View view = super.articleRow(row, position, convertView, parent);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The final row captured here is the one bound at this position; MapUtils reads
                // "fileId" as an int and "title" as a string from it.
                activity.startActivity(new Intent(activity, NewsDetailService.NewsDetailActivity.class)
                        .putExtra("news_id", MapUtils.getInt(row, "fileId")).putExtra("theTitle", MapUtils.getString(row, "title")));
            }
        });
        return view;
    }
}
