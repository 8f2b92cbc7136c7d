package com.galvovex.product.newsdetail.bean;

/**
 * An article's detail as the news server sends it.
 */
public class NewsDetailResponse {

    public String title;
    /**
     * Stays empty when the reply omits subtitle, while the other strings stay null.
     */
    public String subtitle = "";
    public String content;
    /** Published at, in milliseconds. */
    public long publishtime;
    /** Times read, for a video: played. */
    public int countClick;
    public int countPraise;
    /** 1 when comments are closed. */
    public int discussClosed;
    public String picSmall;
}
