/*
 * Backs the bottom bar with the caller's column list, one view per column. The tab whose position
 * equals selectedPosition is drawn as selected. setSelectedPosition does not notify, so the new
 * selection shows only on the next getView. Each view is filled in full on every call, so recycled
 * views keep nothing from their last column.
 */
package com.galvovex.product.home.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;

import java.util.ArrayList;

/**
 * The home screen's bottom bar: a tab for each bottom column, the selected one in the theme colour.
 */
public class HomeBottomAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<Column> columns;
    /**
     * Starts at 0, so the first tab is selected until the caller sets another.
     */
    private int selectedPosition;

    public HomeBottomAdapter(Context context, ArrayList<Column> columns) {
        this.context = context;
        this.columns = columns;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return columns.size();
    }

    @Override
    public Object getItem(int position) {
        return columns.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled view when there is one and inflates a new view only otherwise.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.home_bottom_item, parent, false);
        Column column = columns.get(position);
        boolean selected = position == selectedPosition;
        TextView name = (TextView) view.findViewById(R.id.tv_bottom_name);
        name.setText(column.getColumnName());
        ReaderApplication app = ReaderApplication.getInstance();
        // Unselected tabs are #666666. The selected tab is #999999 when turnGray is 1, otherwise
        // the theme colour.
        name.setTextColor(Color.parseColor(!selected ? "#666666"
                : app.appConfig.getTurnGray() == 1 ? "#999999" : app.themeConfig.getThemeColor()));
        ImageView icon = (ImageView) view.findViewById(R.id.img_bottom_icon);
        // The local icon is set first, so a recycled view never shows the previous column's icon
        // while Glide loads phoneIcon.
        icon.setImageResource(selected ? R.drawable.home_tab_selected : R.drawable.home_tab_normal);
        if (column.phoneIcon != null) {
            Glide.with(context).load(column.phoneIcon).placeholder(selected ? R.drawable.home_tab_selected
                    : R.drawable.home_tab_normal).into(icon);
        }
        return view;
    }
}
