package com.galvovex.product.util;

import android.content.Context;

import com.galvovex.product.ReaderApplication;

/**
 * Reports views of the site's home page to the news server's statistics, at most one a minute,
 * since the home page calls update each time its pages are rebuilt.
 */
public class HomeStatsManager {

    /** Statistics type of the site's home page; its id is the site id. */
    private static final int TYPE_HOME_PAGE = 6;
    private static final int EVENT_VIEW = 0;
    private static final long MIN_INTERVAL = 60 * 1000;

    /**
     * 0 means nothing has been reported yet, so the first update always reports.
     */
    private long lastReport;

    /** The reports go through the application's ArticleStatsManager, so the context is not kept. */
    public HomeStatsManager(Context context) {
    }

    public void update() {
        long now = System.currentTimeMillis();
        // For example, after a report at 1000 ms, an update at 60999 is skipped and one at 61000
        // reports.
        if (lastReport != 0 && now - lastReport < MIN_INTERVAL) {
            return;
        }
        lastReport = now;
        ArticleStatsManager.getInstance(ReaderApplication.getInstance())
                .report(String.valueOf(ReaderApplication.siteId), TYPE_HOME_PAGE, EVENT_VIEW, null);
    }
}
