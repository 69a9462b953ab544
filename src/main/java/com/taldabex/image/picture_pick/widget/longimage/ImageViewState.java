package com.taldabex.image.picture_pick.widget.longimage;

import android.graphics.PointF;

/** A scale, centre and orientation for {@link SubsamplingScaleImageView}: the served view's own state. */
public class ImageViewState extends com.davemorrissey.labs.subscaleview.ImageViewState {

    public ImageViewState(float scale, PointF center, int orientation) {
        super(scale, center, orientation);
    }
}
