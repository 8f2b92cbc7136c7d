package com.galvovex.product.welcome.beans;

import java.io.Serializable;

/**
 * The reader's settings.
 */
public class AppSettings implements Serializable {

    /** Whether a video starts by itself when its screen opens. */
    public boolean autoPlayVideo;

    public AppSettings(boolean autoPlayVideo) {
        this.autoPlayVideo = autoPlayVideo;
    }
}
