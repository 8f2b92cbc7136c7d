/*
 * Builds an upload form for a topic and sends it with HttpClient.upload, then passes the server's
 * message to the attached view. The form merges the caller's params with the remote picture URLs,
 * the material, the token and mediaType. Local picture paths go out as uploaded files. detachView
 * clears the view, so later replies are dropped.
 */
package com.galvovex.product.newsdetail.presenter;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.core.network.client.HttpClient;
import com.galvovex.product.digital.callback.RequestCallback;
import com.galvovex.product.newsdetail.view.TopicSubmitView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Sends a topic with its pictures to the news server and hands the server's message to the view.
 */
public class TopicSubmitter {

    private TopicSubmitView view;

    public TopicSubmitter(TopicSubmitView view) {
        this.view = view;
    }

    /**
     * Local pictures are uploaded with the topic; pictures already on the server (an edited topic's
     * http URLs) are sent as "imgUrl", comma separated.
     */
    public void submitTopic(HashMap params, ArrayList<String> imagePaths, JSONObject materialJson,
                            String baseUrl, String token, String mediaType) {
        // Every key and value goes through String.valueOf, so a null value is sent as the text
        // "null".
        HashMap<String, String> form = new HashMap<>();
        for (Object key : params.keySet()) {
            form.put(String.valueOf(key), String.valueOf(params.get(key)));
        }
        ArrayList<File> files = new ArrayList<>();
        StringBuilder imgUrl = new StringBuilder();
        // imagePaths must not be null. Any path starting with http, https included, counts as
        // remote. For example, remote A, local B and remote C give imgUrl "A,C" and one file, B.
        for (String path : imagePaths) {
            if (path.startsWith("http")) {
                imgUrl.append(imgUrl.length() > 0 ? "," : "").append(path);
            } else {
                files.add(new File(path));
            }
        }
        // Set after the caller's params, so these four keys replace any the caller passed. With no
        // remote pictures, imgUrl is empty.
        form.put("imgUrl", imgUrl.toString());
        // A null materialJson is sent as "null".
        form.put("material", String.valueOf(materialJson));
        form.put("token", token);
        form.put("mediaType", mediaType);
        HttpClient.getInstance().upload(baseUrl + "api/submitTopic", form, files, new RequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String json) {
                // A blank reply, one that is not JSON, or one without "msg" all give the view an
                // empty message.
                String msg = "";
                if (!StringUtils.isBlank(json)) {
                    try {
                        msg = new JSONObject(json).optString("msg");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (view != null) {
                    view.onSubmitResult(msg);
                }
            }

            @Override
            public void onFail(String msg) {
                // A failed request reaches the view through the same method, carrying the failure
                // message.
                if (view != null) {
                    view.onSubmitResult(msg);
                }
            }
        });
    }

    public void detachView() {
        view = null;
    }
}
