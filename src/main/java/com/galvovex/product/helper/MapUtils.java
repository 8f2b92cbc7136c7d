package com.galvovex.product.helper;

import java.util.HashMap;

/**
 * Reads the fields of a row of the news server's lists.
 */
public class MapUtils {

    public static String getString(HashMap<String, String> map, String key) {
        // Null when the row has no such field.
        return map.get(key);
    }

    /**
     * 0 for a missing or non-numeric value.
     */
    public static int getInt(HashMap<String, String> map, String key) {
        try {
            // parseInt throws NumberFormatException on null as well, so a missing field also gives
            // 0.
            return Integer.parseInt(map.get(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
