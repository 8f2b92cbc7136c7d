// Small stand-in for the MagicIndicator tab strip library, written for this app.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

/** A line along the bottom, under the selected title. */
public class LinePagerIndicator extends SelectionIndicator {

    private static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float lineHeight;
    private final float fixedWidth;
    private int mode = MODE_MATCH_EDGE;
    private float xOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        lineHeight = 3 * density;
        fixedWidth = 20 * density;
    }

    /** 0: as wide as the title; 1: as wide as the title's text; 2: fixed width, centred. */
    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    /** Pixels taken off each end of the line; negative makes it longer. Not used in mode 2. */
    public void setXOffset(float xOffset) {
        this.xOffset = xOffset;
        invalidate();
    }

    /** The line's colour is the first one given. */
    public void setColors(Integer... colors) {
        // The library blends between the given colours as pages scroll; here only the first is
        // used.
        if (colors != null && colors.length > 0 && colors[0] != null) {
            paint.setColor(colors[0]);
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        PositionData p = selectedPosition();
        if (p == null) {
            return;
        }
        float left;
        float right;
        if (mode == MODE_MATCH_EDGE) {
            left = p.left + xOffset;
            right = p.right - xOffset;
        } else if (mode == MODE_WRAP_CONTENT) {
            left = p.contentLeft + xOffset;
            right = p.contentRight - xOffset;
        } else {
            left = p.centerX() - fixedWidth / 2;
            right = p.centerX() + fixedWidth / 2;
        }
        canvas.drawRect(left, getHeight() - lineHeight, right, getHeight(), paint);
    }
}
