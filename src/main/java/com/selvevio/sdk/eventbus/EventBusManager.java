package com.selvevio.sdk.eventbus;

/**
 * The event bus helper of com.selvevio.sdk.event under the name some screens use.
 */
public class EventBusManager extends com.selvevio.sdk.event.EventBusHelper {

    private static final EventBusManager instance = new EventBusManager();

    public static EventBusManager getInstance() {
        return instance;
    }
}
