/*
 * ARouter provider contract for recording audio and, in some variants, converting it to text.
 * Recording events arrive through AudioRecordCallback, and the recognition variants add a separate
 * AudioRecognitionCallback for text results.
 */
package com.calsalia.app.maia.base.biz.service;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 描述: Audio 声音录制和识别组件对外提供封装的类
 *
 */
public interface AudioService extends IProvider {

    void startRecord(@NonNull FragmentActivity activity,
                     String scene,
                     AudioRecordCallback callback);

    void startRecordAndTextRecognition(@NonNull FragmentActivity activity,
                                       @NonNull String scene,
                                       AudioRecordCallback recordCallback,
                                       AudioRecognitionCallback recognitionCallback);

    void startRecordAndTextRecognition(@NonNull FragmentActivity activity,
                                       @NonNull String scene, String sceneNo,
                                       AudioRecordCallback recordCallback,
                                       AudioRecognitionCallback recognitionCallback);

    void stopRecord();

    void startRecord(@NonNull FragmentActivity activity, AudioRecordCallback callback);

    /**
     * 智能录音组件回调
     */
    interface AudioRecordCallback {

        void onAudioStart();

        void onAudioEnd(String filePath);

        // 页面关闭 1:正常关闭 0:异常关闭
        void onSummit(String asr, int code, String msg);

        void onCancel();
    }

    /**
     * 语音识别回调
     */
    interface AudioRecognitionCallback {
        /**
         * 识别
         *
         * @param content 识别结果
         * @param code
         * @param msg     1 成功
         */
        void onResult(String content, int code, String msg);
    }
}
