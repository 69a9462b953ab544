package com.selvevio.sdk.event;

/**
 * The event bus helper of com.selvevio.sdk.event under the name some screens use.
 */
public class QdSdk extends com.selvevio.sdk.event.EventBusHelper {

    private static final QdSdk instance = new QdSdk();

    public static QdSdk getInstance() {
        return instance;
    }
}
