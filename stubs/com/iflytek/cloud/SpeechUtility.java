// Stand-in for the iFlytek speech service's SDK, which no registry serves and which is not rebuilt
// here: it only keeps the parameters the app starts it with.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

    private static SpeechUtility utility;

    private final String params;

    private SpeechUtility(String params) {
        this.params = params;
    }

    /** Starts the speech service for the app with its parameters ("appid=..."). */
    public static SpeechUtility createUtility(Context context, String params) {
        utility = new SpeechUtility(params);
        return utility;
    }

    public static SpeechUtility getUtility() {
        return utility;
    }

    public String getParameter() {
        return params;
    }
}
