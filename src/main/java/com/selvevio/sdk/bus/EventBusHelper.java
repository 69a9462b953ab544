package com.selvevio.sdk.bus;

/**
 * The event bus helper of com.selvevio.sdk.event under the name some screens use.
 */
public class EventBusHelper extends com.selvevio.sdk.event.EventBusHelper {

    private static final EventBusHelper instance = new EventBusHelper();

    public static EventBusHelper getInstance() {
        return instance;
    }
}
