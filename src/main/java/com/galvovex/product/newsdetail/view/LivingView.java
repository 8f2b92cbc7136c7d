package com.galvovex.product.newsdetail.view;

/**
 * The live screen as LivingController reports to it.
 */
public interface LivingView {

    void showLoading();

    void hideLoading();

    void showError(String msg);

    void showToast(String msg);

    /**
     * LivingController calls this when a request fails or its reply is not JSON.
     */
    void showNetError();

    void showException(String msg);
}
