package com.galvovex.product.newsdetail.view;

import java.util.ArrayList;

/**
 * The screen that TopicSubmitter reports to.
 */
public interface TopicSubmitView {

    void showError(String msg);

    void showException(String msg);

    void showLoading();

    void hideLoading();

    void showNetError();

    /**
     * The server's message for the submitted topic.
     */
    void onSubmitResult(String result);

    void onImagesLoaded(ArrayList<String> imageUrls);
}
