package com.galvovex.product.memberCenter.common.events;

/**
 * Event: The reader asked to download the subscribed columns for offline reading.
 */
public class DownloadEvent {
}
