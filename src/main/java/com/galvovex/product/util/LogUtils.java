/*
 * Writes a message at debug level to the Android log under the given tag.
 */
package com.galvovex.product.util;

import android.util.Log;

public class LogUtils {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
