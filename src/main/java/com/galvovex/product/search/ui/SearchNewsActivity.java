package com.galvovex.product.search.ui;

import android.app.Activity;

/**
 * Search screen for articles.
 */
public class SearchNewsActivity extends Activity {
}
