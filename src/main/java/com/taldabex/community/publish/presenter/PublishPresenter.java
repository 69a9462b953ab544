/*
 * Drives the publish screen. It uploads local files through the shared upload manager, then sends
 * the returned remote addresses, together with the form fields, to the publish model, and reports
 * progress and results to the attached view. Two models are built per presenter and reused. One
 * fetches the tag list; the other carries every publish request, so its setters are called just
 * before each request, and fields a path does not set are not reset here. Upload callbacks recheck
 * that the view is still attached before using it, and onDestroy cancels and drops both models, so
 * no method may be called after it.
 */
package com.taldabex.community.publish.presenter;

import android.text.TextUtils;

import com.taldabex.community.business.community.bean.PublishReqData;
import com.taldabex.community.business.community.bean.TagBean;
import com.taldabex.community.business.community.model.TagListModel;
import com.taldabex.community.business.community.model.TopicPublishModel;
import com.taldabex.community.contract.PublishTopicContract.PublishTopicPresenter;
import com.taldabex.community.contract.PublishTopicContract.PublishTopicView;
import com.taldabex.community.framework.http.QDUploadManager;
import com.taldabex.community.framework.http.callback.QDUploadVideoCallBack;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpUpLoadFileCallback;
import com.selvevio.sdk.framework.presenter.BasePresenter;

import java.io.File;
import java.util.List;

public class PublishPresenter extends BasePresenter<PublishTopicView> implements PublishTopicPresenter {
    private TagListModel themeTagModel;// 获取主题标签列表模型
    private TopicPublishModel publishModel; // 发布主题模型


    /**
     * Both models are built eagerly so every method can use them without null checks until
     * onDestroy clears them.
     */
    public PublishPresenter(PublishTopicView publishTopicView) {
        super(publishTopicView);
        themeTagModel = new TagListModel();
        publishModel = new TopicPublishModel();
    }

    /**
     * With a non-empty image array, the images are uploaded first and a follow topic is published
     * only when the server returns exactly one address per file. For example, 3 files and 3
     * addresses lead to submitFollowTopic, while 3 files and 2 addresses show the failure toast
     * and hide loading instead. A null or empty array skips the upload and publishes at once with
     * a null image list.
     */
    @Override
    public void uploadImagesAndPublish(final File[] fileImages, final String tagId, final String tagName, final int topicType) {
        if (fileImages != null && fileImages.length > 0) {
            QDUploadManager.getInstance().UploadImagesFileTask(fileImages, new QDHttpUpLoadFileCallback<List<String>>() {
                @Override
                public void onBefore(BaseRequest baseRequest) {
                    super.onBefore(baseRequest);
                    if (isViewAttached()) {
                        // Loading is shown when the upload starts. It is hidden here only on
                        // failure; on success it stays up while the follow request runs, and that
                        // request's model is given the view to manage loading.
                        mIView.showLoading();
                    }
                }

                @Override
                public void onSuccess(QDResponse<List<String>> response) {
                    if (isViewAttached()) {
                        // The count check guards against a partial upload being published as if it
                        // were complete.
                        if (response.isSuccess() && fileImages.length == response.getData().size()) {
                            submitFollowTopic(response.getData(), tagId, tagName, topicType);
                        } else {
                            mIView.showToast("上传失败");
                            mIView.hideLoading();
                        }
                    }
                }

                @Override
                public void onError(QDResponseError error, String exception) {
                    if (isViewAttached()) {
                        mIView.showToast("上传失败");
                        mIView.hideLoading();
                    }
                }

                // Only delegates to the base callback; unlike the other upload paths in this
                // class, it does not call submitAfter on the view.
                @Override
                public void onAfter(QDResponse response, Exception e) {
                    super.onAfter(response, e);
                }
            });
        } else {
            submitFollowTopic(null, tagId, tagName, topicType);
        }
    }


    /**
     * 跟干主题
     *
     * @param resList  图片地址
     * @param tagId    主题ID
     * @param tagName  主题标题
     * @param mainType 主题父类选型
     */
    private void submitFollowTopic(List<String> resList, String tagId, String tagName, int mainType) {
        // Images, tag and type go to the model in one call; resList is null when no images were
        // given.
        publishModel.setFollowParams(resList, tagId, tagName, mainType);
        // Loading display is handed to the model through the view, so the callback below only
        // needs to handle success.
        publishModel.Settings().setShowLoading(mIView);
        publishModel.request(new QDHttpParserCallback<BaseBean>() {
            @Override
            public void onSuccess(QDResponse<BaseBean> response) {
                // A failed response or a detached view leaves the view untouched here, so nothing
                // reports the failure from this callback.
                if (isViewAttached() && response.isSuccess()) {
                    mIView.submitTopicSuccess();
                }
            }
        });
    }

    /**
     * The video path needs at least two files: the whole array and its second element (index 1) go
     * to UploadVideoFile, whose callback yields the video address and the image upload response.
     * With zero or one file, the topic is submitted with a null image list and haveVideo false, so
     * no file in the data is uploaded on that path.
     */
    @Override
    public void publishTopic(final PublishReqData publishData) {
        File[] fileImages = publishData.getFiles();


        if (fileImages != null && fileImages.length > 1) {

            // Loading is shown before the upload is queued and shown again in onBefore if the view
            // is still attached.
            mIView.showLoading();

            //上传视频
            QDUploadManager.getInstance().UploadVideoFile(fileImages, fileImages[1], new QDUploadVideoCallBack() {
                @Override
                public void onBefore(BaseRequest baseRequest) {
                    if (isViewAttached()) {
                        mIView.showLoading();
                    }
                }

                @Override
                public void onSuccess(String videoUrl, QDResponse<List<String>> imgResponse) {
                    if (isViewAttached()) {
                        // haveVideo is passed as true, so both the video address and the uploaded
                        // image addresses are set on the model.
                        submitTopicWithVideo(videoUrl, imgResponse.getData(), publishData, true);
                    }
                }

                @Override
                public void onError(QDResponseError error, String exception) {
                    if (isViewAttached()) {
                        mIView.showToast("上传失败");
                        mIView.hideLoading();
                    }
                    // submitAfter is called outside the attached check, both here and in onAfter.
                    mIView.submitAfter();
                }

                @Override
                public void onAfter(QDResponse response, Exception e) {
                    mIView.submitAfter();
                }
            });
        } else {
            submitTopicWithImages(null, publishData, false);
        }
    }

    /**
     * Uploads any non-empty file array and then submits the addresses as topic images. Unlike
     * uploadImagesAndPublish, only response success is checked, with no match between file count
     * and address count.
     */
    @Override
    public void saveTopicDraft(final PublishReqData publishData) {
        File[] fileImages = publishData.getFiles();
        if (fileImages != null && fileImages.length > 0) {
            QDUploadManager.getInstance().UploadImagesFileTask(fileImages, new QDHttpUpLoadFileCallback<List<String>>() {
                @Override
                public void onBefore(BaseRequest baseRequest) {
                    super.onBefore(baseRequest);
                    if (isViewAttached()) {
                        mIView.showLoading();
                    }
                }

                @Override
                public void onSuccess(QDResponse<List<String>> response) {
                    if (isViewAttached()) {
                        if (response.isSuccess()) {
                            submitTopicWithImages(response.getData(), publishData, false);
                        } else {
                            mIView.showToast("上传失败");
                            mIView.hideLoading();
                        }
                    }
                }

                @Override
                public void onError(QDResponseError error, String exception) {
                    if (isViewAttached()) {
                        mIView.showToast("上传失败");
                        mIView.hideLoading();
                    }
                }

                @Override
                public void onAfter(QDResponse response, Exception e) {
                    super.onAfter(response, e);
                    // submitAfter runs once the upload finishes; if the follow-up submit runs, its
                    // own onAfter calls submitAfter again.
                    mIView.submitAfter();
                }
            });
        } else {
            submitTopicWithImages(null, publishData, false);
        }
    }

    /**
     * @param haveVideo   是否有视频
     */
    private void submitTopicWithImages(List<String> strings, PublishReqData publishData, boolean haveVideo) {
        // Copies the form fields from publishData into the shared publish model before sending.
        publishModel.setTopicContent(publishData.getContent());
        publishModel.setSubTopicType(publishData.getSubTopicType());
        publishModel.setTagId(publishData.getTagId());
        // When haveVideo is true, the first string is taken as the video address and images are
        // cleared. For example, ["v1"] sets the video to "v1" and images to null. Otherwise the
        // whole list, possibly null, becomes the image list.
        if (haveVideo) {
            publishModel.setVideoUrl(strings.get(0));
            publishModel.setTopicImage(null);
        } else {
            publishModel.setTopicImage(strings);
        }
        publishModel.setTopicTitle(publishData.getTopicTitle());
        publishModel.setLocalProjectOnly(publishData.getLocalProjectOnly());
        publishModel.setSecondHandNew(publishData.getSecondHandNew());
        publishModel.setSecondHandPrice(publishData.getSecondHandPrice());
        // The parent topic id is set only when non-empty, so a null or empty id leaves whatever
        // the model already holds.
        if (!TextUtils.isEmpty(publishData.getParentTopicId())) {
            publishModel.setParentTopicId(publishData.getParentTopicId());
        }

        publishModel.Settings().setShowLoading(mIView);
        // submitAfter runs after every request, whatever the outcome. Loading is hidden and
        // success reported only when the view is attached and the response succeeded.
        publishModel.request(new QDHttpParserCallback<BaseBean>() {
            @Override
            public void onAfter(QDResponse response, Exception e) {
                super.onAfter(response, e);
                mIView.submitAfter();
            }

            @Override
            public void onSuccess(QDResponse<BaseBean> response) {
                if (isViewAttached() && response.isSuccess()) {
                    mIView.hideLoading();
                    mIView.submitTopicSuccess();
                }
            }
        });
    }

    /**
     * Same field copy as submitTopicWithImages, but the video address and image list arrive
     * separately. Both branches set the image list, so the flag only decides whether the video
     * address is set.
     */
    private void submitTopicWithVideo(String videoUrl, List<String> imgUrl, PublishReqData publishData, boolean haveVideo) {
        publishModel.setTopicContent(publishData.getContent());
        publishModel.setSubTopicType(publishData.getSubTopicType());
        publishModel.setTagId(publishData.getTagId());
        if (haveVideo) {
            publishModel.setVideoUrl(videoUrl);
            publishModel.setTopicImage(imgUrl);
        } else {
            publishModel.setTopicImage(imgUrl);
        }
        publishModel.setTopicTitle(publishData.getTopicTitle());
        publishModel.setLocalProjectOnly(publishData.getLocalProjectOnly());
        publishModel.setSecondHandNew(publishData.getSecondHandNew());
        publishModel.setSecondHandPrice(publishData.getSecondHandPrice());
        if (!TextUtils.isEmpty(publishData.getParentTopicId())) {
            publishModel.setParentTopicId(publishData.getParentTopicId());
        }
        publishModel.Settings().setShowLoading(mIView);
        publishModel.request(new QDHttpParserCallback<BaseBean>() {
            @Override
            public void onAfter(QDResponse response, Exception e) {
                super.onAfter(response, e);
                mIView.submitAfter();
            }

            @Override
            public void onSuccess(QDResponse<BaseBean> response) {
                if (isViewAttached() && response.isSuccess()) {
                    mIView.hideLoading();
                    mIView.submitTopicSuccess();
                }
            }
        });
    }

    /**
     * Fetches the tag list through its own model, which manages loading through the view. Tags
     * reach the view only on success while it is attached.
     */
    @Override
    public void loadThemeTags() {
        themeTagModel.Settings().setShowLoading(mIView);
        themeTagModel.request(new QDHttpParserCallback<List<TagBean>>() {
            @Override
            public void onSuccess(QDResponse<List<TagBean>> response) {
                if (isViewAttached() && response.isSuccess()) {
                    mIView.setThemeTagLayout(response.getData());
                }
            }
        });
    }

    /**
     * Cancels in-flight requests before dropping the models; any later publish or load call would
     * throw a NullPointerException on the null model.
     */
    @Override
    public void onDestroy() {
        themeTagModel.cancelRequest();
        themeTagModel = null;
        publishModel.cancelRequest();
        publishModel = null;
        super.onDestroy();
    }
}
