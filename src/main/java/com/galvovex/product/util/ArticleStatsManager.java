package com.galvovex.product.util;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.core.network.client.HttpClient;
import com.galvovex.product.digital.callback.RequestCallback;

import java.util.HashMap;

/**
 * Reports readers' actions on an article or column (a view, a tab click, a share) to the news
 * server's statistics.
 */
public class ArticleStatsManager {

    private static ArticleStatsManager instance;

    private final ReaderApplication app;

    private ArticleStatsManager(ReaderApplication app) {
        this.app = app;
    }

    public static synchronized ArticleStatsManager getInstance(ReaderApplication app) {
        if (instance == null) {
            // The app passed on the first call is kept for the process.
            instance = new ArticleStatsManager(app);
        }
        return instance;
    }

    /**
     * Records one event of eventType on the article or column id of the given type; callback may be
     * null.
     */
    public void report(String id, int type, int eventType, RequestCallback<String> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("siteID", String.valueOf(ReaderApplication.siteId));
        params.put("id", id);
        params.put("type", String.valueOf(type));
        params.put("eventType", String.valueOf(eventType));
        // Without a callback, the result is dropped. A failed report is neither retried nor shown.
        HttpClient.getInstance().request(app.serverUrl + "api/articleStat", params, callback != null ? callback
                : new RequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String json) {
            }

            @Override
            public void onFail(String msg) {
            }
        });
    }
}
