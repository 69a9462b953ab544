package com.welvetec.xqx.sdk;

import android.app.Activity;
import android.content.Context;

import com.taldabex.call.BuildConfig;
import com.welvetec.xqx.sdk.api.BussinessApi;
import com.welvetec.xqx.sdk.common.SessionManager;

import java.util.List;

/**
 * The SDK's facade for the host app. Each call hands on to BussinessApi, which holds the bound
 * user, domain and projects, or to the session; the instance built by init lives until release.
 */
public class IntercomSdk {

    private static BussinessApi api;

    /**
     * Sets the environment, restores the session and checks the user's cloud services, which
     * signs the user in when a service is on.
     */
    public static void init(Context context, BussinessApi.Host host, String user, String domain,
                            List<String> projects) {
        api = new BussinessApi.Builder(context).host(host).user(user).domain(domain)
            .roomIds(projects).build();
    }

    /**
     * Asks the activity for the permissions the calls need; once granted, the SDK connects.
     */
    public static void attachActivity(Activity activity) {
        api.login(activity);
    }

    /**
     * Points the SDK at the environment named by host ("api", "qa" or "dev", in any case); any
     * other value, null included, selects API.
     */
    public static void configure(Context context, String host) {
        BussinessApi.Host selected = BussinessApi.Host.API;
        for (BussinessApi.Host each : BussinessApi.Host.values()) {
            if (each.name().equalsIgnoreCase(host)) {
                selected = each;
            }
        }
        new BussinessApi.Builder(context).host(selected);
    }

    public static String getVersion() {
        return BuildConfig.VERSION_NAME;
    }

    public static String getBuild() {
        return String.valueOf(BuildConfig.VERSION_CODE);
    }

    /**
     * Supplies the session's context while init has not set one.
     */
    public static void setContextProvider(SessionManager.ContextProvider provider) {
        SessionManager.getInstance().setContextProvider(provider);
    }

    /**
     * Replaces the projects and checks the cloud services for them again.
     */
    public static void updateProjects(List<String> projects) {
        if (api != null) {
            api.bindRooms(projects);
        }
    }

    /**
     * Signs the user out of the SDK and the call service; isInitialized is false afterwards.
     */
    public static void release() {
        if (api != null) {
            api.logout();
            api = null;
        }
    }

    public static boolean isInitialized() {
        return api != null;
    }

    public static BussinessApi getController() {
        return api;
    }
}
