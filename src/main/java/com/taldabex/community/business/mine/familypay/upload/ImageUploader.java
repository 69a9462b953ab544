package com.taldabex.community.business.mine.familypay.upload;

import android.content.Context;
import androidx.annotation.NonNull;

import com.taldabex.community.framework.application.GlobleConstant;
import com.taldabex.community.framework.http.service.QDBaseWebRequest;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.taldabex.qddialog.kprogresshud.KProgressHUD;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.sdk.framework.http.callback.UploadRequestCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.updownload.UploadManager;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * 上传一张已选好的图片，返回图片的网络地址
 */
public class ImageUploader {
    private static ImageUploader instance;
    private Context context;
    private KProgressHUD dialog;

    private ImageUploader(Context context) {
        this.context = context;
    }

    /**
     * One shared instance; each call binds it to the caller's context.
     */
    public static ImageUploader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageUploader(context);
        } else {
            instance.context = context;
        }
        return instance;
    }

    /**
     * Uploads the file at filePath. The server answers with an array of URLs; the first one is
     * handed to the callback.
     */
    public void upload(String filePath, @NonNull final UploadCallback callback) {
        callback.onStart();
        dialog = DialogUtil.showLoading(context, "正在上传图片");
        File[] files = new File[]{new File(filePath)};
        Map<String, String> bodyParam = new QDBaseWebRequest().getDefaultAssemblyBodyParam();
        UploadManager.getInstance().UploadImagesFileTask(GlobleConstant.URL_UPLOAD_IMAGE, bodyParam, files, new UploadRequestCallBack() {
            @Override
            public void onStartCallBack() {
            }

            @Override
            public void onLoadingCallBack(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccessCallBack(String result) {
                dismissDialog();
                try {
                    QDBaseParser<String> baseParser = new QDBaseParser<String>(String.class) {
                    };
                    List<String> urls = baseParser.parseJsonArray(result);
                    if (baseParser.isSuccess()) {
                        callback.onSuccess(urls.get(0));
                    } else {
                        callback.onFailure();
                    }
                } catch (Exception e) {
                    callback.onFailure();
                }
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                dismissDialog();
                callback.onFailure();
            }
        });
    }

    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public interface UploadCallback {
        /**
         * Called before the upload starts.
         */
        void onStart();

        void onSuccess(@NonNull String url);

        void onFailure();
    }
}
