package com.calsalia.app.maia.image.preview.util;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.calsalia.app.maia.base.config.GlobalConfig;
import com.calsalia.app.maia.image.preview.pager.IMGPreviewItemView;
import com.calsalia.app.maia.image.preview.transformation.IMGPreviewTransformation;

import java.io.File;

/**
 * Drawing and loading helpers of the image pages.
 */
public class IMGPreviewUtils {

    /** Lays the view out at its wanted size and draws it. */
    public static Bitmap getViewBitmap(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        int w = Math.max(1, view.getMeasuredWidth());
        int h = Math.max(1, view.getMeasuredHeight());
        view.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** A copy of the image with the mark drawn x, y pixels from its bottom left corner. */
    public static Bitmap createBitmapWithWatermark(Bitmap src, Bitmap mark, Float x, Float y) {
        Bitmap out = src.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(out);
        canvas.drawBitmap(mark, x, out.getHeight() - mark.getHeight() - y, null);
        return out;
    }

    /**
     * The request of a preview image in the app's Glide: its thumbnail first when it has one, the
     * watermark drawn over it when there is one, and a network image kept out of the caches unless
     * useCache.
     */
    public static RequestBuilder<Bitmap> buildGlideRequestBuilder(String path, String thumb, String waterMark,
                                                                  int waterMarkColor, boolean useCache) {
        return request(Glide.with(GlobalConfig.getApplication()), path, thumb, waterMark, waterMarkColor, useCache);
    }

    /** Loads a preview image into the view, and stops the page's spinner once it is there or failed. */
    public static void buildGlideRequestBuilder(String path, String thumb, String waterMark, int waterMarkColor,
                                                boolean useCache, ImageView target, final IMGPreviewItemView itemView) {
        request(Glide.with(target), path, thumb, waterMark, waterMarkColor, useCache)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> t, boolean first) {
                        stop(itemView);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> t, DataSource source,
                                                   boolean first) {
                        stop(itemView);
                        return false;
                    }
                }).into(target);
    }

    private static void stop(IMGPreviewItemView itemView) {
        if (itemView != null) {
            itemView.stopAnimation();
        }
    }

    private static RequestBuilder<Bitmap> request(RequestManager glide, String path, String thumb, String waterMark,
                                                  int waterMarkColor, boolean useCache) {
        RequestBuilder<Bitmap> builder = glide.asBitmap().load(path);
        if (!TextUtils.isEmpty(thumb)) {
            builder = builder.thumbnail(glide.asBitmap().load(thumb));
        }
        if (!TextUtils.isEmpty(waterMark)) {
            builder = builder.transform(new IMGPreviewTransformation(waterMark, waterMarkColor));
        }
        if (!useCache && path != null && path.startsWith("http")) {
            builder = builder.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
        }
        return builder;
    }

    /** A new file in the app's pictures folder for a saved preview image. */
    public static File getImageFileSavePath() {
        File dir = GlobalConfig.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
    }

    /** Tells the media store about a saved image so the gallery shows it. */
    public static void refreshGallery(String path) {
        MediaScannerConnection.scanFile(GlobalConfig.getApplication(), new String[]{path}, null, null);
    }

    /** Frees the images the preview held in Glide's memory cache. */
    public static void clear() {
        Application app = GlobalConfig.getApplication();
        if (app != null) {
            Glide.get(app).clearMemory();
        }
    }
}
