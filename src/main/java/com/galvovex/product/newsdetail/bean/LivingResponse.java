package com.galvovex.product.newsdetail.bean;

import java.io.Serializable;

/**
 * The news server's detail of a live item.
 */
public class LivingResponse implements Serializable {

    /**
     * Null when the reply has no main object. Callers must check it, as DetailLivingFragment does
     * before posting.
     */
    private MainEntity main;

    public MainEntity getMain() {
        return main;
    }

    /**
     * Gson fills these private fields by name from the JSON, so a renamed field reads as 0 or
     * null.
     */
    public static class MainEntity implements Serializable {

        /** 0 a picture banner, 1 to 3 a video stream. */
        private int type;
        /** 0 preview, 1 live, 2 ended, 3 replay, 4 ended. */
        private int status;
        private String title;
        private String content;
        /** Start time in milliseconds. */
        private long startTime;
        /** 1 when comments are closed. */
        private int discussClosed;
        /**
         * Null when the reply has no config. Each address in it may be null as well.
         */
        private ConfigEntity config;

        public int getType() {
            return type;
        }

        public int getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public long getStartTime() {
            return startTime;
        }

        public int getDiscussClosed() {
            return discussClosed;
        }

        public ConfigEntity getConfig() {
            return config;
        }
    }

    /**
     * The banner picture and the stream addresses: live (cdnUrl) and replay (recordUrl).
     */
    public static class ConfigEntity implements Serializable {

        private String appBannerUrl;
        private String cdnUrl;
        private String recordUrl;

        public String getAppBannerUrl() {
            return appBannerUrl;
        }

        public String getCdnUrl() {
            return cdnUrl;
        }

        public String getRecordUrl() {
            return recordUrl;
        }
    }
}
