package com.galvovex.product.home.bean;

/**
 * A notice of a coming or running live item.
 */
public class LiveNotivceModel {

    /**
     * Gson fills these by name from the getLiveNotices list, so renaming one loses its value.
     */
    public int fileId;
    public String title;
    public String startTime;
}
