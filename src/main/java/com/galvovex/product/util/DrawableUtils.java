package com.galvovex.product.util;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Backgrounds drawn in code and the grey filter of the grey mode.
 */
public class DrawableUtils {

    /**
     * A rounded rectangle: fill colour (0 for none), stroke colour and width, the stroke's dash and
     * gap (0 for a solid line) and the corner radius, in pixels.
     */
    public static Drawable getStrokeDrawable(int fillColor, int strokeColor, int strokeWidth, int dashWidth, int dashGap, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(fillColor);
        // A dashWidth of 0 draws a solid stroke, whatever dashGap is.
        drawable.setStroke(strokeWidth, strokeColor, dashWidth, dashGap);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    /** A filled oval. */
    public static Drawable getOvalDrawable(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        return drawable;
    }

    /** A copy of the drawable drawn in one colour. */
    public static Drawable tintDrawable(Drawable drawable, int color) {
        // mutate() gives this drawable its own state, so the filter does not reach other drawables
        // loaded from the same resource.
        Drawable tinted = drawable.mutate();
        // SRC_IN keeps the drawable's alpha and replaces every colour by the one given.
        tinted.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        return tinted;
    }

    /** Draws in greys only. */
    public static ColorFilter getGrayFilter() {
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 turns each colour into the grey of its luminance, keeping alpha.
        matrix.setSaturation(0);
        return new ColorMatrixColorFilter(matrix);
    }
}
