package com.galvovex.product.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text in the app's lists and buttons.
 */
public class TypefaceTextView extends TextView {

    /**
     * Only inflated from XML; adds nothing to TextView.
     */
    public TypefaceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
