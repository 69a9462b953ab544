// Stand-in for the Hikvision cloud SDK's player of one door station: no media is played or
// recorded; starting and stopping the preview or the voice talk reports success to its listener.
package com.hikvision.cloud.sdk.core;

import android.view.SurfaceHolder;

public class CloudVideoPlayer {
    private final String deviceSerial;
    private final int channel;
    private CloudOpenSDKListener.OnRealPlayListener realPlayListener;
    private CloudOpenSDKListener.OnVoiceTalkListener voiceTalkListener;
    private SurfaceHolder surfaceHolder;
    private boolean soundOn;
    private boolean speakerphoneOn;
    private boolean released;

    public CloudVideoPlayer(String deviceSerial, int channel) {
        this.deviceSerial = deviceSerial;
        this.channel = channel;
    }

    public void setOnRealPlayListener(CloudOpenSDKListener.OnRealPlayListener listener) {
        realPlayListener = listener;
    }

    public void setOnVoicTalkListener(CloudOpenSDKListener.OnVoiceTalkListener listener) {
        voiceTalkListener = listener;
    }

    public void setSurfaceHolder(SurfaceHolder holder) {
        surfaceHolder = holder;
    }

    public void setVideoLevel(int level) {
    }

    public void setPlayVerifyCode(String code) {
    }

    public void openSound() {
        soundOn = true;
    }

    public void closeSound() {
        soundOn = false;
    }

    public void setSpeakerphoneOn(boolean on) {
        speakerphoneOn = on;
    }

    public boolean startRealPlay() {
        if (realPlayListener == null) return !released;
        if (released || surfaceHolder == null) {
            realPlayListener.onRealPlayFailed(400002, "player", "no surface for " + deviceSerial + "/" + channel, "");
            return false;
        }
        realPlayListener.onRealPlaySuccess();
        return true;
    }

    public boolean stopRealPlay() {
        if (realPlayListener != null) realPlayListener.onStopRealPlaySuccess();
        return true;
    }

    public boolean startVoiceTalk() {
        if (voiceTalkListener == null) return !released;
        if (released) {
            voiceTalkListener.onVoiceTalkFail(400002, "talk", "player released", "");
            return false;
        }
        voiceTalkListener.onStartVoiceTalkSuccess();
        return true;
    }

    public boolean stopVoiceTalk() {
        if (voiceTalkListener != null) voiceTalkListener.onStopVoiceTalkSuccess();
        return true;
    }

    public void release() {
        released = true;
    }
}
