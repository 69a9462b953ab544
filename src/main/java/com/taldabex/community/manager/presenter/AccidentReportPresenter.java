/*
 * Validates an accident report held in a ManagerAccidentParamsBean and submits it through
 * ManagerRepository as a chain. Images are uploaded first, then the voice recording, then the
 * report itself, and each step starts from the success callback of the step before. Uploaded URLs
 * are written back into the same bean, so later steps read the image URLs and voice URL from it
 * rather than from parameters. Any upload or submit failure hides the loading indicator and passes
 * the reason to AccidentReportView.submitAccidentFail.
 */
package com.taldabex.community.manager.presenter;

import android.content.Context;

import com.taldabex.community.business.manager.bean.ManagerAccidentParamsBean;
import com.taldabex.community.manager.request.ManagerRepository;
import com.taldabex.community.manager.request.ResultCallback;
import com.taldabex.community.manager.request.UploadCallback2;

import java.util.List;

public class AccidentReportPresenter {

    /**
     * Built once in the constructor from the context and shared by every upload and submit call.
     */
    private ManagerRepository repository;
    private Context context;
    private AccidentReportView view;

    public AccidentReportPresenter(Context context, AccidentReportView view) {
        this.context = context;
        this.view = view;
        repository = new ManagerRepository(context);
    }

    /**
     * Second stage of the chain. It uploads the voice files when the bean reports a recording,
     * stores the returned URL, then submits. Without a recording it submits straight away.
     */
    private void uploadVoiceAndSubmit(final ManagerAccidentParamsBean paramsBean) {
        if (paramsBean.isUpLoadVoice()) { //上传语音
            List<String> voiceFilePaths = paramsBean.getVoiceFilePaths();
            repository.uploadAudios(voiceFilePaths, new UploadCallback2<List<String>>() {
                @Override
                public void onStartCallBack() {

                }

                @Override
                public void onLoadingCallBack(final long total, final long current, final boolean isUploading) {

                }

                @Override
                public void onSuccessCallBack(List<String> data) {
                    // Only the first returned URL is stored in the bean and sent with the report.
                    paramsBean.setVoiceUrl(data.get(0));
                    submitAccident(paramsBean.getAccountId(), paramsBean.getProjectId(),
                            paramsBean.getRoomId(), paramsBean.getName(),
                            paramsBean.getPhone(), paramsBean.getContent(), paramsBean.getImgUrls()
                            , paramsBean.getVoiceUrl(), paramsBean.getVoiceNum());

                }

                @Override
                public void onFailCallBack(String reason) {
                    // A failed voice upload ends the chain, so no report is submitted.
                    view.hideLoading();
                    view.submitAccidentFail(reason);
                }
            });
        } else {
            // Clears any voice URL left in the bean, so the report is submitted with an empty
            // voice URL rather than a stale one.
            paramsBean.setVoiceUrl("");
            submitAccident(paramsBean.getAccountId(), paramsBean.getProjectId(),
                    paramsBean.getRoomId(), paramsBean.getName(),
                    paramsBean.getPhone(), paramsBean.getContent(), paramsBean.getImgUrls()
                    , paramsBean.getVoiceUrl(), paramsBean.getVoiceNum());
        }
    }

    /**
     * Final stage, and also public, so callers can submit already-uploaded URLs directly. Loading
     * is shown when the request starts. On either outcome loading is hidden before the server
     * message or failure reason reaches the view.
     */
    public void submitAccident(String accountId, String projectId, String roomId, String name,
                               String phone, String content, List<String> imgUrls, String audioPath, int seconds) {
        repository.submitReport(accountId, projectId, roomId, name, phone, content, imgUrls, audioPath, seconds,
                new ResultCallback<String>() {

                    @Override
                    public void onStartCallBack() {
                        view.showLoading();
                    }

                    @Override
                    public void onSuccessCallBack(String data) {
                        view.hideLoading();
                        view.submitAccidentSuccess(data);
                    }

                    @Override
                    public void onFailCallBack(String reason) {
                        view.hideLoading();
                        view.submitAccidentFail(reason);
                    }
                });
    }

    /**
     * Entry point. It checks three conditions in order and stops at the first failure with a
     * toast: a room must be selected, text mode needs non-empty content, and speak mode needs a
     * recording. Only then does the upload chain start.
     */
    public void validateAndSubmit(final ManagerAccidentParamsBean paramsBean) {
        if (!paramsBean.isSelectedRoom()) {
            view.showTost("请选择房屋");
            return;
        }
        // Content is required only outside speak mode, so a speak-mode report with an empty
        // description passes this check.
        if (!paramsBean.isSpeakMode() && paramsBean.isContentEmpty()) {
            view.showTost("请输入报事描述");
            return;
        }
        if (paramsBean.isSpeakMode() && !paramsBean.isUpLoadVoice()) {
            view.showTost("请添加语音描述");
            return;
        }
        if (paramsBean.isUpLoadImage()) { //有图片文件需要上传
            List<String> imgFilePaths = paramsBean.getImgFilePaths();
            repository.uploadImages(imgFilePaths, new UploadCallback2<List<String>>() {
                @Override
                public void onStartCallBack() {
                    view.showLoading();
                }

                @Override
                public void onLoadingCallBack(final long total, final long current, final boolean isUploading) {

                }

                @Override
                public void onSuccessCallBack(List<String> data) {
                    // The image URLs must be in the bean before the voice step, because
                    // submitAccident reads them back through getImgUrls.
                    paramsBean.setImgUrls(data);

                    //如果有语音则上传语音
                    uploadVoiceAndSubmit(paramsBean);
                }

                @Override
                public void onFailCallBack(String reason) {
                    view.hideLoading();
                    view.submitAccidentFail(reason);
                }
            });

        } else {
            // Without images the URL list is set to null. Example: a speak-mode report with only a
            // recording skips straight to voice upload, then submits with null imgUrls and the
            // uploaded voice URL.
            paramsBean.setImgUrls(null);
            uploadVoiceAndSubmit(paramsBean);
        }
    }


    public void uploadImages(List<String> localPaths) {
        repository.uploadImages(localPaths, new UploadCallback2<List<String>>() {
            @Override
            public void onStartCallBack() {

            }

            @Override
            public void onLoadingCallBack(final long total, final long current, final boolean isUploading) {

            }

            @Override
            public void onSuccessCallBack(List<String> data) {

            }

            @Override
            public void onFailCallBack(String reason) {

            }
        });
    }

    public void uploadVoices(List<String> localPaths) {
        repository.uploadAudios(localPaths, new UploadCallback2<List<String>>() {
            @Override
            public void onStartCallBack() {

            }

            @Override
            public void onLoadingCallBack(final long total, final long current, final boolean isUploading) {

            }

            @Override
            public void onSuccessCallBack(List<String> data) {

            }

            @Override
            public void onFailCallBack(String reason) {

            }
        });
    }
}
