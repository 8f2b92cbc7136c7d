package com.galvovex.product.comment.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A reader's comment on an article, or a reply to a comment, as the news server sends it.
 */
public class Comment implements Serializable {

    public int id;
    /** For a reply: the comment it answers and that comment's author. */
    public Info info;
    private int userID;
    private String userName;
    private String userIcon;
    private String content;
    private long created;
    private int countPraise;
    /**
     * The server's "rootID" field fills articleId.
     */
    @SerializedName("rootID")
    private String articleId;
    /**
     * Starts as an empty list, so a comment with no "attachments" field still has a non-null list.
     */
    private ArrayList<Attachment> attachments = new ArrayList<>();
    /** The replies to the comment, oldest first. */
    private ArrayList<Comment> topDiscuss;

    public int getId() {
        return id;
    }

    public int getUserID() {
        return userID;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getContent() {
        return content;
    }

    public long getCreated() {
        return created;
    }

    public int getCountPraise() {
        return countPraise;
    }

    public void setCountPraise(int countPraise) {
        this.countPraise = countPraise;
    }

    public String getArticleId() {
        return articleId;
    }

    public ArrayList<Attachment> getAttachments() {
        return attachments;
    }

    public ArrayList<Comment> getTopDiscuss() {
        return topDiscuss;
    }

    /** A picture posted with the comment. */
    public static class Attachment implements Serializable {
        public String url;
    }

    /**
     * Set only on replies; parentId is the comment being answered.
     */
    public static class Info implements Serializable {
        public int parentId;
        public String parentUser;
    }
}
