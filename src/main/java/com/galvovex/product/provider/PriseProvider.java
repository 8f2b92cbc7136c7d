/*
 * Keeps the praised ids as one string set in private SharedPreferences and serves them as a
 * ContentProvider. insert adds an id and notifies observers of the given Uri. query returns a
 * one-column cursor of ids, narrowed to one id when the Uri has a segment after "prised". delete
 * and update both throw, so an id once added stays.
 */
package com.galvovex.product.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.HashSet;
import java.util.Set;

/**
 * The ids of the items and comments this reader has praised. Insert a PRISED_NEWSID to add one;
 * query CONTENT_URI for all of them, or CONTENT_URI/&lt;id&gt; for that one if praised.
 */
public class PriseProvider extends ContentProvider {

    public static final String AUTHORITY = "com.galvovex.product.prise";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/prised");
    public static final String PRISED_NEWSID = "PRISED_NEWSID";

    /**
     * The preference key that holds the whole id set.
     */
    private static final String KEY = "prised";

    private SharedPreferences store;

    @Override
    public boolean onCreate() {
        store = getContext().getSharedPreferences("PriseProvider", Context.MODE_PRIVATE);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{PRISED_NEWSID});
        // CONTENT_URI has one path segment and CONTENT_URI/42 has two, so "42" becomes the only id
        // matched. A segment that names no praised id gives an empty cursor.
        String wanted = uri.getPathSegments().size() > 1 ? uri.getLastPathSegment() : null;
        for (String id : store.getStringSet(KEY, new HashSet<String>())) {
            if (wanted == null || wanted.equals(id)) {
                // Stored ids were written from Integers by insert, so they parse back.
                cursor.addRow(new Object[]{Integer.valueOf(id)});
            }
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Without PRISED_NEWSID nothing is stored, no one is notified, and null is returned.
        Integer id = values.getAsInteger(PRISED_NEWSID);
        if (id == null) {
            return null;
        }
        // The read, copy and write run under the provider's lock, so two inserts at once cannot
        // drop each other's id.
        synchronized (this) {
            // Copied because the set that SharedPreferences returns must not be changed in place.
            // Adding an id already present leaves the set as it was.
            Set<String> ids = new HashSet<>(store.getStringSet(KEY, new HashSet<String>()));
            ids.add(String.valueOf(id));
            // commit writes synchronously, so a query right after insert sees the id.
            store.edit().putStringSet(KEY, ids).commit();
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return Uri.withAppendedPath(CONTENT_URI, String.valueOf(id));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("praises are kept");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("praises are kept");
    }

    @Override
    public String getType(Uri uri) {
        // The same directory type is given for single-id Uris too.
        return "vnd.android.cursor.dir/vnd." + AUTHORITY;
    }
}
