/*
 * Application entry point. It installs MultiDex, hands setup to QDApplicationUtil and registers a
 * lifecycle callback that tracks the foreground activity. getCurrentActivity returns the activity
 * last resumed. It returns null after that activity pauses and until the next one resumes.
 */
package com.taldabex.community.framework.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.multidex.MultiDex;

import java.io.Closeable;
import java.io.IOException;

public class GonaApplication extends Application {
    private ActivityLifeCallBack gonaActivityLifeCallBack;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext, before onCreate, so classes in secondary dex files can
        // load on older platforms.
        MultiDex.install(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        QDApplicationUtil.getInstance().onCreate(this);
        // The callback is kept in a field so getCurrentActivity can read it later.
        registerActivityLifecycleCallbacks(gonaActivityLifeCallBack = new ActivityLifeCallBack());
    }

    public Activity getCurrentActivity() {
        return gonaActivityLifeCallBack.getActivity();
    }

    private class ActivityLifeCallBack implements Application.ActivityLifecycleCallbacks, Closeable {
        private Activity activity;

        public ActivityLifeCallBack() {
        }

        public Activity getActivity() {
            return activity;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Resume marks the activity as current.
            this.activity = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // Cleared on pause, so between one activity's pause and the next one's resume there is
            // no current activity.
            this.activity = null;
        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }

        @Override
        public void close() throws IOException {
            // Drops the held activity reference.
            if (activity != null) {
                activity = null;
            }
        }
    }
}
