package com.galvovex.product.comment.presenter;

import android.app.Activity;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.core.network.client.HttpClient;
import com.galvovex.product.digital.callback.RequestCallback;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.util.ToastUtil;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Sends a reader's comment to the news server and shows the server's answer.
 */
public class CommentPresenter {

    private final Activity activity;
    private final ReaderApplication app;

    /**
     * The activity is used only to show the toasts.
     */
    public CommentPresenter(Activity activity, ReaderApplication app) {
        this.activity = activity;
        this.app = app;
    }

    /**
     * Comments on the item rootId of the source type (0 an article, 1 a live item), as the signed-in
     * reader or anonymously.
     */
    public void submitComment(String rootId, String sourceType, String content) {
        submitComment(rootId, sourceType, content, 0);
    }

    /**
     * A reply to the comment parentId, or (0) a comment on the item.
     */
    public void submitComment(String rootId, String sourceType, String content, int parentId) {
        // getAccount returns either null or an account with data, so the getData calls below are
        // always safe to make.
        Account account = app.getAccount();
        HashMap<String, String> params = new HashMap<>();
        // 0 marks a comment on the item itself rather than a reply.
        params.put("parentID", String.valueOf(parentId));
        params.put("siteID", String.valueOf(ReaderApplication.siteId));
        params.put("rootID", rootId);
        params.put("sourceType", sourceType);
        params.put("content", content);
        // With no signed-in reader, the comment is sent as user "0" named "匿名用户".
        params.put("userID", account != null ? account.getData().getUid() : "0");
        params.put("userName", account != null ? account.getData().getNickname() : "匿名用户");
        HttpClient.getInstance().request(app.serverUrl + "api/submitComment", params, new RequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String json) {
                String msg;
                try {
                    // optString gives an empty string when there is no "msg". A reply that is not
                    // JSON shows "评论失败".
                    msg = new JSONObject(json).optString("msg");
                } catch (Exception e) {
                    msg = "评论失败";
                }
                // The server's message is shown as is, whether the comment was accepted or
                // refused.
                ToastUtil.show(activity, msg);
            }

            @Override
            public void onFail(String msg) {
                ToastUtil.show(activity, "评论失败");
            }
        });
    }
}
