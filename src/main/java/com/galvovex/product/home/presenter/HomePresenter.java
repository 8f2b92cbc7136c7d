package com.galvovex.product.home.presenter;

import android.content.Context;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.core.network.client.HttpClient;
import com.galvovex.product.digital.callback.RequestCallback;
import com.galvovex.product.welcome.beans.AppSpecialConfBean;

/**
 * The home screen's start: the site's special configuration (gray mode, privacy policy and service
 * terms) from the news server, for the screens opened from now on.
 */
public class HomePresenter {

    public HomePresenter(Context context) {
    }

    public void init() {
        final ReaderApplication app = ReaderApplication.getInstance();
        HttpClient.getInstance().get(app.serverUrl + "api/getSpecialConf?siteID=" + ReaderApplication.siteId,
                new RequestCallback<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String json) {
                        // The configuration is read from the reply's "conf".
                        AppSpecialConfBean conf = AppSpecialConfBean.objectFromData(json, "conf");
                        // A reply without a readable configuration keeps the previous
                        // app.appConfig.
                        if (conf != null) {
                            // Replaced on the main thread; screens already open keep what they
                            // read before.
                            app.appConfig = conf;
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                    }
                });
    }
}
