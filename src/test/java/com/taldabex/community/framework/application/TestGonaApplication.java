package com.taldabex.community.framework.application;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import org.robolectric.shadows.ShadowContentResolver;

import java.util.Arrays;
import java.util.Comparator;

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
