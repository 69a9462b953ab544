package com.taldabex.community;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Test helper: the part of the host that runs the services the app starts. Android creates a
 * started service on its first start (onCreate) and hands it each start (onStartCommand, with
 * start ids counting up), until it stops itself; Robolectric only records the starts. This runs
 * each recorded start once, as it finds them (AppRig.settle asks), leaving the records in place,
 * so that a test may still read them. Only services that the manifest declares start, as on a phone.
 */
final class StartedServices {
    private static Application app;
    private static final Set<Intent> run = Collections.newSetFromMap(new IdentityHashMap<>());
    private static final Map<String, ServiceController<? extends Service>> live = new HashMap<>();
    private static int startIds;

    private StartedServices() {
    }

    /** Runs the starts recorded since the last call; whether any ran. */
    static boolean runNew() throws Exception {
        Application now = RuntimeEnvironment.getApplication();
        if (now != app) {
            app = now;
            run.clear();
            live.clear();
        }
        boolean ran = false;
        for (Intent start : shadowOf(now).getAllStartedServices()) {
            ResolveInfo declared = now.getPackageManager().resolveService(start, 0);
            if (!run.add(start) || declared == null) {
                continue;
            }
            String name = declared.serviceInfo.name;
            ServiceController<? extends Service> service = live.get(name);
            if (service != null && shadowOf(service.get()).isStoppedBySelf()) {
                service.destroy();
                service = null;
            }
            if (service == null) {
                service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), start).create();
                live.put(name, service);
            }
            service.withIntent(start).startCommand(0, ++startIds);
            ran = true;
        }
        return ran;
    }
}
