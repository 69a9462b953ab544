/*
 * Last link of the permission chain: once RECORD_AUDIO is granted it walks back through the
 * earlier links to the CameraRequestCallback and opens the support chat with its stored arguments.
 */
package com.taldabex.community.router;

import com.taldabex.community.udesk.UdeskChatHelper;
import com.selvevio.sdk.permission.PermissionCallback;

class RecordAudioGrantCallback implements PermissionCallback {

    final RecordAudioRequestCallback recordAudioRequest;
    RecordAudioGrantCallback(RecordAudioRequestCallback recordAudioRequest) {
        this.recordAudioRequest = recordAudioRequest;
    }

    @Override
    public void onPermissionResultSuccess() {
        CameraRequestCallback camera = recordAudioRequest.storageRequest.cameraRequest;
        UdeskChatHelper.startChatWithMessage(
                camera.activity, camera.params, camera.message);
    }
}
