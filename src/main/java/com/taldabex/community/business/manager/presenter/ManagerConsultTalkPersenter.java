/*
 * Validates and submits a repair report from an IAccidentAddView screen. submitAccident checks the
 * form and then runs a chain of asynchronous steps: an optional image upload, an optional voice
 * upload, then the report request through ManagerModel. Each step stores its URLs on the same
 * ManagerAccidentParamsBean before calling the next. Every failure along the chain hides loading
 * and calls submitAccidentFail. Only the final request's success calls submitAccidentSuccess, with
 * the returned report id.
 */
package com.taldabex.community.business.manager.presenter;

import android.content.Context;

import com.taldabex.community.business.manager.bean.ManagerAccidentParamsBean;
import com.taldabex.community.business.manager.model.INetDataCallBack;
import com.taldabex.community.business.manager.model.IUplodCallBack;
import com.taldabex.community.business.manager.model.ManagerModel;

import java.util.List;

public class ManagerConsultTalkPersenter {

    private Context mContext;
    private IAccidentAddView iAccidentAddView;
    /**
     * Created from the context in the constructor; it performs all the uploads and the report
     * request.
     */
    private ManagerModel managerModel;

    public ManagerConsultTalkPersenter(Context mContext, IAccidentAddView iAccidentAddView) {
        this.mContext = mContext;
        this.iAccidentAddView = iAccidentAddView;
        managerModel = new ManagerModel(mContext);
    }

    /**
     * 提交报修数据
     *
     * @param paramsData
     */
    public void submitAccident(final ManagerAccidentParamsBean paramsData) {
        // Checks run in this order and stop at the first failure with a toast and no request: a
        // room must be chosen, text mode needs content, and speak mode needs a recorded voice.
        // Example: speak mode with no voice and no room shows only the room prompt.
        if (!paramsData.isSelectedRoom()) {
            iAccidentAddView.showTost("请选择房屋");
        } else if (!paramsData.isSpeakMode() && paramsData.isContentEmpty()) {
            iAccidentAddView.showTost("请输入报事描述");
        } else if (paramsData.isSpeakMode() && !paramsData.isUpLoadVoice()) {
            iAccidentAddView.showTost("请添加语音描述");
        } else if (paramsData.isUpLoadImage()) {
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
                public void onSuccessCallBack(List<String> imgUrlLists) {
                    paramsData.setImgUrls(imgUrlLists);
                    uploadAndApplyReport(paramsData);
                }

                @Override
                public void onFailCallBack(String message) {
                    iAccidentAddView.hideLoading();
                    iAccidentAddView.submitAccidentFail(message);
                }
            });
        } else {
            // Without images, the image URLs are set to null, so applyReport receives null instead
            // of a list.
            paramsData.setImgUrls(null);
            uploadAndApplyReport(paramsData);
        }
    }

    /**
     * 判断上传语音，调用申请接口
     *
     * @param paramsData
     */
    private void uploadAndApplyReport(final ManagerAccidentParamsBean paramsData) {
        // After a voice upload, only the first returned URL is kept, as the single voiceUrl that
        // the report takes.
        if (paramsData.isUpLoadVoice()) {
            managerModel.upLoadAudios(paramsData.getVoiceFilePaths(), new IUplodCallBack<List<String>>() {
                @Override
                public void onStartCallBack() {

                }

                @Override
                public void onLoadingCallBack(long total, long current, boolean isUploading) {

                }

                @Override
                public void onSuccessCallBack(List<String> voiceUrlLists) {
                    paramsData.setVoiceUrl(voiceUrlLists.get(0));
                    applyReport(paramsData.getAccountId(), paramsData.getProjectId(),
                            paramsData.getRoomId(), paramsData.getName(), paramsData.getPhone(), paramsData.getContent(),
                            paramsData.getImgUrls(), paramsData.getVoiceUrl(), paramsData.getVoiceNum());
                }

                @Override
                public void onFailCallBack(String message) {
                    iAccidentAddView.hideLoading();
                    iAccidentAddView.submitAccidentFail(message);
                }
            });
        } else {
            // Without voice, the URL is set to the empty string rather than null before the report
            // is sent.
            paramsData.setVoiceUrl("");
            applyReport(paramsData.getAccountId(), paramsData.getProjectId(),
                    paramsData.getRoomId(), paramsData.getName(), paramsData.getPhone(), paramsData.getContent(),
                    paramsData.getImgUrls(), paramsData.getVoiceUrl(), paramsData.getVoiceNum());
        }
    }

    /**
     * @param accountId  会员id
     * @param projectId  项目
     * @param roomId     房屋id
     * @param name       报修人
     * @param phone      电话
     * @param content    内容
     * @param imgUrlList 图片集合
     * @param voiceUrl   语音url
     * @param voiceNum   音频长度
     */
    public void applyReport(String accountId, String projectId, String roomId,
                            String name, String phone, String content, List<String> imgUrlList,
                            String voiceUrl, int voiceNum) {
        // The start callback shows loading again; in the image path, loading was already shown
        // when the image upload started. Because the method is public, callers can also send
        // values that did not come from a params bean.
        managerModel.applyReport(accountId, projectId, roomId, name, phone, content, imgUrlList,
                voiceUrl, voiceNum, new INetDataCallBack<String>() {
                    @Override
                    public void onStartCallBack() {
                        iAccidentAddView.showLoading();
                    }

                    @Override
                    public void onSuccessCallBack(String reportId) {
                        // The success value is the new report id and goes straight to the view.
                        iAccidentAddView.hideLoading();
                        iAccidentAddView.submitAccidentSuccess(reportId);
                    }

                    @Override
                    public void onFailCallBack(String message) {
                        iAccidentAddView.hideLoading();
                        iAccidentAddView.submitAccidentFail(message);
                    }
                });
    }

    /**
     * 上传照片集
     *
     * @param imgFilePaths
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
            public void onSuccessCallBack(List<String> imgUrlLists) {

            }

            @Override
            public void onFailCallBack(String message) {

            }
        });
    }

    /**
     * 上传声音
     *
     * @param voiceFilePaths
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
            public void onSuccessCallBack(List<String> voiceUrlLists) {

            }

            @Override
            public void onFailCallBack(String message) {

            }
        });
    }
}
