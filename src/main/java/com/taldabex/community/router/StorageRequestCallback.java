/*
 * Second link: runs once CAMERA is granted and asks for READ_EXTERNAL_STORAGE on the first link's
 * activity. It passes itself on so later links can reach that link's data.
 */
package com.taldabex.community.router;

import android.Manifest;

import com.selvevio.sdk.permission.MaterialPermissions;
import com.selvevio.sdk.permission.PermissionCallback;

class StorageRequestCallback implements PermissionCallback {

    final CameraRequestCallback cameraRequest;
    StorageRequestCallback(CameraRequestCallback cameraRequest) {
        this.cameraRequest = cameraRequest;
    }

    @Override
    public void onPermissionResultSuccess() {
        MaterialPermissions.requestActivityPermissionWithCallback(
                cameraRequest.activity, Manifest.permission.READ_EXTERNAL_STORAGE,
                new RecordAudioRequestCallback(this));
    }
}
