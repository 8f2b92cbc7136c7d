package com.galvovex.product.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times as the app shows them.
 */
public class DateUtils {

    /** A time in milliseconds as "yyyy-MM-dd HH:mm". */
    public static String format(long time) {
        // A new formatter per call, because SimpleDateFormat keeps state. It uses the device's
        // time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }
}
