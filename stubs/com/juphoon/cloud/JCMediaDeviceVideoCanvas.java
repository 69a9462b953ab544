// Stand-in for the Juphoon cloud calling SDK (com.juphoon.cloud), which no registry serves.
// Calls run between clients logged in inside this process (see Switchboard): no media, no server.
package com.juphoon.cloud;

import android.view.SurfaceView;

public class JCMediaDeviceVideoCanvas {
    private final SurfaceView videoView;
    private final String renderId;
    private final int renderType;
    boolean stopped;

    JCMediaDeviceVideoCanvas(SurfaceView videoView, String renderId, int renderType) {
        this.videoView = videoView;
        this.renderId = renderId;
        this.renderType = renderType;
    }

    public SurfaceView getVideoView() {
        return videoView;
    }

    public String getRenderId() {
        return renderId;
    }

    public int getRenderType() {
        return renderType;
    }
}
