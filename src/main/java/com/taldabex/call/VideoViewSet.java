package com.taldabex.call;

import android.widget.FrameLayout;

/**
 * The two frames a call shows video in: the large one for the remote side, the small one for the
 * local camera, each with its render mode.
 */
public class VideoViewSet {
    private FrameLayout largeView;
    private FrameLayout smallView;
    private RenderType largeRenderType;
    private RenderType smallRenderType;

    public VideoViewSet(FrameLayout largeView, FrameLayout smallView, RenderType largeRenderType,
                        RenderType smallRenderType) {
        this.largeView = largeView;
        this.smallView = smallView;
        this.largeRenderType = largeRenderType;
        this.smallRenderType = smallRenderType;
    }

    public FrameLayout getLargeView() {
        return largeView;
    }

    public FrameLayout getSmallView() {
        return smallView;
    }

    public RenderType getLargeRenderType() {
        return largeRenderType;
    }

    public RenderType getSmallRenderType() {
        return smallRenderType;
    }
}
