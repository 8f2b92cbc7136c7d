/*
 * Answers isPraised by querying PriseProvider at its content URI with the id appended as the last
 * path segment. The id counts as praised when the cursor has at least one row.
 */
package com.galvovex.product.newsdetail.data;

import android.database.Cursor;
import android.net.Uri;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.provider.PriseProvider;

/**
 * Whether this reader has praised an item: the ids kept by PriseProvider.
 */
public class PraiseStore {

    private static PraiseStore instance;

    public static synchronized PraiseStore getInstance() {
        if (instance == null) {
            instance = new PraiseStore();
        }
        return instance;
    }

    public boolean isPraised(String id) {
        Cursor cursor = ReaderApplication.getInstance().getContentResolver()
                .query(Uri.withAppendedPath(PriseProvider.CONTENT_URI, id), null, null, null, null);
        // A null cursor, as when the provider cannot be reached, counts as not praised.
        if (cursor == null) {
            return false;
        }
        try {
            // moveToFirst is true only when there is at least one row. The finally block closes
            // the cursor even if the call throws.
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }
}
