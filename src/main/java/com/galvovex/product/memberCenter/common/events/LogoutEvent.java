package com.galvovex.product.memberCenter.common.events;

/**
 * Event: The reader signed out.
 */
public class LogoutEvent {
}
