/*
 * Posts a reader's praise of an article to the news server as a form through Retrofit, and relays
 * the outcome to a RequestCallback. getInstance builds one service the first time it is asked.
 * submitPraise queues the call and sends the body text to onSuccess. A non-2xx status, a body read
 * error or a transport failure goes to onFail.
 */
package com.galvovex.product.newsdetail.data;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.digital.callback.RequestCallback;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Sends a reader's praise of an article to the news server.
 */
public class PraiseApi {

    /**
     * Created on the first getInstance, which reads serverUrl only then; later changes to
     * serverUrl are not seen.
     */
    private static PraiseApi instance;

    private final Service service;

    interface Service {

        @FormUrlEncoded
        @POST("api/praise")
        Call<ResponseBody> praise(@Field("userID") String userId, @Field("articleID") String articleId, @Field("type") int type);
    }

    private PraiseApi(String serverUrl) {
        // Retrofit requires the base URL to end with a slash or build throws. No converter is
        // added, so the service returns ResponseBody.
        service = new Retrofit.Builder().baseUrl(serverUrl).build().create(Service.class);
    }

    /**
     * synchronized so two threads calling first at once still build a single instance.
     */
    public static synchronized PraiseApi getInstance() {
        if (instance == null) {
            instance = new PraiseApi(ReaderApplication.getInstance().serverUrl);
        }
        return instance;
    }

    /**
     * Praises the article for the user ("0" when nobody is signed in). The callback's onStart runs
     * now; the reply's body (or the failure) comes later on the main thread.
     */
    public Call<ResponseBody> submitPraise(String uid, String articleId, int type, final RequestCallback<String> callback) {
        Call<ResponseBody> call = service.praise(uid, articleId, type);
        // onStart runs on the caller's thread before the request is queued.
        callback.onStart();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // isSuccessful means a status from 200 to 299; otherwise onFail gets the HTTP
                // reason phrase.
                if (!response.isSuccessful()) {
                    callback.onFail(response.message());
                    return;
                }
                try {
                    // string() reads the whole body and closes it; an I/O error during the read
                    // goes to onFail.
                    callback.onSuccess(response.body().string());
                } catch (IOException e) {
                    callback.onFail(e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callback.onFail(t.getMessage());
            }
        });
        // The caller may cancel the returned call; Retrofit then reports the cancellation through
        // onFailure, which reaches onFail.
        return call;
    }
}
