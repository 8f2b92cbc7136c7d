package com.galvovex.product.newsdetail.bean;

/**
 * Posted when a live item that is on (or about to be) is opened, with its id and status.
 */
public class LivingMessageEvent {

    private int liveId;
    private int status;

    /**
     * Both values are stored as given, with no range check.
     */
    public LivingMessageEvent(int liveId, int status) {
        this.liveId = liveId;
        this.status = status;
    }

    public int getLiveId() {
        return liveId;
    }
}
