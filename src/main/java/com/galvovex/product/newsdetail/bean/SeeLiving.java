package com.galvovex.product.newsdetail.bean;

import java.io.Serializable;

/**
 * A live item as a list hands it to the live screen.
 */
public class SeeLiving implements Serializable {

    /** The live item's id (a number). */
    public String fileId;
    /**
     * fileId goes into request URLs as it is, so it must hold only URL-safe characters.
     */
    public String title;
    public String content;
    /** The live item's page and its video stream, when a push opens it. */
    public String url;
    public String multimediaLink;
}
