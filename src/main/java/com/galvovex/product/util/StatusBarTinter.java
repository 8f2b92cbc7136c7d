/*
 * Sets an activity's status bar colour through a small builder: call with, then setStatusBarColor,
 * then apply.
 */
package com.galvovex.product.util;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

/**
 * Colours an activity's status bar.
 */
public class StatusBarTinter {

    private final Activity activity;
    /**
     * The colour defaults to 0 when setStatusBarColor is not called.
     */
    private int color;

    private StatusBarTinter(Activity activity) {
        this.activity = activity;
    }

    public static StatusBarTinter with(Activity activity) {
        return new StatusBarTinter(activity);
    }

    public StatusBarTinter setStatusBarColor(int color) {
        this.color = color;
        return this;
    }

    public void apply() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later, the window must draw the system bar backgrounds for
            // setStatusBarColor to show. Below Lollipop, apply does nothing.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(color);
        }
    }
}
