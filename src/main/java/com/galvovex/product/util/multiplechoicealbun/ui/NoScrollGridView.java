package com.galvovex.product.util.multiplechoicealbun.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.galvovex.product.widget.MyGridView;

/**
 * A picture grid shown whole inside a list.
 */
public class NoScrollGridView extends MyGridView {

    /**
     * Only this constructor exists, so the view is made from layouts.
     */
    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
