package com.galvovex.product.newsdetail.listener;

/**
 * Receives the live item's data from LivingController: the collect state and the online count.
 */
public interface LivingDataListener {

    /** A collect-state query has started. */
    void onCollectStart();

    /**
     * The result of a collect-state query. It is false when the reply has no "collected".
     */
    void setCollected(boolean collected);

    /** "true" when the collect or uncollect succeeded, otherwise the server's message. */
    void onCollectResult(String result);

    /**
     * The online count, or 0 when the reply has none.
     */
    void setOnlineCount(int count);
}
