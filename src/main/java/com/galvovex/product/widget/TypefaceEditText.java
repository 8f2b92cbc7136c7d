package com.galvovex.product.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * EditText for the app's text font. No font file is shipped, so it keeps the default typeface.
 */
public class TypefaceEditText extends EditText {

    public TypefaceEditText(Context context) {
        super(context);
    }

    /**
     * The XML constructor; the other one serves views built in code.
     */
    public TypefaceEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
