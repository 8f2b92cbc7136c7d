package com.galvovex.product.provider;

import android.content.Context;
import android.content.SharedPreferences;

import com.galvovex.product.comment.bean.Comment;
import com.google.gson.Gson;

/**
 * The comments this reader has praised, each kept as it was after the praise (with its count).
 */
public class PriseDao {

    private final SharedPreferences store;

    public PriseDao(Context context) {
        // One private preferences file, keyed by comment id as text.
        store = context.getSharedPreferences("PriseDao", Context.MODE_PRIVATE);
    }

    /** The praised comment, or null when it was not praised here. */
    public Comment query(int id) {
        String json = store.getString(String.valueOf(id), null);
        return json == null ? null : new Gson().fromJson(json, Comment.class);
    }

    public void insert(Comment comment) {
        // Praising the same id again replaces the stored copy. apply writes in the background.
        store.edit().putString(String.valueOf(comment.getId()), new Gson().toJson(comment)).apply();
    }
}
