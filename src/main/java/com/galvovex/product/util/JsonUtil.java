/*
 * Converts objects to and from JSON through Gson with default settings, making a new Gson instance
 * on each call.
 */
package com.galvovex.product.util;

import com.google.gson.Gson;

public class JsonUtil {

    public static String toJson(Object object) {
        return new Gson().toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return new Gson().fromJson(json, type);
    }
}
