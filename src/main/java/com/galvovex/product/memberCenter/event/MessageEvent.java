package com.galvovex.product.memberCenter.event;

/**
 * Events about articles and topics that lists follow.
 */
public class MessageEvent {

    /** An article was praised. */
    public static class ThumbsOnEvent {
        public int newsId;

        public ThumbsOnEvent(int newsId) {
            this.newsId = newsId;
        }
    }

    /** A list is asked to scroll to its top. */
    public static class ListToTopEvent {
        public String source;

        public ListToTopEvent(String source) {
            this.source = source;
        }
    }

    /**
     * A topic changed: type 4000 new rows (data the list), 400003 followed, 400002 unfollowed (data
     * the topic id).
     */
    public static class TopicUpdateEvent {
        public int type;
        /**
         * Untyped: a list for type 4000 and a topic id for 400003 or 400002. Cast according to
         * type.
         */
        public Object data;

        public TopicUpdateEvent(int type, Object data) {
            this.type = type;
            this.data = data;
        }
    }
}
