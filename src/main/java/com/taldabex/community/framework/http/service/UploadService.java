package com.taldabex.community.framework.http.service;

import com.taldabex.community.framework.application.GlobleConstant;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads files to the upload server in one multipart request, on the calling thread (the upload
 * tasks run it in the background): each file is a "file" part. Answers the server's reply, or
 * null when the upload fails.
 */
public class UploadService {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static String uploadImg(List<File> files) {
        return upload(GlobleConstant.URL_UPLOAD_IMAGE, files, "image/*");
    }

    public static String uploadAudio(List<File> files) {
        return upload(GlobleConstant.URL_UPLOAD_AUDIO, files, "audio/*");
    }

    private static String upload(String url, List<File> files, String type) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (File file : files) {
            body.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse(type), file));
        }
        Request request = new Request.Builder().url(url).post(body.build()).build();
        try (Response response = CLIENT.newCall(request).execute()) {
            return response.body() == null ? null : response.body().string();
        } catch (IOException e) {
            return null;
        }
    }
}
