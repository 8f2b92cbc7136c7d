package com.galvovex.product.digital.epaper.ui;

import com.galvovex.product.home.ui.newsFragments.NewsColumnListFragment;

/**
 * The home page of a column of the e-paper's issues, listed like a news column.
 */
public class EpaperFragment extends NewsColumnListFragment {
}
