/*
 * Adapter for the replies under one comment that shows at most a single row. Each row is a plain
 * TextView whose text is the formatted user name and a full-width colon in grey, followed by the
 * reply's content. Of the constructor's arguments, only the context and the reply list are kept.
 */
package com.galvovex.product.comment.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.comment.bean.Comment;
import com.galvovex.product.comment.service.CommentService;
import com.galvovex.product.util.DensityUtil;

import java.util.List;

/**
 * The first reply under a comment of an article's list, as "name：text"; the reply list screen
 * has them all.
 */
public class ReplyCommentAdapter extends BaseAdapter {

    private final Context context;
    private final List<Comment> replies;

    public ReplyCommentAdapter(Context context, ReaderApplication app, Comment parent, List<Comment> replies,
                               String currentUserId, CommentService commentService) {
        this.context = context;
        this.replies = replies;
    }

    @Override
    public int getCount() {
        // Caps the rows at one: an empty list gives 0 rows, and a list of 5 replies still gives 1,
        // so only position 0 is ever requested.
        return Math.min(1, replies.size());
    }

    @Override
    public Object getItem(int position) {
        return replies.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the reply's id as sent by the server.
        return replies.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because this adapter only ever creates TextViews, so any recycled view it
        // gets back is one of them.
        TextView view = convertView != null ? (TextView) convertView : new TextView(context);
        Comment reply = replies.get(position);
        String name = DensityUtil.formatUserName(reply.getUserName()) + "：";
        SpannableString text = new SpannableString(name + reply.getContent());
        // Only the name and colon turn grey: for the prefix "ab：" of length 3, the span covers
        // characters 0 to 3.
        text.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(text);
        return view;
    }
}
