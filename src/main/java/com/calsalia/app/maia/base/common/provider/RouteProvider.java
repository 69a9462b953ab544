package com.calsalia.app.maia.base.common.provider;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.HashMap;
import java.util.Map;

/**
 * Finds Maia's services: one registered here (Maia registers its own at start), else the one
 * ARouter routes to.
 */
public class RouteProvider {
    private static final RouteProvider INSTANCE = new RouteProvider();
    private final Map<Class<?>, Object> services = new HashMap<>();

    public static RouteProvider getInstance() {
        return INSTANCE;
    }

    public synchronized <T> void register(Class<T> type, T service) {
        services.put(type, service);
    }

    @SuppressWarnings("unchecked")
    public synchronized <T extends IProvider> T getService(Class<T> type) {
        Object service = services.get(type);
        if (service != null) {
            return (T) service;
        }
        return ARouter.getInstance().navigation(type);
    }
}
