// Stand-in for the Juphoon cloud calling SDK (com.juphoon.cloud), which no registry serves.
// Calls run between clients logged in inside this process (see Switchboard): no media, no server.
package com.juphoon.cloud;

import android.view.SurfaceView;

/** No camera or audio device here: renders are empty views, switches only keep their state. */
public class JCMediaDevice {
    public static final int RENDER_FULL_SCREEN = 0;
    public static final int RENDER_FULL_CONTENT = 1;
    public static final int RENDER_FULL_AUTO = 2;

    private final JCClient client;
    private final JCMediaDeviceCallback callback;
    private boolean speakerOn;
    private boolean frontCamera = true;
    private boolean cameraOpen;

    private JCMediaDevice(JCClient client, JCMediaDeviceCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    public static JCMediaDevice create(JCClient client, JCMediaDeviceCallback callback) {
        JCMediaDevice device = new JCMediaDevice(client, callback);
        client.mediaDevice = device;
        return device;
    }

    public boolean startCamera() {
        cameraOpen = true;
        return true;
    }

    public boolean stopCamera() {
        cameraOpen = false;
        return true;
    }

    public boolean isCameraOpen() {
        return cameraOpen;
    }

    public boolean switchCamera() {
        frontCamera = !frontCamera;
        callback.onCameraUpdate();
        return true;
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }

    public JCMediaDeviceVideoCanvas startCameraVideo(int renderType) {
        startCamera();
        return new JCMediaDeviceVideoCanvas(new SurfaceView(client.context), null, renderType);
    }

    public JCMediaDeviceVideoCanvas startVideo(String renderId, int renderType) {
        final JCMediaDeviceVideoCanvas canvas = new JCMediaDeviceVideoCanvas(new SurfaceView(client.context), renderId, renderType);
        Switchboard.post(new Runnable() {
            @Override
            public void run() {
                callback.onRenderStart(canvas);
            }
        });
        return canvas;
    }

    public void stopVideo(JCMediaDeviceVideoCanvas canvas) {
        if (canvas != null) {
            canvas.stopped = true;
        }
    }

    public boolean enableSpeaker(boolean enable) {
        if (speakerOn != enable) {
            speakerOn = enable;
            callback.onAudioOutputTypeChange(enable);
        }
        return true;
    }

    public boolean isSpeakerOn() {
        return speakerOn;
    }
}
