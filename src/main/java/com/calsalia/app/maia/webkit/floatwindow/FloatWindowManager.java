package com.calsalia.app.maia.webkit.floatwindow;

import android.app.Activity;
import android.provider.Settings;

import com.calsalia.app.maia.base.common.provider.TopActivityProvider;

/**
 * The float ball that brings back the bridge pages kept as float windows: shown or hidden, and
 * shown only when the app may draw over other apps.
 */
public class FloatWindowManager {
    private static final FloatWindowManager INSTANCE = new FloatWindowManager();
    private boolean shown;

    public interface CheckPermissionCallback {
        void hasPermission();
    }

    public static FloatWindowManager getInstance() {
        return INSTANCE;
    }

    public void init() {
        shown = false;
    }

    public void show() {
        shown = true;
    }

    public void hide() {
        shown = false;
    }

    public void destory() {
        shown = false;
    }

    public boolean isShown() {
        return shown;
    }

    /** Calls back only when the app may draw over other apps. */
    public void checkPermissionByUser(CheckPermissionCallback callback) {
        Activity top = TopActivityProvider.getInstance().getTopActivity();
        if (top != null && Settings.canDrawOverlays(top)) {
            callback.hasPermission();
        }
    }
}
