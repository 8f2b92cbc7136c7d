package com.galvovex.product.welcome.beans;

import java.io.Serializable;

/**
 * The site's comment rules: whether comments are checked before they show, and whether readers who
 * are not signed in may comment.
 */
public class CommentConfig implements Serializable {

    private int auditType;
    private boolean showAnonymous;

    public CommentConfig(int auditType, boolean showAnonymous) {
        this.auditType = auditType;
        this.showAnonymous = showAnonymous;
    }

    /**
     * 1: a comment shows only after it is checked; 0: at once.
     */
    public int getAuditType() {
        return auditType;
    }

    public boolean isShowAnonymous() {
        return showAnonymous;
    }
}
