package com.galvovex.product.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose height follows its width by a set ratio.
 */
public class SelfadaptionImageView extends ImageView {

    private float ratio;

    public SelfadaptionImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param ratio width / height (3 for a banner); 0 or less keeps the normal ImageView measuring
     */
    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Once a ratio is set, the parent's height spec is not followed.
        if (ratio > 0) {
            int width = getMeasuredWidth();
            // The height is cut to an int: width 1080 at ratio 3 gives 360, and 1000 at ratio 3
            // gives 333.
            setMeasuredDimension(width, (int) (width / ratio));
        }
    }
}
