package com.galvovex.product.welcome.beans;

import java.io.Serializable;

/**
 * The reader's settings.
 */
public class AppSettings implements Serializable {

    /** Whether a video starts by itself when its screen opens. */
    public boolean autoPlayVideo;
    /** Whether the reader limits image loading (to Wi-Fi), and whether images may load now. */
    public boolean limitImageLoad;
    /**
     * Starts true, so images load unless something clears it.
     */
    public boolean canLoadImage = true;

    public AppSettings(boolean autoPlayVideo) {
        this.autoPlayVideo = autoPlayVideo;
    }
}
