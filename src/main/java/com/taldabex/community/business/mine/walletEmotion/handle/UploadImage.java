/*
 * Crops a local image into a new PNG file and then uploads that file, reporting the resulting
 * server URL or an error through UploadImageNotify. resizeImage records the listener, chooses an
 * output file and starts the crop screen on the caller's Activity, and uploadImage later sends the
 * file chosen there. The two calls must therefore happen in that order on the same instance.
 * getInstance hands back one shared instance whose context is replaced on each call, so picFile,
 * the listener and the dialog are shared by all of its callers.
 */
package com.taldabex.community.business.mine.walletEmotion.handle;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import androidx.annotation.NonNull;
import android.util.Log;

import com.taldabex.community.global.func.crop.CropBuilder;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.taldabex.community.global.task.UploadImgTask;
import com.taldabex.community.global.utils.AlertUtil;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 网络图片上传
 */

public class UploadImage {

    private Context context;
    /**
     * Instance shared through getInstance; the public constructor can still create separate
     * instances that share none of this state.
     */
    private static UploadImage instance;
    private Dialog dialog;

    private File picFile;
    private UploadImageNotify uploadImageNotify;

    public UploadImage(Context context) {
        this.context = context;
    }

    private void setContext(Context context) {
        this.context = context;
    }

    /**
     * Each call swaps the stored context, so a later call from another screen sends the dialog and
     * crop start to that screen.
     */
    public static UploadImage getInstance(Context context) {
        if (instance == null) {
            instance = new UploadImage(context);
        } else {
            instance.setContext(context);
        }
        return instance;
    }

    private String getPicFileName() {
        Date date = new Date(System.currentTimeMillis());
        // The quoted literal gives names of the form IMG_ followed by an 8-digit date, an
        // underscore, a 6-digit time and .png; with one-second resolution, two calls in the same
        // second produce the same name.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".png";
    }

    private String getCameraPath() {
        return Environment.getExternalStorageDirectory().getPath() + File.separator + "selvevio" + File.separator + "pic";
    }

    public void resizeImage(String filePath, @NonNull UploadImageNotify uploadImageNotify) {
        this.uploadImageNotify = uploadImageNotify;
        Uri uri = Uri.fromFile(new File(filePath));
        resizeImage(uri);
    }

    /**
     * 修改图像大小
     *
     * @param uri 源图像地址
     */
    private void resizeImage(Uri uri) {
        // The external-storage path is kept only if a file of that name already exists there;
        // otherwise the app's own external files directory is used, with the name computed again.
        picFile = new File(getCameraPath(), getPicFileName());
        if (!picFile.exists()) {
            picFile = new File(context.getExternalFilesDir("/taldabex/temp/pic/"), getPicFileName());
        }
        Uri outputUri = Uri.fromFile(picFile);
        // The crop result is written to picFile and limited to a width of 1024 pixels.
        CropBuilder crop = new CropBuilder(uri).withOutput(outputUri).withMaxWidth(1024);
        // The stored context must be an Activity, or this cast throws ClassCastException.
        crop.start((Activity) context);
        // The listener hears about the pause as soon as the crop screen is started, not when
        // cropping finishes.
        uploadImageNotify.onImagePause();
    }

    /**
     * 上传图像
     *
     */
    public void uploadImage() {
        dialog = AlertUtil.showLoadingDialog(context, dialog, "正在上传图片");
        List<File> files = new ArrayList<>();
        // picFile comes from the last resizeImage call on this instance and is null if that was
        // never called.
        files.add(picFile);
        dialog = AlertUtil.showLoadingDialog(context, dialog, "正在上传图片");
        UploadImgTask uploadPicTask = new UploadImgTask(files, new HttpRequestAbstractCallBack() {
            @Override
            public void onSuccessCallBack(String result) {
                super.onSuccessCallBack(result);
                Log.e("上传", result);
                try {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    QDBaseParser<String> baseParser = new QDBaseParser<String>(String.class) {
                    };
                    // A successful response with one URL passes that URL to onResultURL; a
                    // successful but empty array throws at get(0), which the catch turns into
                    // onError.
                    List<String> serverUrls = baseParser.parseJsonArray(result);
                    if (baseParser.isSuccess()) {
                        String imageUrl = serverUrls.get(0);
                        uploadImageNotify.onResultURL(imageUrl);
                    } else {
                        uploadImageNotify.onError();
                    }
                } catch (Exception e) {
                    uploadImageNotify.onError();
                }

            }
            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                super.onFailureCallBack(error, msg);
                // Network failures close the loading dialog and report onError, just as parse
                // failures do.
                if (dialog != null) {
                    dialog.dismiss();
                }
                uploadImageNotify.onError();
            }
        });
        uploadPicTask.execute();
    }


    /**
     * 提供该接口返回图像结果
     */
    public interface UploadImageNotify {
        /**
         * 任务停止->停止操作
         */
        void onImagePause();

        /**
         * 成功后返回的网络地址
         *
         * @param path 图片网络地址
         */
        void onResultURL(@NonNull String path);

        /**
         * 接口错误和上传错误返回
         */
        void onError();
    }

}
