/*
 * Handles the response of HttpManager.loadImage on OkHttp's callback thread. It decodes the body
 * into a bitmap, posts a BitmapSetter to the main-thread handler to show it, and then stores it
 * through saveBitmap under fileName.
 */
package com.taldabex.facedoor.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class BitmapCallback implements Callback {
    final HttpManager httpManager;
    final ImageView view;
    final String url;
    final String fileName;

    BitmapCallback(HttpManager hM, String url, ImageView v, String fileName) {
        httpManager = hM;
        this.url = url;
        view = v;
        this.fileName = fileName;
    }

    @Override
    public void onFailure(Call call, IOException e) {

    }

    @Override
    public void onResponse(Call call, Response response) {
        InputStream istream = null;
        try {
            istream = response.body().byteStream();
            try {
                // If the stream can't be reset, the first response is closed and the same url is
                // fetched again with a blocking GET on this thread before decoding.
                istream.reset();
            } catch (IOException e) {
                /*  only stream with mark-support reset success */
                response.close();
                istream = httpManager.executeGet(url).body().byteStream();
            }
            Bitmap bitmap = BitmapFactory.decodeStream(istream);
            httpManager.mainHandler.post(new BitmapSetter(
                    this, bitmap));
            // Runs after the post, so the image is queued for display before the file is written.
            httpManager.saveBitmap(bitmap, fileName);
        } catch (final Exception e) {

        } finally {
            if (istream != null) {
                try {
                    istream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
