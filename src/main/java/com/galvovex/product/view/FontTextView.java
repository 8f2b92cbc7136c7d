package com.galvovex.product.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text of the app's article and live pages.
 */
public class FontTextView extends TextView {

    /**
     * Only the XML constructor exists, so it cannot be built from code alone.
     */
    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
