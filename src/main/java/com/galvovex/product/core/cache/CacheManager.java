package com.galvovex.product.core.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key/value cache, kept in private preferences. It holds the login account under
 * "login_siteID_&lt;siteId&gt;" among other cached texts.
 */
public class CacheManager {

    private final SharedPreferences store;

    private CacheManager(Context context) {
        store = context.getSharedPreferences("CacheManager", Context.MODE_PRIVATE);
    }

    public static CacheManager get(Context context) {
        return new CacheManager(context.getApplicationContext());
    }

    public void put(String key, String value) {
        store.edit().putString(key, value).commit();
    }

    public String getAsString(String key) {
        return store.getString(key, null);
    }

    public boolean remove(String key) {
        return store.edit().remove(key).commit();
    }
}
