package com.galvovex.product.home.bean;

/**
 * Event: the self-media columns changed.
 */
public class ColumBean {
}
