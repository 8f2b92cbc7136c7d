/*
 * Holds a self-media account as an XYEntity whose id and name are set once, by its constructor.
 */
package com.galvovex.product.subscribe.bean;

import java.io.Serializable;

/**
 * Self-media accounts.
 */
public class XYSelfMediaBean {

    /** One self-media account. */
    public static class XYEntity implements Serializable {

        /**
         * Being Serializable, an XYEntity can be put in an Intent or Bundle.
         */
        private String xyID;
        private String xyName;

        public XYEntity(String xyID, String xyName) {
            this.xyID = xyID;
            this.xyName = xyName;
        }

        public String getXyID() {
            return xyID;
        }
    }
}
