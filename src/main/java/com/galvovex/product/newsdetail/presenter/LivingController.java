package com.galvovex.product.newsdetail.presenter;

import android.content.Context;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.core.network.client.HttpClient;
import com.galvovex.product.digital.callback.RequestCallback;
import com.galvovex.product.newsdetail.listener.LivingDataListener;
import com.galvovex.product.newsdetail.view.LivingView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The live item's requests to the news server: the collect state, collect and uncollect, the live
 * room check and the online count. Replies go to the attached view and data listener; after
 * detachView they are dropped.
 */
public class LivingController {

    private final ReaderApplication app;
    /**
     * detachView clears both fields. Every reply checks them, so nothing reaches a closed screen.
     */
    private LivingView view;
    private LivingDataListener dataListener;

    /**
     * For the article articleId of the column columnId (-1 when none); the live screen turns the
     * three options off.
     */
    public LivingController(Context context, int columnId, int articleId, boolean isVideo, boolean isTopic, boolean isSpecial) {
        app = (ReaderApplication) context.getApplicationContext();
    }

    /** For requests that report to no screen. */
    public LivingController() {
        app = ReaderApplication.getInstance();
    }

    public void attachView(LivingView view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
        dataListener = null;
    }

    public void setDataListener(LivingDataListener dataListener) {
        this.dataListener = dataListener;
    }

    /** Whether the user (or this device, for "0") has collected the article. */
    public void queryCollectState(String serverUrl, String uid, int articleId, String deviceId, String sourceType) {
        HttpClient.getInstance().get(serverUrl + "api/collectState?userID=" + uid + "&articleID=" + articleId
                + "&deviceID=" + deviceId + "&sourceType=" + sourceType, new Reply() {
            @Override
            public void onStart() {
                if (dataListener != null) {
                    dataListener.onCollectStart();
                }
            }

            @Override
            void onReply(JSONObject reply) {
                if (dataListener != null) {
                    // A reply without "collected" reads as not collected.
                    dataListener.setCollected(reply.optBoolean("collected"));
                }
            }
        });
    }

    /**
     * Collects the article, or removes it from the collection when collectState is 1 (collected).
     */
    public void collectArticle(String serverUrl, String imageUrl, String uid, String deviceId, String sourceType, int articleId, int collectState) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userID", uid);
        params.put("articleID", String.valueOf(articleId));
        params.put("deviceID", String.valueOf(deviceId));
        params.put("sourceType", sourceType);
        // When there is no image, the server gets an empty field rather than a missing one.
        params.put("imageUrl", imageUrl == null ? "" : imageUrl);
        // Any state other than 1 is sent as 0, which collects the article.
        params.put("type", collectState == 1 ? "1" : "0");
        HttpClient.getInstance().request(serverUrl + "api/collect", params, new Reply() {
            @Override
            void onReply(JSONObject reply) {
                if (dataListener != null) {
                    // Success is passed as the string "true". Any other string is the server's
                    // message, and it is empty when the server sent none.
                    dataListener.onCollectResult(reply.optBoolean("success") ? "true" : reply.optString("msg"));
                }
            }

            // Overrides the shared network-error path. A collect failure, or a reply that is not
            // JSON, goes only to the listener, not to view.showNetError.
            @Override
            public void onFail(String msg) {
                if (dataListener != null) {
                    dataListener.onCollectResult(msg);
                }
            }
        });
    }

    /** Tells the reader when the live room is not open. */
    public void checkLiveRoom(int liveId) {
        HttpClient.getInstance().get(app.serverUrl + "api/liveRoom?liveID=" + liveId, new Reply() {
            @Override
            void onReply(JSONObject reply) {
                // A reply without "success" counts as not open, and its message may be empty.
                if (view != null && !reply.optBoolean("success")) {
                    view.showToast(reply.optString("msg"));
                }
            }
        });
    }

    /** Tells the news server that the reader came back from the live item, so it counts the visit as ended. */
    public void refreshLive(int liveId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("liveID", String.valueOf(liveId));
        HttpClient.getInstance().request(app.serverUrl + "api/liveRefresh", params, new Reply() {
            @Override
            void onReply(JSONObject reply) {
            }
        });
    }

    public void loadOnlineCount(int liveId) {
        HttpClient.getInstance().get(app.serverUrl + "api/liveOnlineCount?liveID=" + liveId, new Reply() {
            @Override
            void onReply(JSONObject reply) {
                if (dataListener != null) {
                    dataListener.setOnlineCount(reply.optInt("count"));
                }
            }
        });
    }

    /** A JSON reply; a failed request or a reply that is not JSON is a network error. */
    private abstract class Reply implements RequestCallback<String> {

        abstract void onReply(JSONObject reply);

        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(String json) {
            try {
                // A blank reply reads as {}, so onReply sees every field as absent (false, 0 or
                // "").
                onReply(new JSONObject(StringUtils.isBlank(json) ? "{}" : json));
            } catch (JSONException e) {
                // A reply that is not JSON takes the same path as a failed request, including any
                // subclass override of onFail.
                onFail(e.getMessage());
            }
        }

        @Override
        public void onFail(String msg) {
            // Reports only to the view. The data listener hears nothing of a failure unless onFail
            // is overridden.
            if (view != null) {
                view.showNetError();
            }
        }
    }
}
