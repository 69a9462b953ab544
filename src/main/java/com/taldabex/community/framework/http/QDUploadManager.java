/*
 * Uploads media for the app. Images and audio go through the inherited multipart upload methods to
 * fixed API endpoints. A video goes through several asynchronous steps. UploadVideoFile may first
 * compress it with ffmpeg. uploadVideoFile then fetches a storage token. uploadVideo puts the file
 * into cloud storage and, on success, uploads the cover image through UploadImagesFileTask. The
 * success callback receives both results together. The single instance holds one cancel flag, and
 * each video step checks it.
 */
package com.taldabex.community.framework.http;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.constant.CacheKeys;
import com.taldabex.community.common.util.file.CacheUtil;
import com.taldabex.community.framework.http.callback.QDUploadVideoCallBack;
import com.taldabex.community.framework.http.model.GetQiniuTokenModel;
import com.taldabex.community.framework.http.model.GetTokenBean;
import com.taldabex.community.framework.http.service.QDBaseWebRequest;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpUpLoadFileCallback;
import com.selvevio.sdk.framework.model.BaseDataModel;
import com.selvevio.sdk.transfer.UploadManager2;
import com.qiniu.android.http.ResponseInfo;

import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import io.microshow.rxffmpeg.RxFFmpegCommandList;
import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The UploadFileTask, UploadImagesFileTask and UploadAudiosFileTask overloads that take a URL and
 * body params are inherited from UploadManager2. They perform the actual requests.
 */
public class QDUploadManager extends UploadManager2 {

    /**
     * volatile so that double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile QDUploadManager uploadManager = null;

    /**
     * The upload response's storage key is appended to this prefix to form the video URL given to
     * the caller.
     */
    private static final String UPLOAD_RETURN_HOST = "https://img1.cdn.example/";

    /**
     * One flag shared by every video upload. cancelVideoUpload sets it, and the next UploadVideoFile
     * call clears it.
     */
    private boolean upLoadVideoCancel;

    private QDUploadManager() {
    }


    /**
     * The outer check skips the lock once the instance exists. The inner check stops two threads
     * that both saw null from each creating an instance.
     */
    public static QDUploadManager getInstance() {
        if (uploadManager == null) {
            synchronized (QDUploadManager.class) {
                if (uploadManager == null) {
                    uploadManager = new QDUploadManager();
                }
            }
        }
        return uploadManager;
    }


    /**
     * 压缩视频的ffmpeg命令
     */
    private String[] makeCommand(String path, String outputPath) {
        // Builds the arguments "-threads 4 -i <path> -crf 32 -preset superfast <outputPath>". No
        // codec or format is given, so ffmpeg chooses them from outputPath's extension, which
        // UploadVideoFile copies from the source file.
        RxFFmpegCommandList cmd = new RxFFmpegCommandList();
        //多线程
        cmd.append("-threads");
        cmd.append("4");
        cmd.append("-i");
        cmd.append(path);
        cmd.append("-crf");
        cmd.append("32");//32代表较低画质
        cmd.append("-preset");
        cmd.append("superfast");//加快编码速度

        cmd.append(outputPath);
        return cmd.build();
    }

    /**
     * Third step of the video path. It puts file into storage with the token, then uploads imgFile
     * as the cover. shouldClearCache is true only when file is the compressed copy in the compress
     * cache directory.
     */
    private void uploadVideo(String token, File file, File imgFile, @NonNull final QDUploadVideoCallBack uploadVideoCallBack, final boolean shouldClearCache) {
        // Without a token nothing is uploaded; the caller gets a null error and an empty message.
        if (TextUtils.isEmpty(token)) {
            uploadVideoCallBack.onError(null, "");
            return;
        }
        // A cancel made while the token was pending stops this upload before it starts.
        if (upLoadVideoCancel) {
            return;
        }
        // Storage SDK settings for this upload only: HTTPS, a connect timeout of 30 and a response
        // timeout of 60 in the SDK's units.
        final Configuration config = new Configuration.Builder()
                .connectTimeout(30)
                .useHttps(true)
                .responseTimeout(60)
                .build();

        // The storage key is the current millisecond time, a dot and the source suffix. For
        // example, "clip.mov" is stored as "<millis>.mov".
        new UploadManager(config).put(file, System.currentTimeMillis() + "." + getFileSuffixName(file), token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // A cancel that arrives after the put finished drops the result with no success or
                // error callback.
                if (upLoadVideoCancel) {
                    return;
                }
                if (info.isOK()) {
                    try {
                        // This removes the whole compression cache directory, not just the
                        // uploaded file.
                        if (shouldClearCache) {
                            //上传完成后,删除视频转码的缓存
                            CacheUtil.deleteDir(CacheKeys.VIDEO_COMPRESS_CACHE_DIR);
                        }
                        // The video URL is the fixed host plus the key from the response. A
                        // missing key throws JSONException and is reported as an error with
                        // info.error.
                        String videoUrl = UPLOAD_RETURN_HOST + response.getString("key");
                        // The cover is sent as a one-element array, so the image upload's count
                        // check expects exactly one URL back.
                        File[] files = new File[]{imgFile};
                        UploadImagesFileTask(files, new QDHttpUpLoadFileCallback<List<String>>() {
                            @Override
                            public void onError(QDResponseError errorResponse, String msg) {
                                uploadVideoCallBack.onError(errorResponse, msg);
                            }

                            @Override
                            public void onSuccess(QDResponse<List<String>> response) {
                                // The flag is checked again because the image upload can finish
                                // after the user cancelled.
                                if (!upLoadVideoCancel) {
                                    if (response.isSuccess()) {
                                        uploadVideoCallBack.onSuccess(videoUrl, response);
                                    } else {
                                        // A non-success image response is wrapped in a
                                        // QDResponseError built from its call, response and
                                        // message. Callers then get the same error shape as for
                                        // transport failures.
                                        QDResponseError error = new QDResponseError(response.getOkCall(), response.getOkResponse(), null, response.getMsg());
                                        uploadVideoCallBack.onError(error, response.getMsg());
                                    }
                                }

                            }
                        });
                    } catch (JSONException e) {
                        uploadVideoCallBack.onError(null, info.error);
                    }
                } else {
                    // A failed put reports the SDK's error text with a null error object.
                    uploadVideoCallBack.onError(null, info.error);
                }
            }
        }, new UploadOptions(null, null, false, null, new UpCancellationSignal() {
            @Override
            public boolean isCancelled() {
                return upLoadVideoCancel;
            }
        }));
    }

    /**
     * Second step of the video path. It requests a storage token and passes it to uploadVideo. A
     * null file returns without any callback.
     */
    private void uploadVideoFile(File file, File imgFile, @NonNull final QDUploadVideoCallBack uploadCallBack, final boolean shouldClearCache) {
        if (file == null) {
            return;
        }

        BaseDataModel<GetTokenBean> model = new GetQiniuTokenModel();
        // 接口异常操作自己处理
        model.Settings().setCustomError(true);
        model.request(new QDHttpParserCallback<GetTokenBean>() {
            @Override
            public void onSuccess(QDResponse<GetTokenBean> qdResponse) {
                // A body that is not a success becomes a QDResponseError carrying the server
                // message. Transport failures arrive through onError below instead.
                if (qdResponse.isSuccess()) {
                    GetTokenBean getQiniuTokenModel = qdResponse.getData();
                    uploadVideo(getQiniuTokenModel.getToken(), file, imgFile, uploadCallBack, shouldClearCache);
                } else {
                    QDResponseError error = new QDResponseError(qdResponse.getOkCall(), qdResponse.getOkResponse(), null, qdResponse.getMsg());
                    uploadCallBack.onError(error, qdResponse.getMsg());
                }
            }

            @Override
            public void onError(QDResponseError errorResponse, String msg) {
                uploadCallBack.onError(errorResponse, msg);
            }
        });
    }

    /**
     * Older path. It posts only the first video, as form field "file", to the app's own upload
     * endpoint, then uploads the cover image. Returns whatever UploadFileTask returns.
     */
    @Deprecated
    public String UploadVideoFileTask(File[] videoFiles, File imgFile, @NonNull final QDUploadVideoCallBack uploadCallBack) {
        List<File> videoList = new ArrayList<>();
        // Only index 0 is used; an empty array throws ArrayIndexOutOfBoundsException.
        videoList.add(videoFiles[0]);

        return UploadFileTask(ApiUrls.UploadApi.uploadVideo, new QDBaseWebRequest().getDefaultAssemblyBodyParam(), "file", videoList, new QDHttpUpLoadFileCallback<List<String>>("list") {

            @Override
            public void onAfter(QDResponse response, Exception e) {
                uploadCallBack.onAfter(response, e);
            }

            @Override
            public void onBefore(BaseRequest request) {
                uploadCallBack.onBefore(request);
            }

            @Override
            public void onSuccess(QDResponse<List<String>> qdResponse) {
                // Success needs non-empty unparsed JSON and HTTP 200. onSuccess receives that raw
                // JSON string as the video value, not a parsed URL.
                if (!TextUtils.isEmpty(qdResponse.getNoParserJson()) && qdResponse.getOkResponse().code() == 200) {
                    final String videoUrlJson = qdResponse.getNoParserJson();
                    File[] files = new File[]{imgFile};
                    UploadImagesFileTask(files, new QDHttpUpLoadFileCallback<List<String>>() {
                        @Override
                        public void onError(QDResponseError errorResponse, String msg) {
                            uploadCallBack.onError(errorResponse, msg);
                        }

                        @Override
                        public void onSuccess(QDResponse<List<String>> response) {
                            if (response.isSuccess()) {
                                uploadCallBack.onSuccess(videoUrlJson, response);
                            } else {
                                QDResponseError error = new QDResponseError(response.getOkCall(), response.getOkResponse(), null, response.getMsg());
                                uploadCallBack.onError(error, response.getMsg());
                            }
                        }
                    });
                } else {
                    QDResponseError error = new QDResponseError(qdResponse.getOkCall(), qdResponse.getOkResponse(), null, qdResponse.getMsg());
                    uploadCallBack.onError(error, qdResponse.getMsg());
                }
            }

            @Override
            public void onError(QDResponseError errorResponse, String msg) {
                uploadCallBack.onError(errorResponse, msg);
            }

            @Override
            public void onDownloadProgress(long bytesRead, long contentLength, float progress, long networkSpeed) {

            }
        });
    }

    /**
     * Entry point of the video path. It uses only videoFiles[0], resets the cancel flag, and
     * compresses the file first if it is large.
     */
    public void UploadVideoFile(File[] videoFiles, File imgFile, @NonNull final QDUploadVideoCallBack uploadCallBack) {
        final File file = videoFiles[0];
        if (file == null) {
            return;
        }
        upLoadVideoCancel = false;

        // The threshold is 1024 * 1024 * 5 = 5,242,880 bytes. A 6,000,000-byte file is compressed
        // first; a 4,000,000-byte file is uploaded as is.
        if (file.length() > 1024 * 1024 * 5) {
            // The output goes into the compress cache directory, named by millisecond time plus
            // the source suffix. A .mp4 source gives "<millis>.mp4", so ffmpeg writes the same
            // container type.
            final String outPutPath = CacheKeys.VIDEO_COMPRESS_CACHE_DIR.getPath() + File.separator + System.currentTimeMillis() + "." + getFileSuffixName(file);
            String cmd[] = makeCommand(file.getPath(), outPutPath);
            RxFFmpegInvoke.getInstance().runCommandRxJava(cmd).subscribe(new RxFFmpegSubscriber() {
                @Override
                public void onFinish() {
                    File compressFile = new File(outPutPath);
                    // Compression is kept only if it shrank the file. An 8 MB source that gives 9
                    // MB is uploaded as the original, and the cache is cleared at once. One that
                    // gives 3 MB is uploaded compressed, and uploadVideo clears the cache after
                    // storage succeeds.
                    if (compressFile.length() >= file.length()) {
                        uploadVideoFile(file, imgFile, uploadCallBack,false);
                        CacheUtil.deleteDir(CacheKeys.VIDEO_COMPRESS_CACHE_DIR);
                    } else {
                        uploadVideoFile(compressFile, imgFile, uploadCallBack,true);
                    }
                    // dispose ends this subscription once the result has been passed on.
                    dispose();
                }

                @Override
                public void onProgress(int progress, long progressTime) {
                }

                @Override
                public void onCancel() {
                    // The error callback fires only if the user did not cancel. A stop requested
                    // through cancelVideoUpload therefore ends silently.
                    if (!upLoadVideoCancel)
                        uploadCallBack.onError(null, null);
                    dispose();
                }

                @Override
                public void onError(String message) {
                    if (!upLoadVideoCancel)
                        uploadCallBack.onError(null, null);
                    dispose();
                }
            });
        } else {
            uploadVideoFile(file, imgFile, uploadCallBack, false);
        }
    }

    /**
     * Sets the flag that every stage of the video path checks. Exiting RxFFmpegInvoke stops a
     * running compression. An upload already in storage sees the flag through the cancellation
     * signal.
     */
    public void cancelVideoUpload() {
        upLoadVideoCancel = true;
        RxFFmpegInvoke.getInstance().exit();
    }

    /**
     * Returns the text after the last dot. "a.b.mov" gives "mov". "video" or "name." has no suffix
     * and gives "mp4". A null file gives "".
     */
    public String getFileSuffixName(File file) {
        if (file == null) {
            return "";
        }
        String fileName = file.getName();
        String[] sArray = fileName.split("\\.");
        if (sArray.length >= 2) {
            return sArray[sArray.length - 1];
        }
        return "mp4";
    }


    /**
     * Turns paths into Files. A null or empty list becomes a one-element array holding null, which
     * is passed on as is. The count check in the File[] overload then expects one result.
     */
    public String UploadAudiosFileTask(List<String> audios, @NonNull final QDHttpUpLoadFileCallback<List<String>> videoFileTask) {
        File[] files = null;
        if (audios != null && audios.size() > 0) {
            files = new File[audios.size()];
            for (int i = 0; i < audios.size(); i++) {
                files[i] = new File(audios.get(i));
            }
        } else {
            files = new File[1];
        }
        return UploadAudiosFileTask(files, videoFileTask);
    }

    /**
     * 上传语音文件
     */
    public String UploadAudiosFileTask(File[] audioFiles, @NonNull final QDHttpUpLoadFileCallback<List<String>> audioFileTask) {
        // Wraps the caller's callback for the inherited audio upload. It forwards before, download
        // progress, error and after events unchanged and filters success.
        return UploadAudiosFileTask(ApiUrls.UploadApi.uploadAudio, new QDBaseWebRequest().getDefaultAssemblyBodyParam(), audioFiles, new QDHttpUpLoadFileCallback<List<String>>("list") {
            @Override
            public void onBefore(BaseRequest request) {
                audioFileTask.onBefore(request);
            }

            @Override
            public void onDownloadProgress(long bytesRead, long contentLength, float progress, long networkSpeed) {
                audioFileTask.onDownloadProgress(bytesRead, contentLength, progress, networkSpeed);
            }

            @Override
            public void onSuccess(QDResponse<List<String>> response) {
                // Success also needs exactly one returned entry per file sent. For example, 3
                // files with 2 URLs back is reported as an error carrying the server message.
                if (response.isSuccess() && audioFiles.length == response.getData().size()) {
                    audioFileTask.onSuccess(response);
                } else {
                    QDResponseError error = new QDResponseError(response.getOkCall(), response.getOkResponse(), null, response.getMsg());
                    audioFileTask.onError(error, response.getMsg());
                }
            }

            @Override
            public void onError(QDResponseError errorResponse, String msg) {
                audioFileTask.onError(errorResponse, msg);
            }

            @Override
            public void onAfter(QDResponse response, Exception e) {
                audioFileTask.onAfter(response, e);
            }
        });
    }

    /**
     * Same conversion as the audio overload. A null or empty list becomes a one-element array
     * holding null.
     */
    public String UploadImagesFileTask(List<String> imagesFiles, @NonNull final QDHttpUpLoadFileCallback<List<String>> imageFileTask) {
        File[] files = null;
        if (imagesFiles != null && imagesFiles.size() > 0) {
            files = new File[imagesFiles.size()];
            for (int i = 0; i < imagesFiles.size(); i++) {
                files[i] = new File(imagesFiles.get(i));
            }
        } else {
            files = new File[1];
        }

        return UploadImagesFileTask(files, imageFileTask);
    }

    public String UploadImagesFileTask(File[] images, @NonNull final QDHttpUpLoadFileCallback<List<String>> imageFileTask) {
        // Wraps the caller's callback for the inherited image upload. It forwards upload progress,
        // where the audio wrapper forwards download progress.
        return UploadImagesFileTask(ApiUrls.UploadApi.uploadImage, new QDBaseWebRequest().getDefaultAssemblyBodyParam(), images, new QDHttpUpLoadFileCallback<List<String>>("list") {
            @Override
            public void onBefore(BaseRequest request) {
                imageFileTask.onBefore(request);
            }

            @Override
            public void onUpProgress(long bytesWritten, long contentLength, float progress, long networkSpeed) {
                imageFileTask.onUpProgress(bytesWritten, contentLength, progress, networkSpeed);
            }

            @Override
            public void onSuccess(QDResponse<List<String>> response) {
                // Success also needs one returned URL per image sent. A mismatch is reported
                // through onError with the server message.
                if (response.isSuccess() && images.length == response.getData().size()) {
                    imageFileTask.onSuccess(response);
                } else {
                    QDResponseError error = new QDResponseError(response.getOkCall(), response.getOkResponse(), null, response.getMsg());
                    imageFileTask.onError(error, response.getMsg());
                }
            }

            @Override
            public void onError(QDResponseError errorResponse, String msg) {
                imageFileTask.onError(errorResponse, msg);
            }

            @Override
            public void onAfter(QDResponse response, Exception e) {
                imageFileTask.onAfter(response, e);
            }
        });
    }

}
