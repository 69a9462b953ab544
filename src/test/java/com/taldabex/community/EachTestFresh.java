package com.taldabex.community;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;

/**
 * Robolectric calls this before each test makes its application: the app's static state that a new
 * process starts without is dropped. The default event bus: screens of earlier tests stayed
 * subscribed to it, and each sign-in's login event had every earlier main screen refresh its tabs
 * and start its door, IM and push sign-ins, a flood of requests that this test then waited for. The
 * tap guards' last taps (static fields, which outlive each test's clock).
 */
public final class EachTestFresh implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            AppRig.forgetLastTaps();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
