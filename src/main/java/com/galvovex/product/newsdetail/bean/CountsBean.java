package com.galvovex.product.newsdetail.bean;

import java.io.Serializable;

/**
 * An item's counts, carried by EventMessage.CountsMessage.
 */
public class CountsBean implements Serializable {
}
