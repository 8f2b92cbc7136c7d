/*
 * Loads a column's data for a news list screen. refreshData and getNextData fetch pages of
 * PAGE_SIZE articles keyed by lastFileID and parse the reply's arrays into string rows for the
 * NewsListView. pageLoaded then records the last id and whether more pages exist. Sub-columns go
 * to the ThirdColumnView, and insert modules and live notices go to the list view. setNewsListView
 * and setThirdColumnView must be called before the loads that use them. The shared get helper
 * shows and hides loading on the NewsView and reports parse errors there.
 */
package com.galvovex.product.home.presenter;

import android.content.Context;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.core.cache.CacheManager;
import com.galvovex.product.core.network.client.HttpClient;
import com.galvovex.product.digital.callback.RequestCallback;
import com.galvovex.product.home.bean.InsertModuleBean;
import com.galvovex.product.home.bean.LiveNotivceModel;
import com.galvovex.product.home.view.NewsListView;
import com.galvovex.product.home.view.NewsView;
import com.galvovex.product.home.view.ThirdColumnView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Loads a column's articles page by page, its sub-columns, its insert modules and the site's live
 * notices from the news server. The newest article id of each column is remembered in the cache.
 */
public class NewsColumnPresenter {

    /**
     * Each request asks for 10 articles; the reply's hasMore decides whether the list offers
     * another page.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Each row maps field names to text, so numbers such as fileId stay strings until parsed.
     */
    private static final Type ROWS = new TypeToken<ArrayList<HashMap<String, String>>>() {
    }.getType();

    private final Context context;
    private final NewsView view;
    private final ReaderApplication app;
    private final int parentColumnId;
    /**
     * Not final: loadColumnData replaces it, and later pages, sub-column loads and the cached id
     * follow the new column.
     */
    private Column column;
    private NewsListView listView;
    private ThirdColumnView thirdColumnView;

    public NewsColumnPresenter(Context context, NewsView view, Column column, int parentColumnId, ReaderApplication app) {
        this.context = context;
        this.view = view;
        this.column = column;
        this.parentColumnId = parentColumnId;
        this.app = app;
    }

    public void setNewsListView(NewsListView listView) {
        this.listView = listView;
    }

    public void setThirdColumnView(ThirdColumnView thirdColumnView) {
        this.thirdColumnView = thirdColumnView;
    }

    /**
     * The newest article id of the column when it was last loaded, 0 if never.
     */
    public int getLatestFileId() {
        // Reads the key refreshData writes, for example "latestFileId_12" for column 12; a
        // never-loaded column has no entry and gives 0.
        String id = CacheManager.get(context).getAsString(latestKey(column));
        return id == null ? 0 : Integer.parseInt(id);
    }

    public void loadColumnData(Column column) {
        // Switching columns reloads the first page for the new one.
        this.column = column;
        refreshData();
    }

    public void refreshData() {
        // The list is put into its refreshing state before the request is sent.
        listView.setRefreshState(true, true);
        // Captured so the newest id is cached under the column that was asked for, even if
        // loadColumnData switches columns before the reply arrives.
        final Column loading = column;
        get(url("api/getArticles?columnID=" + loading.getColumnId() + "&lastFileID=0&count=" + PAGE_SIZE), new Reply() {
            @Override
            void onReply(JSONObject reply) throws Exception {
                ArrayList<HashMap<String, String>> rows = rows(reply, "list");
                if (!rows.isEmpty()) {
                    // The first row is the newest article, so its fileId becomes the column's
                    // remembered latest id.
                    CacheManager.get(context).put(latestKey(loading), rows.get(0).get("fileId"));
                }
                // The "extra" array is passed only with the first page; a missing array arrives as
                // an empty list.
                listView.getNewData(rows, rows(reply, "extra"));
                pageLoaded(rows, reply);
            }
        });
    }

    /**
     * lastDocId is the last fileId shown, as pageLoaded set it, so the server returns the articles
     * after it.
     */
    public void getNextData(int lastDocId) {
        get(url("api/getArticles?columnID=" + column.getColumnId() + "&lastFileID=" + lastDocId + "&count=" + PAGE_SIZE), new Reply() {
            @Override
            void onReply(JSONObject reply) throws Exception {
                ArrayList<HashMap<String, String>> rows = rows(reply, "list");
                listView.getNextData(rows);
                pageLoaded(rows, reply);
            }
        });
    }

    /**
     * The sub-columns of the column, or of the parent column given for it.
     */
    public void loadThirdColumns() {
        // Without a column, the parent column id given to the constructor is used.
        int columnId = column != null ? column.getColumnId() : parentColumnId;
        HttpClient.getInstance().get(app.serverUrl + "api/getColumns?siteID=" + ReaderApplication.siteId
                + "&parentColumnID=" + columnId, new RequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String json) {
                try {
                    // The reply's columns array is parsed straight into Column objects; a reply
                    // without that array throws and is reported as a failure.
                    ArrayList<Column> columns = new Gson().fromJson(new JSONObject(json).getJSONArray("columns").toString(),
                            new TypeToken<ArrayList<Column>>() {
                            }.getType());
                    thirdColumnView.getThirdColumns(columns);
                } catch (Exception e) {
                    // Parse errors and request failures both report the column's type to the view.
                    thirdColumnView.onThirdColumnsFailed(column.getColumnType());
                }
            }

            @Override
            public void onFail(String msg) {
                thirdColumnView.onThirdColumnsFailed(column.getColumnType());
            }
        });
    }

    public void loadInsertModules(int columnId) {
        get(url("api/getInsertModules?columnID=" + columnId), new Reply() {
            @Override
            void onReply(JSONObject reply) throws Exception {
                ArrayList<InsertModuleBean> modules = new Gson().fromJson(reply.getJSONArray("list").toString(),
                        new TypeToken<ArrayList<InsertModuleBean>>() {
                        }.getType());
                // Insert modules arrive through getNewData with null rows and extras, beside the
                // article pages.
                listView.getNewData(null, null, modules);
            }
        });
    }

    /**
     * Unlike the other loads, this takes the server URL and site id from the caller, and siteID is
     * its only query parameter.
     */
    public void loadLiveNotices(String serverUrl, String siteId) {
        get(serverUrl + "api/getLiveNotices?siteID=" + siteId, new Reply() {
            @Override
            void onReply(JSONObject reply) throws Exception {
                ArrayList<LiveNotivceModel> notices = new Gson().fromJson(reply.getJSONArray("list").toString(),
                        new TypeToken<ArrayList<LiveNotivceModel>>() {
                        }.getType());
                listView.getLiveNotices(notices);
            }
        });
    }

    private void pageLoaded(ArrayList<HashMap<String, String>> rows, JSONObject reply) {
        if (!rows.isEmpty()) {
            // The last row's fileId becomes the next page's lastFileID. For example, rows with
            // fileIds 90 down to 81 make the next request start after 81. An empty page keeps the
            // old value.
            listView.setLastDocId(Integer.parseInt(rows.get(rows.size() - 1).get("fileId")));
        }
        // A reply without hasMore counts as false, which ends paging.
        listView.setHasMoreData(reply.optBoolean("hasMore"));
        listView.onDataLoadFinished();
    }

    /** The rows of the reply's array under this name, none when it has no such array. */
    public static ArrayList<HashMap<String, String>> rows(JSONObject reply, String name) {
        // A missing array parses as "[]", so callers always get a list, possibly empty.
        return new Gson().fromJson(reply.optJSONArray(name) == null ? "[]" : reply.optJSONArray(name).toString(), ROWS);
    }

    private static String latestKey(Column column) {
        return "latestFileId_" + column.getColumnId();
    }

    private String url(String path) {
        // siteID is appended with "&", so path must already hold "?" and one parameter.
        return app.serverUrl + path + "&siteID=" + ReaderApplication.siteId;
    }

    private void get(String url, final Reply reply) {
        HttpClient.getInstance().get(url, new RequestCallback<String>() {
            @Override
            public void onStart() {
                // Every load sent through get shows the shared loading state until its reply or
                // failure.
                view.showLoading();
            }

            @Override
            public void onSuccess(String json) {
                view.hideLoading();
                // Bad JSON, missing arrays and exceptions from the handler all reach showException
                // with their message.
                try {
                    reply.onReply(new JSONObject(json));
                } catch (Exception e) {
                    view.showException(e.getMessage());
                }
            }

            @Override
            public void onFail(String msg) {
                view.hideLoading();
                view.showError(msg);
            }
        });
    }

    /** What to do with one reply of the server. */
    private abstract static class Reply {
        /**
         * Declared to throw so handlers can use JSONObject getters directly; get turns any
         * exception into showException.
         */
        abstract void onReply(JSONObject reply) throws Exception;
    }
}
