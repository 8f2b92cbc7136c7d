/*
 * Shows an alert listing the fixed report reasons as soon as it is constructed. Tapping one posts
 * the comment id, that reason, the account's uid or "0" when signed out, and the site id to
 * api/report. The toast shows the reply's msg field on success, or a fixed text on failure.
 */
package com.galvovex.product.comment.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.core.network.client.HttpClient;
import com.galvovex.product.digital.callback.RequestCallback;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.HashMap;

/**
 * Asks why a comment is reported, then sends the report to the news server and shows its answer.
 * It shows itself when made.
 */
public class ReportDialog {

    /**
     * The list click returns a row index into this array, so label order decides which reason is
     * sent.
     */
    static final String[] REASONS = {"色情低俗", "政治敏感", "广告营销", "人身攻击", "其他"};

    private final Context context;
    private final int commentId;

    public ReportDialog(Context context, ViewGroup parent, int commentId) {
        this.context = context;
        this.commentId = commentId;
        // The dialog is built and shown in the constructor, so creating an instance is enough to
        // show it; no reference to the dialog is kept.
        new AlertDialog.Builder(context).setTitle("举报").setItems(REASONS, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the tapped row's index, mapped straight to its label.
                report(REASONS[which]);
            }
        }).show();
    }

    private void report(String reason) {
        Account account = ReaderApplication.getInstance().getAccount();
        HashMap<String, String> params = new HashMap<>();
        params.put("commentID", String.valueOf(commentId));
        params.put("reason", reason);
        // Without a signed-in account the uid is sent as "0".
        params.put("userID", account != null ? account.getData().getUid() : "0");
        params.put("siteID", String.valueOf(ReaderApplication.siteId));
        HttpClient.getInstance().request(ReaderApplication.getInstance().serverUrl + "api/report", params, new RequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String json) {
                // The success body is parsed as a JSON object and its "msg" string is shown as is.
                ToastUtil.show(context, new Gson().fromJson(json, JsonObject.class).get("msg").getAsString());
            }

            @Override
            public void onFail(String msg) {
                // Every transport or HTTP failure shows one fixed text instead of the server's
                // message.
                ToastUtil.show(context, "举报失败");
            }
        });
    }
}
