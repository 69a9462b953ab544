/*
 * Keeps a process-wide singleton that tracks the most recently resumed Activity and the
 * application context. init registers lifecycle callbacks whose onActivityResumed stores that
 * activity in a weak reference, so the tracker never keeps it alive by itself. getCurrentActivity
 * requires init first. It returns null until an activity resumes, or after the referenced one has
 * been garbage-collected.
 */
package com.calsalia.lfpaysdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

public class ActivityManager2 {
    /**
     * The instance is created eagerly when the class loads.
     */
    public static final ActivityManager2 instance = new ActivityManager2();
    public WeakReference<Activity> activityRef;
    public Application.ActivityLifecycleCallbacks lifecycleCallbacks;
    public Context appContext;

    public static ActivityManager2 getInstance() {
        return instance;
    }

    /**
     * A non-null lifecycleCallbacks is the only marker that init has run.
     */
    public final void checkInitialized() {
        if (lifecycleCallbacks == null) {
            throw new IllegalStateException("ActivityManager not call init");
        }
    }

    public void setCurrentActivity(Activity activity) {
        // Each resume replaces the reference, so it always points at the last activity resumed.
        activityRef = new WeakReference<>(activity);
    }

    public void init(Application application) {
        // The application context is kept rather than an activity, so holding it does not pin any
        // activity.
        appContext = application.getApplicationContext();

        lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                // Only resume events update the tracked activity; pause and destroy leave it in
                // place until another resume or garbage collection.
                setCurrentActivity(activity);
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {

            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {

            }
        };

        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * No init check is made here, so this returns null before init.
     */
    public Context getContext() {
        return appContext;
    }

    public Activity getCurrentActivity() {
        checkInitialized();
        // The result is null if no activity has resumed yet or if the referenced one has been
        // collected.
        return activityRef == null ? null : activityRef.get();
    }


}
