package com.galvovex.product.welcome.presenter;

/**
 * Loads a list of columns from the news server and hands it to its view.
 */
public interface ColumnPresenter {

    /**
     * Takes no arguments; which columns to load is up to the implementation.
     */
    void loadColumns();
}
