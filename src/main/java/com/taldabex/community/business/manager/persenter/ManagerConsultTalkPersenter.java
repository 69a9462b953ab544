/*
 * Validates a report and submits it through ManagerModel, driving an IAccidentAddView.
 * submitAccident checks the room and the text or voice input, then runs a chain: upload the images
 * if there are any, then the voice recording if there is one, then send the report with the image
 * URLs and voice URL those uploads returned. Each step starts only from the previous step's
 * success, and paramsData carries the URLs between steps, so the order cannot change. Any failure
 * hides loading and shows its message; the final request's success shows the confirmation.
 */
package com.taldabex.community.business.manager.persenter;

import android.content.Context;

import com.taldabex.community.business.manager.bean.ManagerAccidentParamsBean;
import com.taldabex.community.business.manager.modle.INetDataCallBack;
import com.taldabex.community.business.manager.modle.IUplodCallBack;
import com.taldabex.community.business.manager.modle.ManagerModel;

import java.util.List;

/**
 * 功能描述:报事
 */
public class ManagerConsultTalkPersenter {
    private Context mContext;
    private ManagerModel managerModel;
    private IAccidentAddView iAccidentAddView;

    public ManagerConsultTalkPersenter(Context mContext, IAccidentAddView iAccidentAddView) {
        this.mContext = mContext;
        this.iAccidentAddView = iAccidentAddView;
        managerModel = new ManagerModel(mContext);
    }

    public void submitAccident(final ManagerAccidentParamsBean paramsData) {
        // Only the first failing rule is shown and nothing is sent. For example, voice mode with
        // no recording gives the add-voice toast even if there is text content.
        if (!paramsData.isSelectedRoom()) {
            iAccidentAddView.showTost("请选择房屋");
        } else if (!paramsData.isSpeakMode() && paramsData.isContentEmpty()) {
            iAccidentAddView.showTost("请输入报事描述");
        } else if (paramsData.isSpeakMode() && !paramsData.isUpLoadVoice()) {
            iAccidentAddView.showTost("请添加语音描述");
        } else {
            // With images, loading appears when the image upload starts. Without images, it first
            // appears when the final report request starts.
            if(paramsData.isUpLoadImage()){
                List<String> imgFilePaths = paramsData.getImgFilePaths();
                managerModel.upLoadImages(imgFilePaths, new IUplodCallBack<List<String>>() {
                    @Override
                    public void onStartCallBack() {
                        iAccidentAddView.showLoading();
                    }

                    @Override
                    public void onLoadingCallBack(long total, long current, boolean isUploading) {

                    }

                    @Override
                    public void onSuccessCallBack(List<String> result) {
                        // The server URLs replace the local paths for the final request.
                        paramsData.setImgUrls(result);
                        uploadAndApplyReport(paramsData);
                    }

                    @Override
                    public void onFailCallBack(String message) {
                        iAccidentAddView.hideLoading();
                        iAccidentAddView.submitAccidentFail(message);
                    }
                });
            }else{
                // Sets the image URLs to null so that any earlier URLs on the bean are not sent.
                paramsData.setImgUrls(null);
                uploadAndApplyReport(paramsData);
            }
        }
    }


    private void uploadAndApplyReport(final ManagerAccidentParamsBean paramsData ){
        // The voice upload's start callback is empty. In a voice-only submission, no loading is
        // shown until the report request itself starts.
        if (paramsData.isUpLoadVoice()) {
            managerModel.upLoadAudios(paramsData.getVoiceFilePaths(), new IUplodCallBack<List<String>>() {
                @Override
                public void onStartCallBack() {

                }

                @Override
                public void onLoadingCallBack(long total, long current, boolean isUploading) {

                }

                @Override
                public void onSuccessCallBack(List<String> result) {
                    // Only the first returned URL is kept, so a single voice file is expected.
                    paramsData.setVoiceUrl(result.get(0));
                    applyReport(paramsData.getAccountId(), paramsData.getProjectId(), paramsData.getRoomId(), paramsData.getName(), paramsData.getPhone(), paramsData.getContent(), paramsData.getImgUrls(), paramsData.getVoiceUrl(), paramsData.getVoiceNum());
                }

                @Override
                public void onFailCallBack(String message) {
                    iAccidentAddView.hideLoading();
                    iAccidentAddView.submitAccidentFail(message);
                }
            });
        } else {
            // With no voice, an empty string is sent rather than null.
            paramsData.setVoiceUrl("");
            applyReport(paramsData.getAccountId(), paramsData.getProjectId(), paramsData.getRoomId(), paramsData.getName(), paramsData.getPhone(), paramsData.getContent(), paramsData.getImgUrls(), paramsData.getVoiceUrl(), paramsData.getVoiceNum());
        }
    }

    public void applyReport(String accountId, String projectId, String roomId, String name, String phone, String content, List<String> imgUrlLists, String voiceUrl, int voiceNum) {
        managerModel.applyReport(accountId, projectId, roomId, name, phone, content, imgUrlLists, voiceUrl, voiceNum, new INetDataCallBack<String>() {
            @Override
            public void onStartCallBack() {
                // In the image case, loading is already showing, so this calls showLoading a
                // second time.
                iAccidentAddView.showLoading();
            }

            @Override
            public void onSuccessCallBack(String result) {
                iAccidentAddView.hideLoading();
                iAccidentAddView.submitAccidentSuccess(result);
            }

            @Override
            public void onFailCallBack(String message) {
                iAccidentAddView.hideLoading();
                iAccidentAddView.submitAccidentFail(message);
            }
        });
    }

    /**
     * Starts an image upload whose callbacks are all empty, so progress, returned URLs and
     * failures are not reported anywhere.
     */
    public void upLoadImage(List<String> imgFilePaths) {
        managerModel.upLoadImages(imgFilePaths, new IUplodCallBack<List<String>>() {
            @Override
            public void onStartCallBack() {

            }

            @Override
            public void onLoadingCallBack(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccessCallBack(List<String> result) {

            }

            @Override
            public void onFailCallBack(String message) {

            }
        });
    }

    /**
     * Same as upLoadImage, but for voice files: every outcome is dropped.
     */
    public void upLoadVoice(List<String> voiceFilePaths) {
        managerModel.upLoadAudios(voiceFilePaths, new IUplodCallBack<List<String>>() {
            @Override
            public void onStartCallBack() {

            }

            @Override
            public void onLoadingCallBack(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccessCallBack(List<String> result) {

            }

            @Override
            public void onFailCallBack(String message) {

            }
        });
    }

}
