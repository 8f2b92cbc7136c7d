/*
 * Clips a ratio-sized SelfadaptionImageView to a rounded rectangle, rebuilds the outline on each
 * size change and applies it only around the image's own drawing.
 */
package com.galvovex.product.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * A SelfadaptionImageView with 4dp rounded corners.
 */
public class SelfadaptionRoundImageView extends SelfadaptionImageView {

    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private final float radius;

    public SelfadaptionRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 4dp in pixels; at density 2 the corners have a radius of 8 px.
        radius = 4 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        bounds.set(0, 0, w, h);
        clipPath.reset();
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Save and restore so the clip covers only this drawing, not what is drawn on the canvas
        // after it.
        int saved = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(saved);
    }
}
