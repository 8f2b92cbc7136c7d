package com.galvovex.product.askgov.ui;

import com.galvovex.product.home.ui.newsFragments.NewsColumnListFragment;

/**
 * The home page of a column of readers' questions to the government and their answers, listed like a news column.
 */
public class AskGovListFragment extends NewsColumnListFragment {
}
