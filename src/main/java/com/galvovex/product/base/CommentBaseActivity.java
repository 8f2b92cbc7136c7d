package com.galvovex.product.base;

import android.os.Bundle;

import com.afollestad.materialdialogs.MaterialDialog;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.comment.presenter.CommentPresenter;
import com.galvovex.product.newsdetail.bean.SeeLiving;

/**
 * Base of the screens on which readers comment: the theme colour and the comment dialog, whose text
 * the subclass's commentPresenter sends as a comment on the screen's item (a live item by its
 * "seeLiving" fileId, otherwise the article "newsid").
 */
public abstract class CommentBaseActivity extends BaseActivity {

    protected String themeColor;
    protected MaterialDialog commentDialog;
    /**
     * Subclasses must set this before a comment is sent; submitComment calls it without a null
     * check.
     */
    protected CommentPresenter commentPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, because that call runs initViews and loadData, which may read
        // themeColor.
        themeColor = ReaderApplication.getInstance().themeConfig.getThemeColor();
        super.onCreate(savedInstanceState);
        // Built after super.onCreate, so commentDialog is still null while initViews and loadData
        // run.
        commentDialog = new MaterialDialog.Builder(this)
                .title("发表评论")
                .input("说点什么吧", "", false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        submitComment(input.toString());
                    }
                })
                .positiveText("发送")
                .build();
    }

    /**
     * The dialog's title: a reply to a comment, or (false) a comment on the item.
     */
    protected void setReplyMode(boolean reply) {
        commentDialog.setTitle(reply ? "回复评论" : "发表评论");
    }

    /** Sends the dialog's text; a screen whose extras name its item otherwise overrides it. */
    protected void submitComment(String content) {
        Bundle extras = getIntent().getExtras();
        // A live item in the extras takes precedence over the article id.
        SeeLiving live = extras == null ? null : (SeeLiving) extras.getSerializable("seeLiving");
        if (live != null) {
            commentPresenter.submitComment(live.fileId, "1", content);
        } else if (extras != null) {
            // A missing "newsid" is sent as article 0. With no extras at all, nothing is sent.
            commentPresenter.submitComment(String.valueOf(extras.getInt("newsid")), "0", content);
        }
    }
}
