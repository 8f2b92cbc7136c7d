package com.galvovex.product.util;

import android.text.Html;

/**
 * Comment times and article texts as the detail screens show them.
 */
public class DateFormatUtil {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;

    /** "刚刚", "5分钟前", "3小时前", or the date and time for older ones. */
    public static String formatTime(long time) {
        // A time in the future gives a negative age and reads as "刚刚".
        long ago = System.currentTimeMillis() - time;
        if (ago < MINUTE) {
            return "刚刚";
        } else if (ago < HOUR) {
            // Whole minutes, rounded down. For example, 119 seconds shows as 1分钟前.
            return ago / MINUTE + "分钟前";
        } else if (ago < 24 * HOUR) {
            return ago / HOUR + "小时前";
        }
        return DateUtils.format(time);
    }

    /** The article's HTML as plain text. */
    public static String formatContent(String content) {
        return content == null ? "" : Html.fromHtml(content).toString().trim();
    }
}
