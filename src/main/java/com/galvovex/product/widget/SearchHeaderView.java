package com.galvovex.product.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The search box over the home column's list; a tap opens the search screen.
 */
public class SearchHeaderView extends TextView {

    /**
     * Sets no click listener itself; the tap action comes from whoever adds it.
     */
    public SearchHeaderView(Context context) {
        super(context);
        setText("搜索感兴趣的内容");
        setTextColor(Color.parseColor("#999999"));
        setGravity(Gravity.CENTER);
        setPadding(0, 24, 0, 24);
        setBackgroundColor(Color.parseColor("#F2F2F2"));
    }
}
