package com.selvevio.sdk.platform;

import android.os.Build;

import java.util.Map;
import java.util.TreeMap;

/**
 * Picks the implementation of an interface for the running API level: among the classes
 * registered by name for a minimum API level, the one with the highest level not above the
 * device's; the default when none applies or the class can't be loaded.
 */
public abstract class PlatformSupportManager<T> {

    private final Class<T> managedInterface;
    private final T defaultImplementation;
    private final TreeMap<Integer, String> implementations = new TreeMap<>();

    protected PlatformSupportManager(Class<T> managedInterface, T defaultImplementation) {
        this.managedInterface = managedInterface;
        this.defaultImplementation = defaultImplementation;
    }

    protected final void addImplementationClass(int minVersion, String className) {
        implementations.put(minVersion, className);
    }

    public final T build() {
        for (Map.Entry<Integer, String> entry : implementations.descendingMap().entrySet()) {
            if (Build.VERSION.SDK_INT >= entry.getKey()) {
                try {
                    Class<? extends T> clazz = Class.forName(entry.getValue()).asSubclass(managedInterface);
                    return clazz.getDeclaredConstructor().newInstance();
                } catch (Exception e) {
                    // not loadable here: try the next lower level, then the default
                }
            }
        }
        return defaultImplementation;
    }
}
