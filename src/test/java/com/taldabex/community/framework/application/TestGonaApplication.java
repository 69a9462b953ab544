package com.taldabex.community.framework.application;

import android.app.Instrumentation;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.view.WindowManagerGlobal;

import androidx.core.content.FileProvider;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitor;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.taldabex.community.AppRig;

import org.robolectric.shadows.ShadowContentResolver;

import java.lang.reflect.Field;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Map;

/**
 * Test helper: the manifest's application as Robolectric makes it (its rule: the class of that name
 * with "Test" before it, in the same package, when the tests have one), with the part of the host
 * that Robolectric leaves out. Android creates the manifest's content providers as the application
 * starts, after attachBaseContext and before onCreate (ActivityThread.installContentProviders, in
 * initOrder); Robolectric 4.18 creates a provider only when a resolver first asks for its authority.
 * This creates and attaches them there, so their onCreate has run as on a phone (FaceSDKProvider
 * sets up the face SDK's client in it). At a test's end (Robolectric terminates the application
 * then) what the test started is stopped: its requests' answers are left to be dropped, its
 * activities are paused, stopped and destroyed and each window left (theirs, their dialogs') is
 * removed, so that no screen of it lays out, or loads, in the next test (whose set-up runs the main
 * looper).
 */
public class TestGonaApplication extends GonaApplication {

    @Override
    public void onCreate() {
        try {
            // A test's application is a new process to the app, with its files in a new directory;
            // FileProvider (androidx.core 1.3) keeps the roots it read per authority in a static
            // cache, which a new process starts without.
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
            ProviderInfo[] providers = getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers;
            Arrays.sort(providers, Comparator.comparingInt((ProviderInfo info) -> info.initOrder).reversed());
            for (ProviderInfo info : providers) {
                ContentProvider provider = (ContentProvider) getClassLoader().loadClass(info.name).getDeclaredConstructor().newInstance();
                provider.attachInfo(this, info);
                for (String authority : info.authority.split(";")) {
                    ShadowContentResolver.registerProviderInternal(authority, provider);
                }
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    @Override
    public void onTerminate() {
        try {
            AppRig.awaitCallsAnswered();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        Instrumentation host = InstrumentationRegistry.getInstrumentation();
        ActivityLifecycleMonitor activities = ActivityLifecycleMonitorRegistry.getInstance();
        activities.getActivitiesInStage(Stage.RESUMED).forEach(host::callActivityOnPause);
        for (Stage stage : new Stage[] {Stage.STARTED, Stage.RESTARTED, Stage.PAUSED}) {
            activities.getActivitiesInStage(stage).forEach(host::callActivityOnStop);
        }
        for (Stage stage : new Stage[] {Stage.PRE_ON_CREATE, Stage.CREATED, Stage.STOPPED}) {
            activities.getActivitiesInStage(stage).forEach(host::callActivityOnDestroy);
        }
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String window : windows.getViewRootNames()) {
            windows.removeView(windows.getRootView(window), true);
        }
        super.onTerminate();
    }
}
