/*
 * Static helpers that wrap Glide to show an image from a URL or file in an ImageView. They differ
 * only in placeholder, error and fallback drawables, disk cache strategy, and whether a
 * LoadCallback hears progress. Every Glide request is built on the application context, and most
 * end in the ViewTarget from createTarget, which puts the placeholder, error or loaded drawable
 * into the view and calls the callback. Many public names forward to loadDefaultImage,
 * loadWithPlaceholder or loadCircle, so changing one of those changes every alias. An
 * IllegalArgumentException while building or starting a Glide request is logged, not thrown.
 */
package com.taldabex.image.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.taldabex.image.R;
import com.taldabex.image.deprecated.sdk.manager.ImageManager;
import com.taldabex.image.util.ImageUtil;

import java.io.File;

public class ImageLoader {

    /**
     * Log tag used by every catch block in this class.
     */
    private static String errorTxt = "QDImageManager";

    /**
     * 用glide快速加载图片url(占位图和错误占位图均为通用占位图)
     * 例如:加载本地file,content,resouce或者网路(http/https)
     */
    public static void loadDefault(Context context, String url, ImageView target) {
        // This default drawable differs from the one used by loadDefaultImage and its aliases.
        int defaultResource = R.drawable.common_img_shop_default;
        loadWithPlaceholders(context, url, target, defaultResource, defaultResource);
    }

    /**
     * 用glide快速加载图片url(支持占位图,错误占位)
     * 例如:加载本地file,content,resouce或者网路(http/https)
     */
    public static void loadWithPlaceholders(Context context, String url, ImageView target, int placeholder, int error) {
        // Delegates with a null callback, so createTarget skips the callback calls and the Bitmap
        // conversion.
        loadWithPlaceholdersCallback(context, url, target, placeholder, error, null);
    }

    /**
     * 用glide加载图片url(支持占位图,错误占位,禁用动画,不指定磁盘缓存策略)
     */
    public static void loadWithPlaceholdersCallback(Context context, String url, ImageView target, int placeholder, int error, final LoadCallback callback) {
        // Binding the request to the application context ties it to the application's lifecycle,
        // not an activity's, so it is not paused or cleared when a screen stops.
        Context applicationCtx = context.getApplicationContext();
        try {
            Glide.with(applicationCtx)
                    .load(url)
                    .dontAnimate()
                    .placeholder(placeholder)
                    .error(error)
                    .into(createTarget(target, callback));
        } catch (IllegalArgumentException e) {
            // Only IllegalArgumentException is caught; other runtime exceptions reach the caller.
            Log.e(errorTxt, e.getMessage());
        }
    }

    /**
     * 用glide快速加载图片url(占位图和错误占位图均为通用占位图)
     * 例如:加载本地file,content,resouce或者网路(http/https)
     */
    public static void loadFallback(Context context, int fallback, String url, ImageView target) {
        // fallback is passed on and applied when the url is null.
        loadPlaceholderError(context, url, target, R.drawable.common_img_shop_default, R.drawable.common_img_shop_default, fallback);
    }


    /**
     * 1.用glide快速加载图片url(占位图和错误占位图均为通用占位图)
     * 2.禁止动画
     * 例如:加载本地file,content,resouce或者网路(http/https)
     */
    public static void loadDefaultImage(Context context, String url, ImageView target) {
        int defaultResource = R.drawable.common_img_imageloder_default;
        // The default drawable serves as both placeholder and error image, with automatic disk
        // caching through loadCached.
        loadWithPlaceholderAndError(context.getApplicationContext(), url, target, defaultResource, defaultResource);
    }

    /**
     * 用glide快速加载图片url(支持占位)
     * 例如:加载本地file,content,resouce或者网路(http/https)
     */
    public static void loadWithPlaceholder(Context context, String url, ImageView target, int placeholder) {
        // The one drawable serves as both placeholder and error image.
        loadCached(context, url, target, placeholder, placeholder, null);
    }

    /**
     * 用glide快速加载图片url(支持占位,错误占位)
     * 例如:加载本地file,content,resouce或者网路(http/https)
     */
    public static void loadWithPlaceholderAndError(Context context, String url, ImageView target, int placeholder, int error) {
        loadCached(context, url, target, placeholder, error, null);
    }

    /**
     * 用glide加载图片url(支持占位,错误占位,禁用动画)
     */
    public static void loadPlaceholderError(Context context, String url, ImageView target, int placeholder, int error, int fallback) {
        loadPlaceholderErrorCallback(context, url, target, placeholder, error, fallback, null);
    }

    /**
     * 用glide加载图片url(支持占位,错误占位,禁用动画)
     * fallback 参数在url为空时使用
     */
    public static void loadPlaceholderErrorCallback(Context context, String url, ImageView target, int placeholder, int error, int fallback, LoadCallback callback) {
        // Unlike the loadCached family, no disk cache strategy is set here, so Glide's default
        // applies.
        Context applicationCtx = context.getApplicationContext();
        try {
            Glide.with(applicationCtx)
                    .load(url)
                    .placeholder(placeholder)
                    .error(error)
                    .fallback(fallback)
                    .dontAnimate()
                    .into(createTarget(target, callback));
        } catch (IllegalArgumentException e) {
            Log.e(errorTxt, e.getMessage());
        }
    }

    /**
     * 用glide加载图片url(自动磁盘缓存,禁用动画,支持占位,错误占位)
     */
    public static void loadCached(Context context, String url, ImageView target, int placeholder, int error, LoadCallback callback) {
        // AUTOMATIC lets Glide pick, per data source, what to keep on disk.
        Context applicationCtx = context.getApplicationContext();
        try {
            Glide.with(applicationCtx)
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .dontAnimate()
                    .placeholder(placeholder)
                    .error(error)
                    .into(createTarget(target, callback));
        } catch (IllegalArgumentException e) {
            Log.e(errorTxt, e.getMessage());
        }
    }

    /**
     * The flag only chooses the target. When true, the request goes through createTarget and the
     * callback is called; when false, Glide's own ImageView target is used and the callback is
     * never called. Both branches disable animation and use automatic disk caching.
     */
    public static void loadWithCallbackFlag(Context context, String url, ImageView target,
                                            int placeholder, int error, final LoadCallback callback, boolean isAnim) {
        Context applicationCtx = context.getApplicationContext();
        try {
            if (isAnim) {
                Glide.with(applicationCtx)
                        .load(url)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .dontAnimate()
                        .placeholder(placeholder)
                        .error(error)
                        .into(createTarget(target, callback));
            } else {
                Glide.with(applicationCtx)
                        .load(url)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .dontAnimate()
                        .placeholder(placeholder)
                        .error(error)
                        .into(target);
            }
        } catch (IllegalArgumentException e) {
            Log.e(errorTxt, e.getMessage());
        }
    }

    /**
     * 用glide快速加载图片url(支持占位)
     * 注意:占位图和错误占位图一致
     * 例如:加载本地file,content,resouce或者网路(http/https)
     */
    public static void loadWithPlaceholderCallback(Context context, String url, ImageView target, int placeholder, final LoadCallback callback) {
        loadCached(context, url, target, placeholder, placeholder, callback);
    }

    /**
     * 用glide快速加载图片url(支持占位)
     * 注意:占位图和错误占位图一致
     * 例如:加载本地file,content,resouce或者网路(http/https)
     */
    public static void loadCachedFlag(Context context, String url, ImageView target, int placeholder, boolean isAnimation) {
        // The placeholder doubles as the error drawable, and the flag decides whether loading goes
        // through createTarget, as described on loadWithCallbackFlag.
        loadWithCallbackFlag(context, url, target, placeholder, placeholder, null, isAnimation);
    }

    /**
     * 用glide快速加载图片url(默认占位,错误占位,禁用动画)
     * 例如:加载本地file,content,resouce或者网路(http/https)
     */
    public static void loadDefaultCallback(Context context, String url, ImageView target, final LoadCallback callback) {
        int defaultResource = R.drawable.common_img_imageloder_default;
        // Same drawable as loadDefaultImage, but callback events reach the caller.
        loadCached(context, url, target, defaultResource, defaultResource, callback);
    }

    /**
     * Forwards with no callback to loadCachedWithCallback, whose options match loadCached's.
     */
    public static void loadCachedPlaceholders(Context context, String url, ImageView target, int placeholder, int error) {
        loadCachedWithCallback(context, url, target, placeholder, error, null);
    }

    /**
     * 用glide快速加载图片url(支持占位,错误占位,禁用动画)
     * 例如:加载本地file,content,resouce或者网路(http/https)
     */
    public static void loadCachedWithCallback(Context context, String url, ImageView target, int placeholder, int error, final LoadCallback callback) {
        Context applicationCtx = context.getApplicationContext();
        try {
            Glide.with(applicationCtx)
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .placeholder(placeholder)
                    .error(error)
                    .dontAnimate()
                    .into(createTarget(target, callback));
        } catch (IllegalArgumentException e) {
            Log.e(errorTxt, e.getMessage());
        }
    }

    /**
     * 用glide快速加载图片url(支持占位,默认图,禁用动画)
     * 注意:占位图和错误占位图一致
     * 例如:加载本地file,content,resouce或者网路(http/https)
     */
    public static void loadCachedDefault(Context context, String url, ImageView target) {
        int defaultResource = R.drawable.common_img_imageloder_default;
        loadCachedPlaceholders(context, url, target, defaultResource, defaultResource);
    }

    /**
     * 用glide快速加载图片url(缓存全部数据)
     * 例如:加载本地file,content,resouce或者网路(http/https)
     */
    public static void loadAll(Context context, String url, ImageView target) {
        // No callback; see loadAllWithCallback for what the view shows.
        loadAllWithCallback(context, url, target, null);
    }

    /**
     * 用glide快速加载图片url(缓存全部数据)
     * 例如:加载本地file,content,resouce或者网路(http/https)
     */
    public static void loadAllWithCallback(Context context, String url, ImageView target, final LoadCallback callback) {
        Context applicationCtx = context.getApplicationContext();
        try {
            // DiskCacheStrategy.ALL keeps both the source data and the decoded result on disk. No
            // placeholder or error drawable is set, so the view is emptied while loading and on
            // failure.
            Glide.with(applicationCtx)
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .into(createTarget(target, callback));
        } catch (IllegalArgumentException e) {
            Log.e(errorTxt, e.getMessage());
        }
    }

    /**
     * Loads a File straight into Glide's own ImageView target, with no placeholder, error drawable
     * or callback.
     */
    public static void loadFile(Context context, File file, ImageView target) {
        Context applicationCtx = context.getApplicationContext();
        try {
            Glide.with(applicationCtx)
                    .load(file)
                    .into(target);
        } catch (IllegalArgumentException e) {
            Log.e(errorTxt, e.getMessage());
        }
    }

    /** The name most screens use for {@link #loadDefaultImage}. */
    public static void loadImage(Context context, String url, ImageView target) {
        loadDefaultImage(context, url, target);
    }

    /**
     * Forwards to loadWithPlaceholder, so the placeholder also serves as the error drawable.
     */
    public static void loadImage(Context context, String url, ImageView target, int placeholder) {
        loadWithPlaceholder(context, url, target, placeholder);
    }

    /**
     * Alias of loadDefaultImage, as are load, display, displayHeaderImage, loadIcon,
     * loadImageCover, loadListImage and qdLoad.
     */
    public static void displayImage(Context context, String url, ImageView target) {
        loadDefaultImage(context, url, target);
    }

    public static void displayWithPlaceholder(Context context, String url, ImageView target, int placeholder) {
        loadWithPlaceholder(context, url, target, placeholder);
    }

    public static void load(Context context, String url, ImageView target) {
        loadDefaultImage(context, url, target);
    }

    public static void display(Context context, String url, ImageView target) {
        loadDefaultImage(context, url, target);
    }

    /** The image as a Bitmap, to the callback only. */
    public static void loadImage(Context context, String url, LoadCallback callback) {
        loadBitmap(context, url, callback);
    }

    public static void loadImageWithDefault(Context context, String url, ImageView target, int placeholder) {
        loadWithPlaceholder(context, url, target, placeholder);
    }

    public static void displayHeaderImage(Context context, String url, ImageView target) {
        loadDefaultImage(context, url, target);
    }

    public static void loadIcon(Context context, String url, ImageView target) {
        loadDefaultImage(context, url, target);
    }

    public static void loadImageCover(Context context, String url, ImageView target) {
        loadDefaultImage(context, url, target);
    }

    public static void loadListImage(Context context, String url, ImageView target) {
        loadDefaultImage(context, url, target);
    }

    /** A head picture: cropped to a circle, the default image until it loads. */
    public static void loadCircle(Context context, String url, ImageView target) {
        // The work is delegated to ImageManager.displayCircleImage, outside this class's Glide
        // setup and try/catch, so its exceptions are not logged here.
        ImageManager.displayCircleImage(context, url, target);
    }

    /**
     * loadAvatar and loadHeadImage both forward to loadCircle.
     */
    public static void loadAvatar(Context context, String url, ImageView target) {
        loadCircle(context, url, target);
    }

    public static void loadHeadImage(Context context, String url, ImageView target) {
        loadCircle(context, url, target);
    }

    public static void qdLoad(Context context, String url, ImageView target) {
        loadDefaultImage(context, url, target);
    }

    /**
     * 用于ImageView加载的Target对象创建器
     */
    private static ViewTarget<ImageView, Drawable> createTarget(ImageView target, final LoadCallback callback) {
        // A plain ViewTarget does not draw into its view, so each override below sets the drawable
        // itself. Start, failure and ready reach the callback; clearing does not.
        return new ViewTarget<ImageView, Drawable>(target) {
            @Override
            public void onLoadStarted(Drawable placeholder) {
                super.onLoadStarted(placeholder);
                // With no placeholder configured, Glide passes null here, which empties the view
                // while loading.
                view.setImageDrawable(placeholder);
                if (null != callback) {
                    callback.onStart();
                }
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                // The error drawable is null when none was configured, as in loadAll, which leaves
                // the view empty.
                super.onLoadFailed(errorDrawable);
                view.setImageDrawable(errorDrawable);
                if (null != callback) {
                    callback.onFailed();
                }
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
                super.onLoadCleared(placeholder);
                // On clear, the view is reset to the placeholder so that a recycled view does not
                // keep its old image.
                view.setImageDrawable(placeholder);
            }

            @Override
            public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                // The transition is ignored, matching the dontAnimate set on every request that
                // uses this target.
                view.setImageDrawable(drawable);
                if (null != callback) {
                    // The Bitmap conversion happens only when a callback exists, so requests
                    // without one skip that cost.
                    Bitmap bitmap = ImageUtil.drawableToBitmap(drawable);
                    callback.onLoaded(bitmap);
                }
            }
        };
    }

    /**
     * Fetches a decoded Bitmap with no view and no placeholders. SimpleTarget's default size asks
     * Glide for the image at its original size, and without a callback the bitmap is loaded but
     * unused.
     */
    public static void loadBitmap(Context context, String url, final LoadCallback callback) {
        Context applicationCtx = context.getApplicationContext();
        try {
            Glide.with(applicationCtx)
                    .asBitmap()
                    .load(url)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onLoadStarted(Drawable placeholder) {
                            // There is no view, so start and failure only reach the callback;
                            // clearing is not reported.
                            super.onLoadStarted(placeholder);
                            if (null != callback) {
                                callback.onStart();
                            }
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            if (null != callback) {
                                callback.onFailed();
                            }
                        }

                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            if (null != callback) {
                                callback.onLoaded(resource);
                            }
                        }
                    });
        } catch (IllegalArgumentException e) {
            Log.e(errorTxt, e.getMessage());
        }
    }
}
