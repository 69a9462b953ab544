/*
 * Lazily created singleton wrapping one OkHttpClient, with a main-looper Handler and helpers for
 * plain GETs, JSON-in-form POSTs, file downloads and image loading. Asynchronous requests finish
 * on OkHttp threads and report through postSuccess or postFailure, which post to mainHandler so a
 * ResultCallback always runs on the main thread. The blocking helpers (executeGet, fetchString and
 * postForm) instead return on the calling thread. Images flow through loadImage, BitmapCallback
 * and BitmapSetter, which share this class's mainHandler, cropSquare and saveBitmap.
 */
package com.taldabex.facedoor.net;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.taldabex.facedoor.FaceDoorManager;
import com.taldabex.facedoor.FaceNameStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class HttpManager {
    private static final String TAG = "OkHttpClientManager";
    private static HttpManager instance;
    /**
     * One client serves every request, so all requests share its connection pool and dispatcher.
     */
    private OkHttpClient client = new OkHttpClient();
    /**
     * Package-private so BitmapCallback can post a BitmapSetter onto the main thread with it.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());
    private Gson gson = new Gson();

    public static HttpManager getInstance() {
        if(instance == null) {
            synchronized (HttpManager.class) {
                if (instance == null) {
                    instance = new HttpManager();
                }
            }
        }
        return instance;
    }

    private HttpManager() {
    }

    /**
     * this is used for synchronous call
     * @param url
     * @return Response
     * @throws IOException
     */
    final Response executeGet(String url) throws IOException {
        // Blocks until the response arrives; the caller owns the Response and must read or close
        // its body.
        final Request request = new Request.Builder()
                .url(url)
                .build();
        Call call = client.newCall(request);
        return call.execute();
    }

    /**
     * Packs every pair into one JSON object and sends it as a single form field named "body", with
     * FaceDoorManager's cloud token in a "token" header. For example, faceId "7" posts
     * body={"faceId":"7"}, and null params post body={}.
     */
    private Request buildPostRequest(String url, KeyValue[] params) {
        if (params == null) {
            params = new KeyValue[0];
        }
        FormBody.Builder builder = new FormBody.Builder();
        JSONObject jo = new JSONObject();
        for (KeyValue kv : params) {
            try {
                jo.put(kv.key, kv.value);
            }catch (Exception ex) {

            }
        }
        FormBody formBody = builder.add("body", jo.toString())
                .build();
        return new Request.Builder().url(url).post( formBody ).header("token", FaceDoorManager.getInstance().getCloudToken()).build();
    }

    /**
     * crop a bitmap to square
     * @param src
     * @return Bitmap
     */
    final Bitmap cropSquare(Bitmap src) {
        Bitmap result = null;
        int height = src.getHeight();
        int width = src.getWidth();
        int diam = height;
        if(width <= height){
            diam = width;
        }
        // Only the y offset is centred and x stays 0, so a 600x400 bitmap keeps columns 0 to 399,
        // while a 400x600 one keeps rows 100 to 499.
        result = Bitmap.createBitmap(src, 0, Math.abs(height - diam) / 2, diam, diam);
        return result;
    }

    /**
     * Any HTTP status counts as success here: the whole body is read as a string and delivered to
     * onSuccess, and only transport errors or a failed body read go to onError.
     */
    private void enqueueRequest(ResultCallback callback, Request request) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                postFailure(request, e, callback);
            }

            @Override
            public void onResponse(Call call, final Response response) {
                String reString = "httpManager response : " + response;
                try {
                    String str = response.body().string();
                    postSuccess(str, callback);

                } catch (final IOException e) {
                    postFailure(response.request(), e, callback);

                } catch (final JsonParseException e) {
                    postFailure(response.request(), e, callback);

                }
            }
        });
    }

    /**
     * Key and value pair that buildPostRequest turns into one JSON field.
     */
    public static class KeyValue {
        String key;
        String value;

        public KeyValue() {
        }

        public KeyValue(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    /**
     * Results arrive as plain Objects: enqueueRequest delivers the body String and downloadFile
     * the absolute file path.
     */
    public static abstract class ResultCallback<T> {


        public abstract void onError(Request request, Exception e);

        public abstract void onSuccess(T response);
    }

    /**
     * Converts each map entry to a KeyValue in the map's iteration order; a null map gives an
     * empty array, which becomes {} in the body.
     */
    private KeyValue[] toKeyValues(Map<String, String> params) {
        if (params == null) {
            return new KeyValue[0];
        }

        KeyValue[] kvs = new KeyValue[params.size()];
        int idx = 0;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            KeyValue kv = new KeyValue(entry.getKey(), entry.getValue());
            kvs[idx++] = kv;
        }
        return kvs;
    }

    /**
     * Both post helpers skip a null callback, so callers may pass null when they don't need a
     * result.
     */
    private void postFailure(final Request request, final Exception e, final ResultCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(request, e);
                }
            }
        });
    }

    private void postSuccess(final Object result, final ResultCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
    }

    private void setImageResourceOnMain(final ImageView view, final int resId) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                view.setImageResource(resId);
            }
        });
    }

    /**
     * Delegates to FaceNameStore, using the file name that loadImage was given.
     */
    final void saveBitmap(Bitmap bitmap, String fileName) {
        FaceNameStore.saveBitmap(bitmap, fileName);
    }

    /**
     * Loads the image at the url into the view and caches it under the given file name.
     * @param imageView
     * @param url
     */
    public void loadImage(ImageView imageView, final String url, final String fileName) {
        final Request request = new Request.Builder()
                .url(url)
                .build();
        // BitmapCallback decodes, displays and stores the image once the response arrives; nothing
        // is returned here.
        client.newCall(request).enqueue(new BitmapCallback(this, url, imageView, fileName));

    }

    public void downloadFile(final String url, final String fileDir, final ResultCallback callback) {
        final Request request = new Request.Builder()
                .url(url)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postFailure(request, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                InputStream is = null;
                // Copies the body to disk in 2048-byte chunks rather than holding it all in
                // memory.
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                try {
                    is = response.body().byteStream();
                    // The file is named after the last path segment of url and placed inside
                    // fileDir; an existing file with that name is overwritten.
                    File file = new File(fileDir, fileNameFromUrl(url));
                    fos = new FileOutputStream(file);
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                    fos.flush();
                    //如果下载文件成功，第一个参数为文件的绝对路径
                    postSuccess(file.getAbsolutePath(), callback);
                } catch (IOException e) {
                    postFailure(response.request(), e, callback);
                } finally {
                    try {
                        if (is != null) is.close();
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null) fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        });
    }

    /**
     * Returns the text after the last slash, so "files/v2/report.pdf" gives "report.pdf"; with no
     * slash the whole string comes back.
     */
    private String fileNameFromUrl(String url) {
        int i = url.lastIndexOf("/");
        if (i >= 0) {
            url = url.substring(i + 1, url.length());
        }
        return url;
    }

    /**
     * Blocking GET that returns the whole body as a string, whatever the status.
     */
    public String fetchString(String url)
            throws IOException {
        return executeGet(url).body().string();
    }

    public void getAsync(final String url, ResultCallback callback) {
        final Request request = new Request.Builder()
                .url(url)
                .build();
        enqueueRequest(callback, request);
    }

    /**
     * Blocking version of postAsync, with the same JSON-in-form body and token header.
     */
    public String postForm(String url, KeyValue... params)
            throws IOException {
        Request request = buildPostRequest(url, params);
        Call call = client.newCall(request);
        String result = call.execute().body().string();
        return result;
    }

    public void postAsync(String url, ResultCallback callback, Map<String, String> params) {
        Request request = buildPostRequest(url, toKeyValues(params));
        enqueueRequest(callback, request);
    }

}
