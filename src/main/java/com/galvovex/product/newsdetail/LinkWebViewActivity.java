package com.galvovex.product.newsdetail;

import android.app.Activity;

/**
 * A web page, opened with its "URL".
 */
public class LinkWebViewActivity extends Activity {
}
