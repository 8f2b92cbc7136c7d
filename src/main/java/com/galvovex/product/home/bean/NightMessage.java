package com.galvovex.product.home.bean;

/**
 * Event: the night mode was switched.
 */
public class NightMessage {
}
