/*
 * Wraps Glide loads behind one process-wide instance that keeps a soft reference to the context
 * from the latest getInstance call. Each method reads that context and skips the work when it has
 * been cleared or belongs to a finishing activity. The displayImage variants also require the main
 * thread. getBitmap delivers into a caller's target, while getImagePath blocks until Glide yields
 * a file and returns its path.
 */
package com.calsalia.app.maia.webkit.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.util.Util;
import com.calsalia.app.maia.base.util.LogUtils;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.concurrent.ExecutionException;

/**
 * 封装glide
 */
public class ImageLoaderUtils {
    /**
     * Shared by all callers. Each getInstance overwrites it, so a load uses whichever context was
     * passed last, not necessarily the caller's.
     */
    private SoftReference<Context> contextSoftReference;

    public static ImageLoaderUtils getInstance(Context context) {
        ImageLoaderCreater.mInstance.contextSoftReference = new SoftReference<>(context);
        return ImageLoaderCreater.mInstance;
    }

    /**
     * Holder idiom: the instance is built on first getInstance, and class initialization makes
     * that happen once.
     */
    private static class ImageLoaderCreater {
        private static ImageLoaderUtils mInstance = new ImageLoaderUtils();
    }

    private ImageLoaderUtils() {
    }

    private boolean isActivityRunning(Context context) {
        // True for any live non-activity context, such as the application; an activity counts only
        // while it is not finishing.
        return context != null && (!(context instanceof Activity) || !((Activity) context).isFinishing());
    }

    public void displayImage(ImageView view, String url) {
        // Off the main thread the call returns without loading anything or reporting it.
        if (Util.isOnMainThread()) {
            Context context = contextSoftReference.get();
            if (isActivityRunning(context)) {
                Glide.with(context).load(url).into(view);
            }
        }
    }

    public void displayImage(ImageView view, int resId) {
        if (Util.isOnMainThread()) {
            Context context = contextSoftReference.get();
            if (isActivityRunning(context)) {
                Glide.with(context).load(resId).into(view);
            }
        }
    }

    public void displayImage(ImageView view, String url, int onloadingResId, int onFailResId) {
        if (Util.isOnMainThread()) {
            Context context = contextSoftReference.get();
            if (isActivityRunning(context)) {
                RequestOptions options = new RequestOptions()
                        .placeholder(onloadingResId)
                        .error(onFailResId)
                        .dontAnimate();
                // dontAnimate shows the loaded image at once instead of fading from the
                // placeholder.
                Glide.with(context).load(url).apply(options).into(view);
            }
        }
    }

    public void displayImageCenterCrop(ImageView view, String url, int onloadingResId, int onFailResId) {
        if (Util.isOnMainThread()) {
            Context context = contextSoftReference.get();
            if (isActivityRunning(context)) {
                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .placeholder(onloadingResId)
                        .error(onFailResId)
                        .dontAnimate();
                Glide.with(context).load(url).apply(options).into(view);
            }
        }
    }

    public void displayImageCenterCrop(ImageView view, String url, int onLoadingResId, int onFailResId, RequestListener<Bitmap> listener) {
        if (Util.isOnMainThread()) {
            Context context = contextSoftReference.get();
            if (isActivityRunning(context)) {
                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .placeholder(onLoadingResId)
                        .error(onFailResId)
                        .dontAnimate();
                // asBitmap makes the listener receive Bitmap results, matching its
                // RequestListener<Bitmap> type.
                Glide.with(context).asBitmap().load(url).apply(options).listener(listener).into(view);
            }
        }
    }

    public void displayImage(ImageView view, String url, int onLoadingResId, int onFailResId, RequestListener<Bitmap> listener) {
        if (Util.isOnMainThread()) {
            Context context = contextSoftReference.get();
            if (isActivityRunning(context)) {
                RequestOptions options = new RequestOptions()
                        .placeholder(onLoadingResId)
                        .error(onFailResId)
                        .dontAnimate();
                Glide.with(context).asBitmap().load(url).apply(options).listener(listener).into(view);
            }
        }
    }

    /**
     * Has no main-thread check; the result arrives through the target's own callbacks.
     */
    public void getBitmap(String url, CustomTarget<Bitmap> target) {
        Context context = contextSoftReference.get();
        if (isActivityRunning(context)) {
            Glide.with(context).asBitmap().load(url).into(target);
        }
    }

    public String getImagePath(String url) {
        Context context = contextSoftReference.get();
        // Returned unchanged, as an empty string, when the context is gone or the load fails.
        String des = "";
        if (isActivityRunning(context)) {
            // submit starts the download and get blocks until it finishes, so call this off the
            // main thread.
            FutureTarget<File> target = Glide.with(context)
                    .asFile()
                    .load(url)
                    .submit();
            try {
                File file = target.get();
                des = file.getAbsolutePath();
            } catch (InterruptedException e) {
                LogUtils.e(e);
                // Restores the interrupt flag so callers can still see it; the empty path is
                // returned.
                Thread.currentThread().interrupt();
            } catch (ExecutionException e1) {
                LogUtils.e(e1);
            }
        }
        return des;
    }
}
