package com.taldabex.community.framework.application;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import androidx.core.content.FileProvider;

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
 * sets up the face SDK's client in it).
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
}
