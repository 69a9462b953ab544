package com.selvevio.sdk.util.prefs.compat;

import com.selvevio.sdk.platform.PlatformSupportManager;

/**
 * The API-level implementation picker of the prefs package: PlatformSupportManager under the
 * name its registries use.
 */
public abstract class ApiLevelFactory<T> extends PlatformSupportManager<T> {

    protected ApiLevelFactory(Class<T> managedInterface, T defaultImplementation) {
        super(managedInterface, defaultImplementation);
    }

    protected final void registerImplementation(int minVersion, String className) {
        addImplementationClass(minVersion, className);
    }
}
