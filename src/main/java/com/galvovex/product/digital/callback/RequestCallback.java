package com.galvovex.product.digital.callback;

/**
 * Result of a request to the news server, delivered on the main thread.
 */
public interface RequestCallback<T> {

    /**
     * Called before the request is sent.
     */
    void onStart();

    void onSuccess(T t);

    /**
     * Takes the same type as onSuccess; callers pass an error text or null.
     */
    void onFail(T t);
}
