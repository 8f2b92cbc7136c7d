/*
 * Wraps one shared OkHttpClient. get, request and upload each build a Request and pass it to
 * enqueue, which calls onStart and runs the call asynchronously. deliver posts every outcome to
 * the main looper: onSuccess gets the body of a 2xx reply and onFail the error or status message.
 */
package com.galvovex.product.core.network.client;

import android.os.Handler;
import android.os.Looper;

import com.galvovex.product.digital.callback.RequestCallback;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends requests to the news server with OkHttp and hands each reply body to the main thread.
 */
public class HttpClient {

    /**
     * Created lazily by getInstance, which is synchronized so two threads cannot each make one.
     */
    private static HttpClient instance;

    /**
     * One client for all requests lets OkHttp share its connection pool and threads.
     */
    private final OkHttpClient client = new OkHttpClient();
    /**
     * Bound to the main looper so callbacks reach the UI thread whatever thread OkHttp answers on.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    public Call get(String url, RequestCallback<String> callback) {
        return enqueue(new Request.Builder().url(url).build(), callback);
    }

    /**
     * Posts params as a form.
     */
    public Call request(String url, Map params, RequestCallback<String> callback) {
        FormBody.Builder body = new FormBody.Builder();
        // Keys and values become text through String.valueOf, so a null value is sent as the text
        // "null".
        for (Object key : params.keySet()) {
            body.add(String.valueOf(key), String.valueOf(params.get(key)));
        }
        return enqueue(new Request.Builder().url(url).post(body.build()).build(), callback);
    }

    /**
     * Posts params and files as one multipart form, each file under the part name "file".
     */
    public Call upload(String url, Map params, List<File> files, RequestCallback<String> callback) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Object key : params.keySet()) {
            body.addFormDataPart(String.valueOf(key), String.valueOf(params.get(key)));
        }
        for (File file : files) {
            // Every file gets the same part name and a fixed image media type, whatever its
            // content.
            body.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
        }
        return enqueue(new Request.Builder().url(url).post(body.build()).build(), callback);
    }

    private Call enqueue(Request request, final RequestCallback<String> callback) {
        // onStart runs synchronously, before queuing, on the thread that called get, request or
        // upload.
        callback.onStart();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // A network failure passes the exception's message to onFail.
                deliver(callback, false, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read in full even for an error status.
                String body = response.body().string();
                // A non-2xx reply passes its status message, not the body, to onFail; for example,
                // a 500 reply yields its status text.
                deliver(callback, response.isSuccessful(), response.isSuccessful() ? body : response.message());
            }
        });
        // Returned so the caller can cancel the request.
        return call;
    }

    private void deliver(final RequestCallback<String> callback, final boolean success, final String text) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The success flag was fixed on OkHttp's thread; only the callback runs here on
                // the main thread.
                if (success) {
                    callback.onSuccess(text);
                } else {
                    callback.onFail(text);
                }
            }
        });
    }
}
