package com.galvovex.product.memberCenter.common.events;

/**
 * Event: Shortcut columns have news the reader has not seen (red dots to refresh).
 */
public class RedDocEvent {
}
