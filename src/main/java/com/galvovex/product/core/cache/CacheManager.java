package com.galvovex.product.core.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * The app's key/value cache, kept in private preferences. It holds the login account under
 * "login_siteID_&lt;siteId&gt;" among other cached texts, and serialized objects such as the
 * reader's column lists.
 */
public class CacheManager {

    private final SharedPreferences store;

    private CacheManager(Context context) {
        // One preferences file, private to the app, for every CacheManager.
        store = context.getSharedPreferences("CacheManager", Context.MODE_PRIVATE);
    }

    public static CacheManager get(Context context) {
        // The application context keeps no activity alive; each call wraps the same preferences.
        return new CacheManager(context.getApplicationContext());
    }

    public void put(String key, String value) {
        // commit writes before it returns, so a read right after sees the value.
        store.edit().putString(key, value).commit();
    }

    public void put(String key, Serializable value) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            // Kept as Base64 text without line breaks; getAsObject decodes with the same flag.
            put(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
        } catch (Exception e) {
            // A value that cannot be serialized leaves the key as it was.
            e.printStackTrace();
        }
    }

    /**
     * The object put under key, or null when there is none or it cannot be read.
     */
    public Object getAsObject(String key) {
        String text = getAsString(key);
        try {
            return text == null ? null
                    : new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP))).readObject();
        } catch (Exception e) {
            // A text that does not decode or a class that cannot be read gives null, as a missing
            // key does.
            return null;
        }
    }

    public String getAsString(String key) {
        return store.getString(key, null);
    }

    public boolean remove(String key) {
        // True when the removal was written.
        return store.edit().remove(key).commit();
    }
}
