package com.galvovex.product.digital.util;

import android.os.SystemClock;

/**
 * Drops a tap that comes too soon after the last one.
 */
public class ClickGuard {

    private static final long MIN_GAP = 500;
    /**
     * -1 means no tap yet, so the first tap always passes.
     */
    private static long lastClickTime = -1;

    /**
     * True for a tap within 500 ms of the last accepted one.
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // A dropped tap does not move the mark: taps at 0, 300 and 600 ms pass at 0 and 600.
        if (lastClickTime >= 0 && now >= lastClickTime && now - lastClickTime < MIN_GAP) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
