package com.galvovex.product.welcome.beans;

import java.io.Serializable;

/**
 * The site's comment rules: whether comments are checked before they show, and whether readers who
 * are not signed in may comment.
 */
public class CommentConfig implements Serializable {

    private int auditType;
    private boolean showAnonymous;
    private int countNew;
    private String defaultIconUrl;

    /**
     * The fields have no setters, so a change of rules needs a new object.
     */
    public CommentConfig(int auditType, boolean showAnonymous, int countNew, String defaultIconUrl) {
        this.auditType = auditType;
        this.showAnonymous = showAnonymous;
        this.countNew = countNew;
        this.defaultIconUrl = defaultIconUrl;
    }

    /** How many of the newest comments an article shows; the comment screen has the rest. */
    public int getCountNew() {
        return countNew;
    }

    /** The avatar of the site's official replies. */
    public String getDefaultIconUrl() {
        return defaultIconUrl;
    }

    /**
     * 1: a comment shows only after it is checked; 0: at once.
     */
    public int getAuditType() {
        return auditType;
    }

    /**
     * True lets readers who are not signed in comment.
     */
    public boolean isShowAnonymous() {
        return showAnonymous;
    }
}
