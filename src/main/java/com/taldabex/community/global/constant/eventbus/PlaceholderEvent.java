/*
 * Field-less class that does not extend BaseEvent. Its explicit constructor matches the default
 * one.
 */
package com.taldabex.community.global.constant.eventbus;

/**
 * description :占位的EventBus bean
 */

public class PlaceholderEvent {

    public PlaceholderEvent() {
    }
}
