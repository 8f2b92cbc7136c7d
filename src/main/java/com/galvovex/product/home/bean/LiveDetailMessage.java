package com.galvovex.product.home.bean;

import com.galvovex.product.newsdetail.bean.LivingResponse;

/**
 * Posted when a live item's detail has come from the news server.
 */
public class LiveDetailMessage {

    /**
     * Kept as passed in; receivers read the server's response itself.
     */
    public LivingResponse livingResponse;

    public LiveDetailMessage(LivingResponse livingResponse) {
        this.livingResponse = livingResponse;
    }
}
