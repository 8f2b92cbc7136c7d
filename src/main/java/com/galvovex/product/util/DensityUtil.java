package com.galvovex.product.util;

import android.content.Context;

/**
 * Converts between density-independent pixels and pixels.
 */
public class DensityUtil {

    /**
     * A reader's name as lists show it: a phone number with its middle four digits hidden.
     */
    public static String formatUserName(String name) {
        // Only an 11-digit number starting with 1 is masked. For example, 13812345678 becomes
        // 138****5678.
        return name != null && name.matches("1\\d{10}") ? name.substring(0, 3) + "****" + name.substring(7) : name;
    }

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 rounds to the nearest pixel. For example, 10dp at density 1.5 is 15.5, which
        // truncates to 15.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
