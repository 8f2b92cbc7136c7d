package com.galvovex.product.base;

import android.app.Activity;

import java.util.ArrayList;

/**
 * The app's open screens, so that leaving the app closes them all.
 */
public class AppManager {

    private static final AppManager INSTANCE = new AppManager();

    private final ArrayList<Activity> activities = new ArrayList<>();

    public static AppManager getInstance() {
        return INSTANCE;
    }

    void add(Activity activity) {
        // An activity added twice is tracked twice, and remove then has to be called once for each
        // add.
        activities.add(activity);
    }

    void remove(Activity activity) {
        activities.remove(activity);
    }

    /** Closes every open screen. */
    public void exit() {
        // Loops over a copy, so a remove during the loop cannot change the list being iterated.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        // Cleared here as well, so screens whose onDestroy has not run yet are no longer tracked.
        activities.clear();
    }
}
