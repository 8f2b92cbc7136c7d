package com.galvovex.product.memberCenter.event;

/**
 * Event: lists are asked to refresh; type 2 re-applies the theme.
 */
public class RefreshTypeEvent {

    public int type;

    public RefreshTypeEvent(int type) {
        this.type = type;
    }
}
