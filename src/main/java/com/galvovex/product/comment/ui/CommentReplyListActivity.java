/*
 * Shows one comment with its replies. The extras name the comment, CommentService loads its
 * replies and calls back showReplies, which builds a ReplyAdapter. A successful delete reloads the
 * list. A reply keeps the tapped comment and submits through the presenter with its id. EventBus
 * registration and the service's view link last from initViews until onDestroy.
 */
package com.galvovex.product.comment.ui;

import android.os.Bundle;
import android.widget.ListView;

import com.galvovex.product.R;
import com.galvovex.product.base.CommentBaseActivity;
import com.galvovex.product.comment.adapter.ReplyAdapter;
import com.galvovex.product.comment.bean.Comment;
import com.galvovex.product.comment.presenter.CommentPresenter;
import com.galvovex.product.comment.service.CommentService;
import com.galvovex.product.comment.view.ICommentView;
import com.galvovex.product.util.ToastUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * A comment of an article and all its replies (ReplyAdapter), opened with the comment's
 * "parentId", the article's "theNewsID", "title" and "imageUrl", and "discussClosed". Replies go
 * through the comment dialog; "back to the article" closes the screen.
 */
public class CommentReplyListActivity extends CommentBaseActivity implements ReplyAdapter.ReplyListener, ICommentView {

    ListView listView;
    ReplyAdapter adapter;
    private int parentId;
    private String newsId;
    private int discussClosed;
    private String imageUrl;
    private String title;
    private Comment replyTo;
    private CommentService commentService;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detail_list;
    }

    @Override
    protected void loadArguments(Bundle extras) {
        // getInt gives 0 for a missing extra; this id keys the first load and every reload after a
        // delete.
        parentId = extras.getInt("parentId");
        newsId = extras.getString("theNewsID");
        discussClosed = extras.getInt("discussClosed");
        imageUrl = extras.getString("imageUrl");
        title = extras.getString("title");
    }

    @Override
    protected void initViews() {
        listView = (ListView) findViewById(R.id.detail_list);
        commentPresenter = new CommentPresenter(this, readApp);
        commentService = new CommentService();
        // The service reports back through ICommentView; onDestroy detaches it with null so a late
        // answer finds no view.
        commentService.attachView(this);
        // Registering lets onBackToArticle receive ReplyAdapter posts on the default bus;
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void loadData() {
        commentService.loadReplies(parentId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        commentService.attachView(null);
    }

    /** Back to the article, which opened this screen. */
    @Subscribe
    public void onBackToArticle(ReplyAdapter replyAdapter) {
        // Any ReplyAdapter posted on the default bus closes this screen, whichever adapter posted
        // it.
        finish();
    }

    @Override
    public void showReplies(Comment top, ArrayList<Comment> replies) {
        // With no top comment there is nothing to anchor the list, so the screen closes instead of
        // showing replies.
        if (top == null) {
            finish();
            return;
        }
        // A new adapter is built on each load, so a reload after a delete replaces the whole list.
        adapter = new ReplyAdapter(this, replies, top, discussClosed, imageUrl, title, statusBarColor, isGrayMode, commentService, this);
        listView.setAdapter(adapter);
    }

    /**
     * This screen shows only reply lists, so article comment lists are ignored.
     */
    @Override
    public void showComments(ArrayList<Comment> hot, ArrayList<Comment> latest, int total) {
    }

    @Override
    public void onCommentsDeleted(boolean success, String msg) {
        // The server's message is toasted whether the delete succeeded or not.
        ToastUtil.show(this, msg);
        if (success) {
            commentService.loadReplies(parentId);
        }
    }

    @Override
    public void onReply(Object data) {
        // onReply must run before submitComment, since the submit reads this comment's id as the
        // reply target.
        replyTo = (Comment) data;
        setReplyMode(true);
        commentDialog.show();
    }

    @Override
    protected void submitComment(String content) {
        // Sends the article id, a fixed "0", the text and the target comment's id.
        commentPresenter.submitComment(newsId, "0", content, replyTo.getId());
    }
}
