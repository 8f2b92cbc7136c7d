package com.galvovex.product.widget.hipraiseanimationlib;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * One kind of praise animation: a picture that rises from the bottom centre, drifting sideways and
 * fading out. HiPraiseAnimationView may run it many times at once.
 */
public class PraiseAnimator {

    static final long DURATION = 1500;

    private final Bitmap bitmap;
    final PraiseAnimationListener listener;

    public PraiseAnimator(Bitmap bitmap, PraiseAnimationListener listener) {
        this.bitmap = bitmap;
        this.listener = listener;
    }

    /**
     * Draws the picture at progress 0..1 in a view of the given size; drift (-0.5..0.5) bends its
     * path to one side.
     */
    void draw(Canvas canvas, Paint paint, float progress, float drift, int width, int height) {
        // Starts centred; at the end, drift 0.5 in a 400px view with a 100px picture shifts it
        // 150px right.
        float x = (width - bitmap.getWidth()) / 2f + drift * (width - bitmap.getWidth()) * progress;
        // y runs from the bottom edge at progress 0 up to the top at 1.
        float y = (height - bitmap.getHeight()) * (1 - progress);
        // The paint is shared, so each run sets its own alpha: 255 at the start, 127 half way, 0
        // at the end.
        paint.setAlpha((int) (255 * (1 - progress)));
        canvas.drawBitmap(bitmap, x, y, paint);
    }
}
