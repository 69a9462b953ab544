package com.taldabex.image.picture_pick.engine;

import android.content.Context;
import android.widget.ImageView;

import com.taldabex.image.picture_pick.listener.ImageLoadCallback;
import com.taldabex.image.picture_pick.widget.longimage.SubsamplingScaleImageView;

/**
 * How the picture picker loads images: the app hands in its own loader. A long image goes to the
 * zoomable long-image view instead of the plain one.
 */
public interface ImageEngine {

    void loadImage(Context context, String url, ImageView imageView);

    void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView);

    void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView,
            ImageLoadCallback callback);

    void loadRoundedThumbnail(Context context, String url, ImageView imageView);

    void loadThumbnail(Context context, String url, ImageView imageView);

    void loadGifImage(Context context, String url, ImageView imageView);
}
