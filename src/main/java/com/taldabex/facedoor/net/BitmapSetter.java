/*
 * Runs on the main thread to put a downloaded bitmap into the callback's view. The bitmap is
 * square-cropped only when it is non-null and the view is tagged "item"; otherwise it goes in
 * unchanged, even when it is null.
 */
package com.taldabex.facedoor.net;

import android.graphics.Bitmap;

class BitmapSetter implements Runnable {
    final BitmapCallback callback;
    final Bitmap bitmap;

    BitmapSetter(BitmapCallback c, Bitmap b) {
        callback = c;
        bitmap = b;
    }

    @Override
    public void run() {
        if(bitmap != null && "item".equals(callback.view.getTag())){
            callback.view.setImageBitmap(callback.httpManager.cropSquare(bitmap));
        }else {
            callback.view.setImageBitmap(bitmap);
        }
    }
}
