/*
 * Keeps NewsAdapter's rows and replaces only its label hook, marking the first topNum rows as
 * pinned. The activity, data, column and listeners go to the parent and topNum is kept here.
 * NewsAdapter's last-visit text takes precedence over this label on its row.
 */
package com.galvovex.product.home.ui.adapter;

import android.app.Activity;

import com.galvovex.product.base.NewsListBaseFragment;
import com.galvovex.product.bean.Column;
import com.galvovex.product.util.ItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The articles of a "-1" style column, its first topNum rows marked as pinned.
 */
public class ColumnNewsAdapter extends NewsAdapter {

    private final int topNum;

    public ColumnNewsAdapter(Activity activity, ArrayList<HashMap<String, String>> data, int parentColumnId,
                             String columnName, int topNum, int extraCount, int columnStyle, Column column,
                             ItemClickListener itemClickListener, NewsListBaseFragment.ListRefreshListener refreshListener) {
        super(activity, data, column, itemClickListener, refreshListener);
        this.topNum = topNum;
    }

    @Override
    protected String label(HashMap<String, String> row, int position) {
        // With topNum 2, positions 0 and 1 read "置顶" and later rows get no label. With topNum 0,
        // no row is labelled.
        return position < topNum ? "置顶" : "";
    }
}
