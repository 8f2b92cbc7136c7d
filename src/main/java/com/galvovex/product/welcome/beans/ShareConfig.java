package com.galvovex.product.welcome.beans;

import java.io.Serializable;

/**
 * The site's share settings: the template of the web page that opens a shared item.
 */
public class ShareConfig implements Serializable {

    private ShareTemplate shareTemplate;

    public ShareConfig(String url2) {
        shareTemplate = new ShareTemplate();
        // The private field can be set here because both classes share one top-level class.
        shareTemplate.url2 = url2;
    }

    public ShareTemplate getShareTemplate() {
        return shareTemplate;
    }

    public static class ShareTemplate implements Serializable {

        private String url2;

        /**
         * The page that opens a shared item, which gets the item in its "data" query value.
         */
        public String getUrl2() {
            return url2;
        }
    }
}
