package com.galvovex.product.newsdetail.bean;

import java.io.Serializable;

/**
 * A live item as a list hands it to the live screen.
 */
public class SeeLiving implements Serializable {

    /** The live item's id (a number). */
    public String fileId;
    public String title;
    public String content;
}
