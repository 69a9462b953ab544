/*
 * Loads images for the picture picker through Glide, implementing its ImageEngine callbacks from
 * one shared instance. The thumbnail, plain and GIF calls hand the request straight to Glide. The
 * detail-view calls decode a Bitmap first. When it arrives, they ask MediaUtils whether its width
 * and height make a long image, then show it in either the plain ImageView or the
 * SubsamplingScaleImageView, never both. The listener variant also reports when loading starts and
 * ends so a caller can show and hide a progress indicator.
 */
package com.taldabex.community.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.taldabex.community.R;
import com.taldabex.image.picture_pick.engine.ImageEngine;
import com.taldabex.image.picture_pick.listener.ImageLoadCallback;
import com.taldabex.image.picture_pick.tools.MediaUtils;
import com.taldabex.image.picture_pick.widget.longimage.ImageViewState;
import com.taldabex.image.picture_pick.widget.longimage.LongImageSource;
import com.taldabex.image.picture_pick.widget.longimage.SubsamplingScaleImageView;

/**
 * @description 图片选择器用这个做图片的加载
 */
public class GlideImageLoader implements ImageEngine {

    /**
     * Lazily created shared instance and the only field, so every caller gets the same loader with
     * no per-call state.
     */
    private static GlideImageLoader instance;

    private GlideImageLoader() {
    }

    /**
     * The second check inside the class lock stops two threads that race on the first call from
     * each building an instance.
     */
    public static GlideImageLoader getInstance() {
        if (instance == null) {
            synchronized (GlideImageLoader.class) {
                if (instance == null) {
                    instance = new GlideImageLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Asks for a 180 by 180 center-cropped bitmap, and sizeMultiplier(0.5f) halves that target, so
     * the decode is about 90 by 90 pixels. The picker placeholder shows until the bitmap is ready.
     * The anonymous target replaces the default setResource, so the bitmap is wrapped in a
     * RoundedBitmapDrawable with an 8 pixel corner radius instead of being set directly.
     */
    @Override
    public void loadRoundedThumbnail(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        Glide.with(context)
                .asBitmap()
                .load(url)
                .override(180, 180)
                .centerCrop()
                .sizeMultiplier(0.5f)
                .apply(new RequestOptions().placeholder(R.drawable.picture_image_placeholder))
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // The drawable is built with the given context's resources, so it takes
                        // that context's display density.
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circularBitmapDrawable.setCornerRadius(8.0f);
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    /**
     * Decodes the full image as a Bitmap and shows it in exactly one of the two views.
     * longImageView is used without a null check, so it must be non-null whenever a bitmap
     * arrives.
     */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView, SubsamplingScaleImageView longImageView) {
        Glide.with(context).asBitmap().load(url).into(new ImageViewTarget<Bitmap>(imageView) {
            @Override
            protected void setResource(@Nullable Bitmap resource) {
                // A null bitmap leaves both views and their visibility unchanged.
                if (resource != null) {
                    // Both visibilities are set before the image is handed over, so only the
                    // chosen view stays on screen. For example, if isLongImage reports true,
                    // longImageView becomes VISIBLE and imageView GONE.
                    boolean longImage = MediaUtils.isLongImage(resource.getWidth(), resource.getHeight());
                    longImageView.setVisibility(longImage ? View.VISIBLE : View.GONE);
                    imageView.setVisibility(longImage ? View.GONE : View.VISIBLE);
                    if (longImage) {
                        // 加载长图
                        longImageView.setQuickScaleEnabled(true);
                        longImageView.setZoomEnabled(true);
                        longImageView.setPanEnabled(true);
                        longImageView.setDoubleTapZoomDuration(100);
                        longImageView.setMinimumScaleType(2);
                        longImageView.setDoubleTapZoomDpi(2);
                        longImageView.setImage(LongImageSource.fromBitmap(resource), new ImageViewState(0, new PointF(0, 0), 0));
                    } else {
                        // 普通图片
                        imageView.setImageBitmap(resource);
                    }
                }
            }
        });
    }

    /**
     * Plain Glide load with no size, placeholder or type override, so Glide chooses the decoded
     * type and sizes the image to the view.
     */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Center-crops into a fixed 200 by 200 size whatever the view's size, with the picker
     * placeholder shown during loading.
     */
    @Override
    public void loadThumbnail(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        Glide.with(context).load(url)
                .override(200, 200)
                .centerCrop()
                .apply(new RequestOptions().placeholder(R.drawable.picture_image_placeholder))
                .into(imageView);
    }

    /**
     * asGif asks Glide for an animated GIF drawable rather than a static bitmap.
     */
    @Override
    public void loadGifImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        Glide.with(context).asGif().load(url).into(imageView);
    }

    /**
     * Makes the same view choice as the four-argument loadImage and adds loading callbacks.
     * showLoading runs when Glide starts the request, and hideLoading runs when the load fails or
     * a result is delivered. The listener may be null, in which case only the image is handled.
     */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView, SubsamplingScaleImageView longImageView, ImageLoadCallback listener) {
        //带加载进度
        Glide.with(context).asBitmap().load(url).into(new ImageViewTarget<Bitmap>(imageView) {
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // The super call keeps ImageViewTarget's default handling of the error drawable
                // before the indicator is hidden.
                super.onLoadFailed(errorDrawable);
                if (listener != null) {
                    listener.hideLoading();
                }
            }

            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                // The super call keeps the target's default placeholder handling before the
                // indicator is shown.
                super.onLoadStarted(placeholder);
                if (listener != null) {
                    listener.showLoading();
                }
            }
            @Override
            protected void setResource(@Nullable Bitmap resource) {
                // hideLoading runs before the null check, so the indicator is hidden even when the
                // delivered bitmap is null.
                if (listener != null) {
                    listener.hideLoading();
                }
                if (resource != null) {
                    boolean longImage = MediaUtils.isLongImage(resource.getWidth(),
                            resource.getHeight());
                    longImageView.setVisibility(longImage ? View.VISIBLE
                            : View.GONE);
                    imageView.setVisibility(longImage ? View.GONE
                            : View.VISIBLE);
                    if (longImage) {
                        // 加载长图
                        longImageView.setQuickScaleEnabled(true);
                        longImageView.setZoomEnabled(true);
                        longImageView.setPanEnabled(true);
                        longImageView.setDoubleTapZoomDuration(100);
                        longImageView
                                .setMinimumScaleType(2);
                        longImageView
                                .setDoubleTapZoomDpi(2);
                        longImageView.setImage(LongImageSource.fromBitmap(resource),
                                new ImageViewState(0, new PointF(0, 0),
                                        0));
                    } else {
                        // 普通图片
                        imageView.setImageBitmap(resource);
                    }
                }
            }
        });
    }
}
