/*
 * Builds one list from four parts in this order: a text row for each live notice, one row naming
 * all sub-columns, the extraData rows drawn as articles, and then the inner NewsAdapter's rows.
 * getCount, getItem, getItemViewType and getView subtract the same head counts in the same order,
 * so a change to one must be made to all. Drawing goes through the inner adapter's textRow and
 * articleRow, so view types and recycled views match between head rows and articles. The setters
 * do not notify the list.
 */
package com.galvovex.product.home.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.galvovex.product.base.NewsListBaseFragment;
import com.galvovex.product.bean.Column;
import com.galvovex.product.home.bean.InsertModuleBean;
import com.galvovex.product.home.bean.LiveNotivceModel;
import com.galvovex.product.util.ItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A column's page: the live notices, the sub-columns and the extra (top) rows above the articles,
 * which a NewsAdapter shows.
 */
public class NewsGroupAdapter extends BaseAdapter {

    private final NewsAdapter newsAdapter;
    private ArrayList<HashMap<String, String>> extraData;
    /**
     * Both lists start empty so counts work before any setter runs. Callers must not pass null,
     * since headRows reads their sizes.
     */
    private ArrayList<LiveNotivceModel> liveNotices = new ArrayList<>();
    private ArrayList<Column> subColumns = new ArrayList<>();
    private List<InsertModuleBean> insertModules;

    public NewsGroupAdapter(Activity activity, ArrayList<HashMap<String, String>> data, Column column,
                            ItemClickListener itemClickListener, ArrayList<HashMap<String, String>> extraData,
                            NewsListBaseFragment.ListRefreshListener refreshListener) {
        newsAdapter = new NewsAdapter(activity, data, column, itemClickListener, refreshListener);
        setExtraData(extraData);
    }

    public BaseAdapter getNewsAdapter() {
        return newsAdapter;
    }

    public void setLiveNotices(ArrayList<LiveNotivceModel> liveNotices) {
        this.liveNotices = liveNotices;
    }

    public void setColumn(Column column) {
        newsAdapter.setColumn(column);
    }

    public void setExtraData(ArrayList<HashMap<String, String>> extraData) {
        // Null becomes an empty list, so the position arithmetic never reads a missing list.
        this.extraData = extraData != null ? extraData : new ArrayList<HashMap<String, String>>();
    }

    /** The modules placed among the articles, which the articles' NewsAdapter shows as rows. */
    public void setInsertModules(List<InsertModuleBean> insertModules) {
        this.insertModules = insertModules;
    }

    public void setSubColumns(ArrayList<Column> subColumns) {
        this.subColumns = subColumns;
    }

    private int subColumnRows() {
        // One row, however many sub-columns there are.
        return subColumns.isEmpty() ? 0 : 1;
    }

    private int headRows() {
        // With 2 notices, some sub-columns and 1 extra row, there are 4 head rows. With 10
        // articles, getCount is 14.
        return liveNotices.size() + subColumnRows() + extraData.size();
    }

    @Override
    public int getCount() {
        return headRows() + newsAdapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        // Using the counts above, position 5 becomes 3 after the notices, 2 after the sub-column
        // row and 1 after the extra row, which gives article 1.
        if (position < liveNotices.size()) {
            return liveNotices.get(position);
        }
        position -= liveNotices.size();
        if (position < subColumnRows()) {
            // The sub-column row stands for the whole list.
            return subColumns;
        }
        position -= subColumnRows();
        return position < extraData.size() ? extraData.get(position) : newsAdapter.getItem(position - extraData.size());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Same two types as NewsAdapter, so its recycled views fit every row here.
        return 2;
    }

    /** 0 an article row, 1 a text row. */
    @Override
    public int getItemViewType(int position) {
        // Notices and the sub-column row are text rows. Extra rows are article rows.
        if (position < liveNotices.size() + subColumnRows()) {
            return 1;
        }
        int row = position - liveNotices.size() - subColumnRows();
        return row < extraData.size() ? 0 : newsAdapter.getItemViewType(row - extraData.size());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position < liveNotices.size()) {
            return newsAdapter.textRow("直播预告：" + liveNotices.get(position).title, convertView, parent);
        }
        position -= liveNotices.size();
        if (position < subColumnRows()) {
            StringBuilder names = new StringBuilder();
            for (Column column : subColumns) {
                // Names are joined with a separator, for example "A  ·  B".
                names.append(names.length() > 0 ? "  ·  " : "").append(column.getColumnName());
            }
            return newsAdapter.textRow(names.toString(), convertView, parent);
        }
        position -= subColumnRows();
        if (position < extraData.size()) {
            // The position passed is the index within extraData, so the first extra row never gets
            // the last-visit label.
            return newsAdapter.articleRow(extraData.get(position), position, convertView, parent);
        }
        // Articles get their own index in the inner adapter's data.
        return newsAdapter.getView(position - extraData.size(), convertView, parent);
    }
}
