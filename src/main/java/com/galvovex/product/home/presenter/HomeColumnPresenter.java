package com.galvovex.product.home.presenter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.core.cache.CacheManager;
import com.galvovex.product.core.network.client.HttpClient;
import com.galvovex.product.digital.callback.RequestCallback;
import com.galvovex.product.home.view.NewsColumnView;
import com.galvovex.product.welcome.beans.ColumnsResponse;
import com.galvovex.product.welcome.presenter.ColumnPresenter;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * Loads the sub-columns of a home column and splits them into the reader's subscribed columns (in
 * the kept order) and the others, as the subscribe popup cached them under
 * "cache_selected_columns_&lt;attId&gt;_siteID_&lt;siteId&gt;" and "cache_unselected_columns_...".
 * Without a cached list every column is subscribed. A location column (style "205") has cities as
 * its sub-columns; they are loaded next for the view to put the reader's city in its place.
 */
public class HomeColumnPresenter implements ColumnPresenter {

    private final Context context;
    private final NewsColumnView view;
    private final int attId;
    private final ReaderApplication app;

    public HomeColumnPresenter(Context context, NewsColumnView view, int attId, ReaderApplication app) {
        this.context = context;
        this.view = view;
        this.attId = attId;
        this.app = app;
    }

    @Override
    public void loadColumns() {
        // The loading view shows from the request's start until either outcome.
        getColumns(attId, new RequestCallback<ArrayList<Column>>() {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onSuccess(ArrayList<Column> all) {
                view.hideLoading();
                showColumns(all);
            }

            @Override
            public void onFail(ArrayList<Column> none) {
                // getColumns has already shown the error on the view.
                view.hideLoading();
            }
        });
    }

    private void showColumns(ArrayList<Column> all) {
        // With attId 12 and siteId 1 the keys end in "12_siteID_1".
        String keySuffix = attId + "_siteID_" + ReaderApplication.siteId;
        ArrayList<Column> cachedSelected = cached("cache_selected_columns_" + keySuffix);
        ArrayList<Column> cachedUnselected = cached("cache_unselected_columns_" + keySuffix);
        ArrayList<Column> selected = new ArrayList<>();
        ArrayList<Column> unselected = new ArrayList<>();
        // The unselected list is read only with a selected one; without it every column counts as
        // new and is subscribed.
        if (cachedSelected != null) {
            // The kept order, with the server's current data; columns the server dropped are left out.
            keep(cachedSelected, all, selected);
            if (cachedUnselected != null) {
                keep(cachedUnselected, all, unselected);
            }
        }
        // Columns the reader has not seen yet (all of them without a cache) are subscribed.
        for (Column column : all) {
            // Membership is by column id; the server's order decides where new columns go, after
            // the kept ones.
            if (find(selected, column.getColumnId()) == null && find(unselected, column.getColumnId()) == null) {
                selected.add(column);
            }
        }
        view.setUnselectedColumns(unselected);
        view.setColumns(selected, 0, app.leftShortcut, app.rightShortcut);
        // Without a subscribed column the view adds its own column, and no cities load.
        if (selected.isEmpty()) {
            view.addArgumentColumn();
            return;
        }
        // Only the first location column among the subscribed ones loads cities; the loop stops
        // there.
        for (Column column : selected) {
            if ("205".equalsIgnoreCase(column.getColumnStyle())) {
                loadCities(column);
                return;
            }
        }
    }

    private void loadCities(Column location) {
        getColumns(location.getColumnId(), new RequestCallback<ArrayList<Column>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ArrayList<Column> cities) {
                // The cities go to the view, which puts the reader's city in place of the location
                // column.
                view.setChosenColumns(cities);
            }

            @Override
            public void onFail(ArrayList<Column> none) {
                // The pages are still built, with the location column itself.
                view.setChosenColumns(new ArrayList<Column>());
            }
        });
    }

    /**
     * Asks the news server for the sub-columns of parentId; a failure is shown on the view before
     * callback.onFail.
     */
    private void getColumns(int parentId, final RequestCallback<ArrayList<Column>> callback) {
        // For parent 5 on site 1 this asks "api/getColumns?siteID=1&parentColumnID=5".
        HttpClient.getInstance().get(app.serverUrl + "api/getColumns?siteID=" + ReaderApplication.siteId
                + "&parentColumnID=" + parentId, new RequestCallback<String>() {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onSuccess(String json) {
                // A reply that comes after the page has closed has no page left to fill.
                if (view instanceof Fragment && !((Fragment) view).isAdded()) {
                    return;
                }
                ColumnsResponse response = null;
                try {
                    // A reply that is not valid JSON leaves response null and fails like one
                    // without columns.
                    response = new Gson().fromJson(json, ColumnsResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (response == null || response.columns == null) {
                    // Goes through this callback's onFail, so the view shows this text before
                    // callback.onFail.
                    onFail("栏目数据错误");
                } else {
                    callback.onSuccess(response.columns);
                }
            }

            @Override
            public void onFail(String msg) {
                view.showError(msg);
                // Carries null; the failure has no columns.
                callback.onFail(null);
            }
        });
    }

    private ArrayList<Column> cached(String key) {
        Object cached = CacheManager.get(context).getAsObject(key);
        // Only a cached ColumnsResponse counts; anything else under the key, or nothing, gives
        // null.
        return cached instanceof ColumnsResponse ? ((ColumnsResponse) cached).columns : null;
    }

    /** Adds to out, in the order of kept, the columns of all that kept names by id. */
    private static void keep(ArrayList<Column> kept, ArrayList<Column> all, ArrayList<Column> out) {
        for (Column column : kept) {
            // Null entries are skipped, an id repeated in kept is added once, and the server's
            // current Column replaces the cached one.
            Column current = column == null ? null : find(all, column.getColumnId());
            if (current != null && find(out, current.getColumnId()) == null) {
                out.add(current);
            }
        }
    }

    /**
     * The first column with that id, or null.
     */
    private static Column find(ArrayList<Column> columns, int columnId) {
        for (Column column : columns) {
            if (column.getColumnId() == columnId) {
                return column;
            }
        }
        return null;
    }
}
