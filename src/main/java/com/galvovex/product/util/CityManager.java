package com.galvovex.product.util;

import android.content.Context;

/**
 * The reader's city, which picks the home pager's location column.
 */
public class CityManager {

    private final Context context;

    public CityManager(Context context) {
        this.context = context;
    }

    /** The city the reader chose, "" when none. */
    public String getCityName() {
        // Read on every call, so a city chosen since the last call is seen at once.
        return context.getSharedPreferences("readerMsg", Context.MODE_PRIVATE).getString("cityName", "");
    }
}
