/*
 * Fetches a url through RetrofitClient and streams the response body into a file at destPath.
 * Percent done goes to an optional ProgressCallback, and the outcome goes to a DownloadCallback.
 * The Disposable from the subscription is passed on through onSubscribe2, so the caller can cancel
 * the download. Success is reported from onNext once the whole body is written, and onComplete
 * adds nothing.
 */
package cn.lorbevio.taldabex.igosdk.util;

import cn.lorbevio.taldabex.igosdk.interfaces.ProgressCallback;
import cn.lorbevio.taldabex.igosdk.mvp.network.RetrofitClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import okhttp3.ResponseBody;

/**
 * Downloads a file to a path, reporting progress in percent when the size is known.
 */
public class FileDownloader {
    public interface DownloadCallback {
        void onSubscribe2(Disposable d);

        void onSuccess(File file);

        void onFailure(String errorCode, String errorMessage);
    }

    public static void download(String url, final String destPath, final ProgressCallback progress, final DownloadCallback callback) {
        RetrofitClient.download(url, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                callback.onSubscribe2(d);
            }

            @Override
            public void onNext(ResponseBody body) {
                File file = new File(destPath);
                // contentLength is -1 when the server sends no size, and that turns off the
                // progress reports below.
                long total = body.contentLength();
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    long done = 0;
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                        done += n;
                        if (progress != null && total > 0) {
                            // Multiplied as a long before dividing: 8192 of 20000 bytes gives
                            // 819200 / 20000 = 40.
                            progress.onProgress((int) (done * 100 / total));
                        }
                    }
                } catch (Exception e) {
                    // Read and write errors are reported with code "-1", and onSuccess is then
                    // skipped.
                    callback.onFailure("-1", e.getMessage());
                    return;
                }
                callback.onSuccess(file);
            }

            @Override
            public void onError(Throwable e) {
                callback.onFailure("-1", e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
