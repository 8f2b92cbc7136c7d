package com.galvovex.product.welcome.beans;

import java.io.Serializable;

/**
 * The site's configuration as the news server sends it.
 */
public class ConfigResponse implements Serializable {

    /** An article the start screen advertises and the home screen then opens. */
    public static class ArticleEntity implements Serializable {

        /**
         * No constructor or setter sets these, so they keep 0 and null unless a reader such as a
         * JSON parser fills them.
         */
        private int articleType;
        private int fileId;
        private String title;
        private String contentUrl;

        public int getArticleType() {
            return articleType;
        }

        public int getFileId() {
            return fileId;
        }

        public String getTitle() {
            return title;
        }

        public String getContentUrl() {
            return contentUrl;
        }
    }
}
