package com.galvovex.product.welcome.service;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.core.network.client.HttpClient;
import com.galvovex.product.digital.callback.RequestCallback;

/**
 * The site's columns from the news server.
 */
public class ColumnService {

    /**
     * One shared instance; the service keeps no state of its own.
     */
    private static final ColumnService INSTANCE = new ColumnService();

    public static ColumnService getInstance() {
        return INSTANCE;
    }

    /**
     * The site's top columns as the server's JSON text ({"columns":[...]}); the cache time and
     * version tell the server what the app already has.
     */
    public void getColumns(String siteId, String cacheTime, String cacheVersion, RequestCallback<String> callback) {
        // The values go into the query unencoded, so they must need no URL escaping;
        // parentColumnID=0 asks for top columns.
        HttpClient.getInstance().get(ReaderApplication.getInstance().serverUrl + "api/getColumns?siteID=" + siteId
                + "&parentColumnID=0&cacheTime=" + cacheTime + "&cacheVersion=" + cacheVersion, callback);
    }
}
