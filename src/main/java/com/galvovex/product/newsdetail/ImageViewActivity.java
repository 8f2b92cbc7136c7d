package com.galvovex.product.newsdetail;

import android.app.Activity;

/**
 * An article's pictures, opened with its "news_id".
 */
public class ImageViewActivity extends Activity {
}
