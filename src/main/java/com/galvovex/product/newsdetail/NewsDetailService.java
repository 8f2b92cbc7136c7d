package com.galvovex.product.newsdetail;

import android.app.Activity;

/**
 * The article detail screens.
 */
public class NewsDetailService {

    /** An article, opened with its "news_id". */
    public static class NewsDetailActivity extends Activity {
    }
}
