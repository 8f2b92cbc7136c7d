package com.galvovex.product.memberCenter.common.events;

/**
 * Event: The home screen is asked to show its first page.
 */
public class FirstViewEvent {
}
