/*
 * Sends a reader's task to the server's api/taskSubmit endpoint with the site id, the user id and
 * the task name.
 */
package com.galvovex.product.util;

import android.content.Context;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.core.network.client.HttpClient;
import com.galvovex.product.digital.callback.RequestCallback;
import com.galvovex.product.memberCenter.beans.Account;

import java.util.HashMap;

/**
 * Reports a signed-in reader's tasks (such as starting the app) to the news server, which awards
 * points for them.
 */
public class TaskSubmitUtil {

    public enum TaskType {
        APP_START
    }

    public void submit(Context context, TaskType type) {
        ReaderApplication app = ReaderApplication.getInstance();
        Account account = app.getAccount();
        // Readers who are not signed in send nothing.
        if (account == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("siteID", String.valueOf(ReaderApplication.siteId));
        params.put("userID", account.getData().getId());
        // The enum constant's name is sent as is, for example "APP_START".
        params.put("task", type.name());
        // The request is asynchronous. Every callback is empty, so success and failure are both
        // ignored.
        HttpClient.getInstance().request(app.serverUrl + "api/taskSubmit", params, new RequestCallback<String>() {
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
