package com.galvovex.product.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.galvovex.product.view.NonScrollListView;

/**
 * A list shown whole inside another list.
 */
public class MyListView extends NonScrollListView {

    /**
     * All measuring comes from NonScrollListView; nothing is added here.
     */
    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
