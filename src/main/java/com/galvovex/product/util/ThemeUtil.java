package com.galvovex.product.util;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * Applies the day or night theme to a screen.
 */
public class ThemeUtil {

    /**
     * themeMode: 0 day, 1 night.
     */
    public static void updateTheme(Context context, View root, int themeMode) {
        // Any mode but 1, not only 0, gives the day colour, white.
        root.setBackgroundColor(themeMode == 1 ? Color.parseColor("#222222") : Color.WHITE);
    }
}
