package com.galvovex.product.util.multiplechoicealbun;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.core.cache.CacheManager;
import com.galvovex.product.home.presenter.HomeInfoPresenter;

/**
 * Whether a home shortcut column has news the reader has not seen.
 */
public class RedDotHelper {

    /**
     * True when the newest article id the server last gave for the column (HomeInfoPresenter keeps
     * it) is above the newest one the reader has loaded in the column's list ("latestFileId_&lt;id&gt;",
     * which NewsColumnPresenter keeps; 0 when never opened).
     */
    public static boolean hasRedDot(Column shortcut, ReaderApplication app) {
        if (shortcut == null || app == null) {
            return false;
        }
        CacheManager cache = CacheManager.get(app);
        long newest = parse(cache.getAsString(HomeInfoPresenter.NEWEST_KEY + shortcut.getColumnId()));
        long seen = parse(cache.getAsString("latestFileId_" + shortcut.getColumnId()));
        // Strictly greater, so equal ids count as seen. For example, newest 105 and seen 100 show
        // a dot.
        return newest > seen;
    }

    private static long parse(String id) {
        try {
            // A missing or non-numeric value counts as 0, so a bad newest id never shows a dot.
            return id == null ? 0 : Long.parseLong(id.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
