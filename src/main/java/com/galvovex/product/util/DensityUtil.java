package com.galvovex.product.util;

import android.content.Context;

/**
 * Converts between density-independent pixels and pixels.
 */
public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
