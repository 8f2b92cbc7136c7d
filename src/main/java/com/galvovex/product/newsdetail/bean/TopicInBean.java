/*
 * Holds one topic post's fields behind getters with no setters. Serializable lets it be put into
 * an Intent or a Bundle.
 */
package com.galvovex.product.newsdetail.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One topic post of the user's, as the news server lists it. status: 0 pending, 1 passed,
 * 2 refused.
 */
public class TopicInBean implements Serializable {

    private int fileId;
    private int rootID;
    private String topic;
    private String content;
    /**
     * May be null when absent. The getter hands back this list itself, so a caller that changes it
     * changes the bean.
     */
    private ArrayList<String> imgUrl;
    private int status;
    private int auditType;
    private int countPraise;
    private int countDiscuss;
    /**
     * A boxed Long, unlike the int fields, so it is null when absent. Unboxing getPubTime() into a
     * long then throws NullPointerException.
     */
    private Long pubTime;

    public int getFileId() {
        return fileId;
    }

    public int getRootID() {
        return rootID;
    }

    public String getTopic() {
        return topic;
    }

    public String getContent() {
        return content;
    }

    public ArrayList<String> getImgUrl() {
        return imgUrl;
    }

    public int getStatus() {
        return status;
    }

    public int getAuditType() {
        return auditType;
    }

    public int getCountPraise() {
        return countPraise;
    }

    public int getCountDiscuss() {
        return countDiscuss;
    }

    public Long getPubTime() {
        return pubTime;
    }
}
