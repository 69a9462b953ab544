/*
 * Receives start, failure and loaded-bitmap events from ImageLoader requests.
 */
package com.taldabex.image.loader;

import android.graphics.Bitmap;

public interface LoadCallback {

    void onStart();

    void onFailed();

    void onLoaded(Bitmap bitmap);

}
