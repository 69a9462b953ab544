package com.taldabex.image.picture_pick.widget.longimage;

import android.graphics.Bitmap;

import com.davemorrissey.labs.subscaleview.ImageSource;

/** An image for {@link SubsamplingScaleImageView}. */
public final class LongImageSource {

    private final ImageSource imageSource;

    private LongImageSource(ImageSource imageSource) {
        this.imageSource = imageSource;
    }

    /** A loaded bitmap. The view never recycles it: its loader (Glide) owns it. */
    public static LongImageSource fromBitmap(Bitmap bitmap) {
        return new LongImageSource(ImageSource.cachedBitmap(bitmap));
    }

    ImageSource getImageSource() {
        return imageSource;
    }
}
