package com.galvovex.product.home.ui;

import com.galvovex.product.home.ui.newsFragments.NewsColumnListFragment;

/**
 * The home page of a column of the site's services, listed like a news column.
 */
public class HomeServiceFragment extends NewsColumnListFragment {
}
