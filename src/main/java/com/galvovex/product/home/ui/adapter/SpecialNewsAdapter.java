/*
 * Lists a special column's articles through NewsAdapter and adds a praised marker to each row's
 * counts when the row's fileId is in the application's praisedIds.
 */
package com.galvovex.product.home.ui.adapter;

import android.app.Activity;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.helper.MapUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The articles of a special ("220") column, with their praises and whether the reader praised them.
 */
public class SpecialNewsAdapter extends NewsAdapter {

    public SpecialNewsAdapter(Activity activity, ArrayList<HashMap<String, String>> data, Column column) {
        super(activity, data, column, null, null);
    }

    @Override
    protected String counts(HashMap<String, String> row) {
        // The int fileId is boxed before the lookup, so praisedIds is checked for an Integer of
        // the same value.
        boolean praised = ReaderApplication.getInstance().praisedIds.contains(MapUtils.getInt(row, "fileId"));
        // Two spaces and the marker are appended only for praised rows; a base text of "12"
        // becomes "12  已赞".
        return super.counts(row) + (praised ? "  已赞" : "");
    }
}
