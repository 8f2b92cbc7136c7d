package com.galvovex.product.comment.ui;

import android.app.Activity;

/** All comments of an article, opened with its "newsid", "title" and "imageUrl". */
public class CommentActivity extends Activity {
}
