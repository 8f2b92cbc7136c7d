/*
 * Makes three news-server calls: an article's comments, a comment's replies, and deletes. Each
 * answer goes through the inner Reply callback, which parses it into a JsonObject and passes it to
 * the request's hook only while a view is attached. attachView must be called before an answer
 * arrives, or the answer is dropped. Lists are read with Gson from named JSON arrays. Failures
 * show nothing, except for deletes, which report false with a fixed message.
 */
package com.galvovex.product.comment.service;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.comment.bean.Comment;
import com.galvovex.product.comment.view.ICommentView;
import com.galvovex.product.core.network.client.HttpClient;
import com.galvovex.product.digital.callback.RequestCallback;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The news server's comment requests: an article's comments, a comment's replies, and deletes.
 * Answers go to the attached view; a failed request shows nothing new.
 */
public class CommentService {

    /**
     * The only receiver of results. It can be set to null to stop updates, and it is read when
     * each answer arrives.
     */
    private ICommentView view;

    public void attachView(ICommentView view) {
        this.view = view;
    }

    /** The article's hot comments and its count newest ones. */
    public void loadComments(int articleId, int count) {
        HttpClient.getInstance().get(ReaderApplication.getInstance().serverUrl + "api/articleComments?articleID="
                + articleId + "&count=" + count, new Reply() {
            @Override
            void onReply(JsonObject reply) {
                // The answer must hold a numeric "total"; "hot" and "list" become the hot and
                // newest lists.
                view.showComments(list(reply, "hot"), list(reply, "list"), reply.get("total").getAsInt());
            }
        });
    }

    /** The comment topId and all its replies. */
    public void loadReplies(int topId) {
        HttpClient.getInstance().get(ReaderApplication.getInstance().serverUrl + "api/commentReplies?topID=" + topId, new Reply() {
            @Override
            void onReply(JsonObject reply) {
                // The "top" object is the comment itself, and "list" holds its replies.
                view.showReplies(new Gson().fromJson(reply.get("top"), Comment.class), list(reply, "list"));
            }
        });
    }

    public void deleteComments(ArrayList<Integer> ids) {
        HashMap<String, String> params = new HashMap<>();
        // All ids go as one comma-separated string, so [4, 9] is sent as "4,9".
        params.put("ids", android.text.TextUtils.join(",", ids));
        params.put("siteID", String.valueOf(ReaderApplication.siteId));
        HttpClient.getInstance().request(ReaderApplication.getInstance().serverUrl + "api/deleteComments", params, new Reply() {
            @Override
            void onReply(JsonObject reply) {
                view.onCommentsDeleted(reply.get("success").getAsBoolean(), reply.get("msg").getAsString());
            }

            @Override
            public void onFail(String msg) {
                // A failed request is reported as an unsuccessful delete, so the view can end its
                // waiting state.
                if (view != null) {
                    view.onCommentsDeleted(false, "删除失败");
                }
            }
        });
    }

    /**
     * Gson gives null for a missing or JSON-null member, so the views can receive null lists.
     */
    private static ArrayList<Comment> list(JsonObject reply, String name) {
        return new Gson().fromJson(reply.get(name), new TypeToken<ArrayList<Comment>>() {
        }.getType());
    }

    /** A JSON object reply, handed on while a view is attached. */
    private abstract class Reply implements RequestCallback<String> {

        abstract void onReply(JsonObject reply);

        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(String json) {
            // Checked when the answer arrives, not when the request starts, so detaching in
            // between drops the answer without parsing it.
            if (view != null) {
                onReply(new Gson().fromJson(json, JsonObject.class));
            }
        }

        @Override
        public void onFail(String msg) {
        }
    }
}
