/*
 * Third link: runs once READ_EXTERNAL_STORAGE is granted and asks for RECORD_AUDIO on the same
 * activity. It passes itself on so the final link can reach the chat arguments.
 */
package com.taldabex.community.router;

import android.Manifest;

import com.selvevio.sdk.permission.MaterialPermissions;
import com.selvevio.sdk.permission.PermissionCallback;

class RecordAudioRequestCallback implements PermissionCallback {

    final StorageRequestCallback storageRequest;
    RecordAudioRequestCallback(StorageRequestCallback storageRequest) {
        this.storageRequest = storageRequest;
    }

    @Override
    public void onPermissionResultSuccess() {
        MaterialPermissions.requestActivityPermissionWithCallback(
                storageRequest.cameraRequest.activity, Manifest.permission.RECORD_AUDIO,
                new RecordAudioGrantCallback(this));
    }
}
