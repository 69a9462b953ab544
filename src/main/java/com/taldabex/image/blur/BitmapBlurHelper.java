package com.taldabex.image.blur;

import android.content.Context;
import android.graphics.Bitmap;

import com.taldabex.image.deprecated.sdk.utils.BlurUtil;

/**
 * Blurs a bitmap off the main thread (with {@link BlurUtil}) and hands the result back on it.
 */
public class BitmapBlurHelper {

    public interface BlurCallback {
        void onBlurred(Bitmap bitmap);
    }

    public static void blur(Context context, Bitmap bitmap, final BlurCallback callback) {
        BlurUtil.blur(context, bitmap, new BlurUtil.BitmapBlurListener() {
            @Override
            public void onAfterBlur(Bitmap blurredBitmap) {
                if (callback != null) {
                    callback.onBlurred(blurredBitmap);
                }
            }
        });
    }
}
