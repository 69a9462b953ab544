/*
 * Hands a chosen image to a cropping screen that writes a resized PNG, at most 1024 wide, to a
 * timestamped file, then uploads that file and reports back through UploadImageNotify. A caller
 * first calls resizeImage with a path and a listener, which stores the listener and the output
 * file in fields. Once the crop is done, the caller calls uploadImage, which reads those same
 * fields. getInstance keeps one shared object and swaps in the latest Context, so fields set by
 * one call carry over to the next.
 */
package com.taldabex.community.business.mine.familypay.observer;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import androidx.annotation.NonNull;
import android.util.Log;

import com.taldabex.community.framework.http.service.QDBaseWebRequest;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.taldabex.community.framework.application.GlobleConstant;
import com.taldabex.community.global.func.crop.CropBuilder;
import com.taldabex.qddialog.kprogresshud.KProgressHUD;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.sdk.framework.http.callback.UploadRequestCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.updownload.UploadManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class UploadImage {
    private Context context;
    /**
     * Shared instance: getInstance creates it on the first call and afterwards only replaces its
     * context.
     */
    private static UploadImage instance;
    /**
     * Set by resizeImage and read by uploadImage, so resizeImage must run first or the upload
     * array holds null.
     */
    private File picFile;
    private UploadImageNotify uploadImageNotify;
    private KProgressHUD dialog;

    public UploadImage(Context context) {
        this.context = context;

    }
    private void setContext(Context context){
        this.context = context;
    }
    public static UploadImage getInstance(Context context){
        if (instance == null){
            instance = new UploadImage(context);
        }else{
            instance.setContext(context);
        }
        return instance;
    }
    private String getPicFileName() {
        Date date = new Date(System.currentTimeMillis());
        // The quoted IMG is literal text, so a time of 13:05:09 gives a name ending in _130509
        // after the date digits, and two calls in the same second give the same name.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".png";
    }
    private String getCameraPath() {
        return Environment.getExternalStorageDirectory().getPath() + File.separator + "selvevio"+File.separator+"pic";
    }

    /**
     * 选择图片后，调整图片信息，
     * @param imageUrl
     * @param uploadImageNotify
     */
    public void resizeImage(String imageUrl,@NonNull  UploadImageNotify uploadImageNotify){
        this.uploadImageNotify = uploadImageNotify;
        Uri uri = Uri.fromFile(new File(imageUrl));
        resizeImage(uri);
    }
    /**
     * 调整图片
     * @param uri
     */
    private void resizeImage(Uri uri) {
        // The shared-storage path is kept only if a file with this exact name already exists
        // there; otherwise the output goes to the app's own external files folder under a freshly
        // computed name.
        picFile = new File(getCameraPath(), getPicFileName());
        if(!picFile.exists()){
            picFile = new File(context.getExternalFilesDir("/taldabex/temp/pic/"), getPicFileName());
        }
        Uri outputUri = Uri.fromFile(picFile);
        CropBuilder crop = new CropBuilder(uri).withOutput(outputUri).withMaxWidth(1024);
        // The stored context must be an Activity here, or the cast throws ClassCastException.
        crop.start((Activity) context);
        // Fires as soon as the crop screen is launched, not when cropping finishes.
        uploadImageNotify.onImagePause();
    }

    /**
     * 上传
     */
    public void uploadImage() {
        dialog = DialogUtil.showLoading(context, "正在上传图片");
        File[] files = new File[1];
        files[0] = picFile;
        //进行图片文件的上传
        QDBaseWebRequest qdBaseWebRequest = new QDBaseWebRequest();
        Map<String, String> bodyParam = qdBaseWebRequest.getDefaultAssemblyBodyParam();
        UploadManager.getInstance().UploadImagesFileTask(GlobleConstant.URL_UPLOAD_IMAGE, bodyParam,files, new UploadRequestCallBack() {
            @Override
            public void onStartCallBack() {
            }

            @Override
            public void onLoadingCallBack(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccessCallBack(String result) {
                Log.e("上传", result);

                try{
                    if(dialog != null){
                        dialog.dismiss();
                    }
                    QDBaseParser<String> baseParser = new QDBaseParser<String>(String.class) {
                    };
                    // The reply is read as a JSON array of strings and its first entry is taken as
                    // the image URL; an empty array makes get(0) throw, which the catch turns into
                    // onError, as it does for any parse error.
                    List<String> arrayAll = baseParser.parseJsonArray(result);
                    if (baseParser.isSuccess()) {
                        String url = arrayAll.get(0);
                        uploadImageNotify.onResultURL(url);
                    } else {
                        uploadImageNotify.onError();
                    }
                }catch (Exception e){
                    uploadImageNotify.onError();
                }
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                if(dialog != null){
                    dialog.dismiss();
                }
                uploadImageNotify.onError();
            }
        });
    }

    public interface UploadImageNotify {
        void onResultURL(@NonNull String url);
        void onError();
        void onImagePause();
    }
}
