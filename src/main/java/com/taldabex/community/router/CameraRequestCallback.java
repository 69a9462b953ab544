/*
 * First link of a permission chain that runs when UserCache forwards: it asks for CAMERA, each
 * later link asks for the next permission only from the previous success callback, and the last
 * link starts a support chat with the activity, params and message held here.
 */
package com.taldabex.community.router;

import android.Manifest;
import android.app.Activity;

import com.taldabex.community.session.cache.UserCache;
import com.selvevio.sdk.permission.MaterialPermissions;

import java.util.HashMap;

final class CameraRequestCallback implements UserCache.ForwardCallback {

    final  Activity activity;
    final  HashMap params;
    final  String message;

    CameraRequestCallback(final Activity activity, final HashMap params, final String message) {
        this.activity = activity;
        this.params = params;
        this.message = message;
    }

    @Override
    public void onForward() {
        MaterialPermissions.requestActivityPermissionWithCallback(activity, Manifest.permission.CAMERA, new StorageRequestCallback(this));
    }
}
