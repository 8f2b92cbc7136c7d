/*
 * Shows column names as a row of text tabs that scrolls sideways. setTabs appends one tab per
 * column and wires each tap to the caller's listener with that tab's index. setCurrentIndex
 * colours the chosen tab with the theme colour from the application's theme settings and every
 * other tab with a fixed colour. setTabs does not remove earlier tabs, so a caller calls clearTabs
 * first to replace the row.
 */
package com.galvovex.product.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.bean.Column;

import java.util.ArrayList;

/**
 * A row of third-level column tabs; the current one is drawn in the theme colour.
 */
public class ThirdTabBarView extends HorizontalScrollView {

    private final LinearLayout tabs;

    public ThirdTabBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // The scroll view holds this one row as its child, and every tab is added to it.
        tabs = new LinearLayout(context);
        addView(tabs);
    }

    public void clearTabs() {
        tabs.removeAllViews();
    }

    public void setTabs(Context context, ArrayList<Column> columns, int selectedIndex, final BaseActivity.TabClickListener listener) {
        for (int i = 0; i < columns.size(); i++) {
            TextView tab = new TextView(context);
            tab.setText(columns.get(i).getColumnName());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(30, 16, 30, 16);
            // A final copy of i for the click listener, so each tab reports its own position.
            final int position = i;
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onTabClick(position);
                }
            });
            tabs.addView(tab);
        }
        setCurrentIndex(selectedIndex);
    }

    public void setCurrentIndex(int index) {
        // An index out of range, such as -1, leaves every tab in the fixed colour.
        int themeColor = Color.parseColor(ReaderApplication.getInstance().themeConfig.getThemeColor());
        for (int i = 0; i < tabs.getChildCount(); i++) {
            ((TextView) tabs.getChildAt(i)).setTextColor(i == index ? themeColor : Color.parseColor("#333333"));
        }
    }
}
