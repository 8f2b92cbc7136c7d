package com.galvovex.product.util;

import com.galvovex.product.ReaderApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The reader's actions on items during this run of the app (opened, collected, shared, closed),
 * each with the item's id and its column names, kept until the app cleans up on exit.
 */
public class AppCleaner {

    private static AppCleaner instance;

    private final List<String> records = new ArrayList<>();
    private String casNames;

    /**
     * There is one instance for the process, whatever app is passed.
     */
    public static synchronized AppCleaner getInstance(ReaderApplication app) {
        if (instance == null) {
            instance = new AppCleaner();
        }
        return instance;
    }

    public void recordOpen(String id, String casNames) {
        record("open", id, casNames);
    }

    public void recordCollect(String id, String casNames) {
        record("collect", id, casNames);
    }

    public void recordPraise(String id, String casNames) {
        record("praise", id, casNames);
    }

    public void recordShare(String id, String casNames) {
        record("share", id, casNames);
    }

    public void recordClose(String id, String casNames) {
        record("close", id, casNames);
    }

    /** The column names of the page in front, for records that come without their own. */
    public void setCasNames(String casNames) {
        this.casNames = casNames;
    }

    /** Drops this run's records when the app exits. */
    public synchronized void clean() {
        // Also forgets the front page's column names.
        records.clear();
        casNames = null;
    }

    private synchronized void record(String action, String id, String casNames) {
        // A record's own names take priority, then the front page's, then "".
        String names = casNames != null ? casNames : this.casNames;
        // Fields are tab separated: action, id, names. For example, "open\t12\tnews".
        records.add(action + "\t" + id + "\t" + (names == null ? "" : names));
    }
}
