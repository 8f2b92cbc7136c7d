package com.galvovex.product.home.bean;

import com.galvovex.product.newsdetail.bean.CountsBean;

/**
 * The app's EventBus messages.
 */
public class EventMessage {

    /** An item's counts. */
    public static class CountsMessage {

        public CountsBean countsBean;
    }
}
