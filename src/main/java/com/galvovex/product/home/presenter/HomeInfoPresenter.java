package com.galvovex.product.home.presenter;

import android.content.Context;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.core.cache.CacheManager;
import com.galvovex.product.core.network.client.HttpClient;
import com.galvovex.product.digital.callback.RequestCallback;

import com.galvovex.product.memberCenter.common.events.RedDocEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Refreshes what the home page marks from the server: for each shortcut column of the home page, the
 * id of its newest article, kept in the cache under NEWEST_KEY + column id. RedDotHelper compares it
 * with the newest article the reader has loaded to show the shortcut's red dot.
 */
public class HomeInfoPresenter {

    /**
     * For column 35 the key is "newestFileId_35".
     */
    public static final String NEWEST_KEY = "newestFileId_";

    private final Context context;
    private final ReaderApplication app;

    public HomeInfoPresenter(Context context, ReaderApplication app) {
        this.context = context;
        this.app = app;
    }

    public void loadData() {
        // Each shortcut loads on its own; one that is not set is skipped.
        loadNewest(app.leftShortcut);
        loadNewest(app.rightShortcut);
    }

    private void loadNewest(final Column column) {
        if (column == null) {
            return;
        }
        // lastFileID=0 with count=1 asks for the first page with a single article, the newest.
        HttpClient.getInstance().get(app.serverUrl + "api/getArticles?columnID=" + column.getColumnId()
                + "&lastFileID=0&count=1&siteID=" + ReaderApplication.siteId, new RequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String json) {
                try {
                    JSONArray list = new JSONObject(json).optJSONArray("list");
                    if (list != null && list.length() > 0) {
                        // Kept as text; an empty list leaves the old id and posts nothing.
                        CacheManager.get(context).put(NEWEST_KEY + column.getColumnId(),
                                list.getJSONObject(0).getString("fileId"));
                        // Posted only after the id is stored, so a receiver reads the new value.
                        EventBus.getDefault().post(new RedDocEvent());
                    }
                } catch (Exception e) {
                    // A reply that cannot be read changes nothing.
                    e.printStackTrace();
                }
            }

            // A failure is silent; the old id stays.
            @Override
            public void onFail(String msg) {
            }
        });
    }
}
