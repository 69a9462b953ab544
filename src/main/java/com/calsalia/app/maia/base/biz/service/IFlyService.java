/*
 * Declares an ARouter provider for speech input. One call sets up the audio SDK with the
 * Application, and each recognition call takes a FragmentActivity plus an AudioIFlyCallback that
 * receives the session's events.
 */
package com.calsalia.app.maia.base.biz.service;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IFlyService extends IProvider {
    //科大讯飞 audioSDK 初始化
    void enableIFlyAudio(Application context);

    /**
     * 语音识别
     *
     * @param activity
     * @param aiFlyCallback
     */
    void startRecordAndTextRecognition(@NonNull FragmentActivity activity, AudioIFlyCallback aiFlyCallback);

    /**
     * Same as the two-argument form above, with an extra tag string between the activity and the
     * callback.
     */
    void startRecordAndTextRecognition(@NonNull FragmentActivity activity, String tag, AudioIFlyCallback aiFlyCallback);

    void startTextRecognition(@NonNull FragmentActivity activity, AudioIFlyCallback aiFlyCallback);

    interface AudioIFlyCallback {
        void onSubmit(String text);

        void onAudioStart();

        /**
         * onAudioEnd and onError both carry a requestId, so the caller can match an end or a
         * failure to a particular request.
         */
        void onAudioEnd(String requestId);

        void onError(int code, String requestId);

        void onCancel();

    }
}
