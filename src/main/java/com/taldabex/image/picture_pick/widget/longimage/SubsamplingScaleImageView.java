package com.taldabex.image.picture_pick.widget.longimage;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The picker's zoomable view for long images: the served subsampling view, with the picker's
 * own setter for an image at a state.
 */
public class SubsamplingScaleImageView extends com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView {

    public SubsamplingScaleImageView(Context context) {
        super(context);
    }

    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the image at the given scale, centre and orientation. */
    public void setImage(LongImageSource source, ImageViewState state) {
        setImage(source.getImageSource(), state);
    }
}
