/*
 * Crops and uploads one photo, reporting results through a caller-supplied UploadCallback2.
 * cropImage launches a crop activity that writes a timestamped PNG and calls onCropped right after
 * launching it. uploadImage sends one file through QDUploadManager behind a loading dialog and
 * reports the first returned URL or onError. The shared instance from getInstance keeps the latest
 * context, which must be an Activity before cropping, and each call replaces the stored callback,
 * so only the latest caller hears results.
 */
package com.taldabex.community.module.wallet.familypay.util;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import androidx.annotation.NonNull;

import com.taldabex.community.framework.http.QDUploadManager;
import com.taldabex.community.framework.http.service.QDBaseWebRequest;
import com.taldabex.community.global.func.crop.CropBuilder;
import com.taldabex.qddialog.helper.DialogUtils;
import com.taldabex.qddialog.kprogresshud.KProgressHUD;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpUpLoadFileCallback;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PhotoUploader {
    private Context context;
    private static PhotoUploader instance;
    private KProgressHUD progressDialog;

    private File imageFile;

    private UploadCallback2 callback;


    public interface UploadCallback2 {
        void onCropped();

        void onUploaded(@NonNull String imageUrl);

        void onError();
    }

    public PhotoUploader(Context context) {
        this.context = context;
    }

    private String getImageDirectory() {
        return Environment.getExternalStorageDirectory().getPath() + File.separator + "acmecorp" + File.separator + "pic";
    }

    /**
     * Reuses one instance and swaps in the newest context, so each call replaces the context the
     * previous caller supplied.
     */
    public static PhotoUploader getInstance(Context context) {
        if (instance == null) {
            instance = new PhotoUploader(context);
        } else {
            instance.updateContext(context);
        }
        return instance;
    }


    private String createImageFileName() { //使用时间截命名
        Date date = new Date(System.currentTimeMillis());
        // The quoted IMG is literal, so a name is IMG_, the date and time to the second, then
        // .png; two crops within one second get the same name.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".png";
    }

    private void startCrop(Uri uri) {
        imageFile = new File(getImageDirectory(), createImageFileName());
        // When no file exists at the shared-storage path, the output moves to the app's external
        // files directory under a newly generated name.
        if (!imageFile.exists()) {
            imageFile = new File(context.getExternalFilesDir("/acme/temp/pic/"), createImageFileName());
        }
        Uri destination = Uri.fromFile(imageFile);
        // The cast needs context to be an Activity; the cropped output is limited to a width of
        // 1024.
        new CropBuilder(uri).withOutput(destination).withMaxWidth(1024).start((Activity) context);
        callback.onCropped();
    }

    private void updateContext(Context context) {
        this.context = context;
    }

    public void cropImage(String imagePath, @NonNull UploadCallback2 callback) {
        this.callback = callback;
        startCrop(Uri.fromFile(new File(imagePath)));
    }

    public void uploadImage(String imagePath, @NonNull UploadCallback2 callback) {
        this.callback = callback;
        progressDialog = DialogUtils.showLoading(context, "正在上传图片");
        // Only one file is sent, so only the first URL in the result is read.
        File[] files = {new File(imagePath)};
        QDBaseWebRequest qdBaseWebRequest = new QDBaseWebRequest();
        QDUploadManager.getInstance().UploadImagesFileTask(files, new QDHttpUpLoadFileCallback<List<String>>() {

            @Override
            public void onError(QDResponseError e, String info) {
                if (progressDialog != null) progressDialog.dismiss();
                callback.onError();
            }

            @Override
            public void onSuccess(QDResponse<List<String>> qdResponse) {
                try {
                    if (progressDialog != null) progressDialog.dismiss();
                    if (qdResponse.isSuccess()) {
                        // An empty URL list throws here, and the catch turns that, or any
                        // exception from onUploaded, into onError.
                        String imageUrl = qdResponse.getData().get(0);
                        callback.onUploaded(imageUrl);
                    } else {
                        callback.onError();
                    }
                } catch (Exception e) {
                    callback.onError();
                }

            }
        });
    }
}
