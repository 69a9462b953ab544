// Stand-in for the Hikvision cloud SDK's player listeners (live preview and voice talk).
package com.hikvision.cloud.sdk.core;

public interface CloudOpenSDKListener {
    interface OnRealPlayListener {
        void onRealPlaySuccess();

        void onRealPlayFailed(int errorCode, String moduleCode, String description, String solution);

        void onStopRealPlaySuccess();

        void onVideoSizeChanged(int videoWidth, int videoHeight);
    }

    interface OnVoiceTalkListener {
        void onStartVoiceTalkSuccess();

        void onStopVoiceTalkSuccess();

        void onVoiceTalkFail(int errorCode, String moduleCode, String description, String solution);
    }
}
