package com.galvovex.product.home.view;

/**
 * A screen that loads from the news server.
 */
public interface NewsView {

    void showLoading();

    void hideLoading();

    void showError(String msg);

    void showNetError();

    void showException(String msg);
}
