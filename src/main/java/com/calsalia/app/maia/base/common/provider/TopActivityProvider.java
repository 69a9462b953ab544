/*
 * Keeps a weak pointer to the activity most recently created or resumed, fed by lifecycle
 * callbacks from the Application given to init. The pointer is cleared when that same activity is
 * destroyed. getTopActivity therefore returns null before any activity event, after the top
 * activity is destroyed, or once it has been garbage collected.
 */
package com.calsalia.app.maia.base.common.provider;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * The screen in front: follows the app's activities once init has been called.
 */
public class TopActivityProvider implements Application.ActivityLifecycleCallbacks {
    private static final TopActivityProvider INSTANCE = new TopActivityProvider();
    /**
     * Weak, so the provider never keeps a finished activity in memory.
     */
    private WeakReference<Activity> top = new WeakReference<>(null);
    private Application application;

    public static TopActivityProvider getInstance() {
        return INSTANCE;
    }

    /** Follows the given application's activities (once, however often it is called). */
    public synchronized void init(Application app) {
        // Moving to another Application unregisters from the old one first, so callbacks come from
        // one Application only.
        if (application != app) {
            if (application != null) {
                application.unregisterActivityLifecycleCallbacks(this);
            }
            app.registerActivityLifecycleCallbacks(this);
            application = app;
        }
    }

    public Activity getTopActivity() {
        return top.get();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        top = new WeakReference<>(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        top = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only the tracked activity clears the pointer: if B was created after A, destroying A
        // leaves B in place.
        if (top.get() == activity) {
            top = new WeakReference<>(null);
        }
    }
}
