package com.galvovex.product.comment.view;

import com.galvovex.product.comment.bean.Comment;

import java.util.ArrayList;

/**
 * A screen of comments as CommentService reports to it.
 */
public interface ICommentView {

    /** An article's hot comments, its newest ones and the count of all. */
    void showComments(ArrayList<Comment> hot, ArrayList<Comment> latest, int total);

    /** A comment and its replies. */
    void showReplies(Comment top, ArrayList<Comment> replies);

    /** The server's answer to a delete. */
    void onCommentsDeleted(boolean success, String msg);
}
