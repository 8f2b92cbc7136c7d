/*
 * Fetches an article's detail and its recommendations by HTTP GET and hands the parsed result to a
 * DetailView. loadDetail parses the reply into NewsDetailResponse and shows either it or an error.
 * loadRecommend takes the reply's "list" array as maps of strings. Both use the inner Reply, which
 * turns any failed request into one fixed network error message.
 */
package com.galvovex.product.newsdetail.contract;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.core.network.client.HttpClient;
import com.galvovex.product.digital.callback.RequestCallback;
import com.galvovex.product.newsdetail.bean.NewsDetailResponse;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Loads an article's detail and its recommendations from the news server for the detail screen.
 */
public class NewsDetailPresenter {

    /** The detail screen as the presenter reports to it. */
    public interface DetailView {
        void showDetail(NewsDetailResponse detail);

        /**
         * Each map is one recommended article, with every value held as a string.
         */
        void showRecommend(ArrayList<HashMap<String, String>> recommendList);

        void showError(String msg);
    }

    /**
     * The replies call back into this view directly; the presenter keeps it for its whole life.
     */
    private final DetailView view;

    public NewsDetailPresenter(DetailView view) {
        this.view = view;
    }

    public void loadDetail(int newsId) {
        // The address is serverUrl followed directly by the path, so serverUrl must end with a
        // slash.
        HttpClient.getInstance().get(ReaderApplication.getInstance().serverUrl + "api/articleDetail?articleID=" + newsId,
                new Reply() {
                    @Override
                    void onReply(String json) {
                        NewsDetailResponse detail = new Gson().fromJson(json, NewsDetailResponse.class);
                        // Gson returns null for an empty reply. That case, and a detail without a
                        // title, are both reported as a missing article instead of being shown.
                        if (detail == null || detail.title == null) {
                            view.showError("稿件不存在");
                        } else {
                            view.showDetail(detail);
                        }
                    }
                });
    }

    /** Up to count articles like this one. */
    public void loadRecommend(int newsId, int count) {
        HttpClient.getInstance().get(ReaderApplication.getInstance().serverUrl + "api/recommend?articleID=" + newsId
                + "&count=" + count, new Reply() {
            @Override
            void onReply(String json) {
                // The reply is parsed twice: first as a JsonObject to pick "list", then that
                // element as a typed list through the TypeToken. If "list" is absent, Gson returns
                // null for the null element, so showRecommend receives null.
                view.showRecommend(new Gson().<ArrayList<HashMap<String, String>>>fromJson(
                        new Gson().fromJson(json, JsonObject.class).get("list"),
                        new TypeToken<ArrayList<HashMap<String, String>>>() {
                        }.getType()));
            }
        });
    }

    /**
     * Inner and non-static so it can reach view. onStart does nothing and onSuccess forwards the
     * body to onReply.
     */
    private abstract class Reply implements RequestCallback<String> {

        abstract void onReply(String json);

        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(String json) {
            onReply(json);
        }

        @Override
        public void onFail(String msg) {
            // The message from the request is dropped; every failure shows the same text.
            view.showError("网络不给力");
        }
    }
}
