package com.galvovex.product.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A text folded to its first lines; a tap unfolds it or folds it again.
 */
public class MoreExpandTextview extends TextView {

    private static final int FOLDED_LINES = 3;

    public MoreExpandTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(FOLDED_LINES);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Integer.MAX_VALUE lets the text use every line it has; any other current value
                // folds it back to three.
                setMaxLines(getMaxLines() == FOLDED_LINES ? Integer.MAX_VALUE : FOLDED_LINES);
            }
        });
    }
}
