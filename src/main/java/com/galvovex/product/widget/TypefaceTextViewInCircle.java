package com.galvovex.product.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text in the app's title bars and badges.
 */
public class TypefaceTextViewInCircle extends TextView {

    /**
     * Only inflated from XML; adds nothing to TextView.
     */
    public TypefaceTextViewInCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
