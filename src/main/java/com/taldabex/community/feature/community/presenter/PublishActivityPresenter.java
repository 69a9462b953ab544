/*
 * Publishes a community activity in up to two network steps. Any attached image files are uploaded
 * first, and the returned URLs are fed into the publish request; without files the publish request
 * goes out at once. The view drives the loading, toast and completion callbacks, each guarded by
 * isViewAttached except submitAfter. The publish request object is held in a field so onDestroy
 * can cancel it.
 */
package com.taldabex.community.feature.community.presenter;

import com.taldabex.community.business.community.bean.PublishActivityReqData;
import com.taldabex.community.business.community.model.ActivityPublishModel;
import com.taldabex.community.contract.PublishActivityContract;
import com.taldabex.community.framework.http.QDUploadManager;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpUpLoadFileCallback;
import com.selvevio.sdk.framework.presenter.BasePresenter;

import java.io.File;
import java.util.List;

public class PublishActivityPresenter extends BasePresenter<PublishActivityContract.PublishActivityView> implements PublishActivityContract.PublishActivityPresenter {

    private ActivityPublishModel publishRequest = new ActivityPublishModel();

    public PublishActivityPresenter(PublishActivityContract.PublishActivityView view) {
        super(view);
    }

    @Override
    public void publishActivity(final PublishActivityReqData data) {
        // 有图片时先上传图片
        File[] files = data.getFiles();
        // A null or empty file array skips the upload entirely.
        if (files == null || files.length <= 0) {
            requestPublish(null, data);
            return;
        }
        // Publishing happens only from onSuccess with a successful response. An error or an
        // unsuccessful response toasts "上传失败" and hides loading.
        QDUploadManager.getInstance().UploadImagesFileTask(files, new QDHttpUpLoadFileCallback<List<String>>() {

            @Override
            public void onError(QDResponseError qdResponseError, String msg) {
                if (isViewAttached()) {
                    mIView.showToast("上传失败");
                    mIView.hideLoading();
                }
            }

            @Override
            public void onSuccess(QDResponse<List<String>> response) {
                if (isViewAttached()) {
                    if (response.isSuccess()) {
                        requestPublish(response.getData(), data);
                    } else {
                        mIView.showToast("上传失败");
                        mIView.hideLoading();
                    }
                }
            }

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                if (isViewAttached()) {
                    mIView.showLoading();
                }
            }

            // Runs once the upload ends either way, so with images the view can receive
            // submitAfter twice: once for the upload and once for the publish.
            @Override
            public void onAfter(QDResponse response, Exception exception) {
                super.onAfter(response, exception);
                mIView.submitAfter();
            }
        });
    }

    /**
     * A fresh request object is built for every publish, so no field carries over from an earlier
     * call.
     */
    private void requestPublish(List<String> urls, PublishActivityReqData data) {
        publishRequest = new ActivityPublishModel();
        // 将数据拼装
        if (null != urls) {
            publishRequest.setImages(urls.get(0));
        }
        publishRequest.setMobile(data.getMobile());
        publishRequest.setSubTopicType(data.getSubTopicType());
        publishRequest.setProjectId(data.getProjectId());
        publishRequest.setActivityAddr(data.getActivityAddr());
        publishRequest.setActivityTitle(data.getActivityTitle());
        publishRequest.setActivityContent(data.getActivityContent());
        publishRequest.setActivityBeginTime(data.getActivityBeginTime());
        publishRequest.setActivityEndTime(data.getActivityEndTime());
        publishRequest.setRangeLevel(data.getRangeLevel());
        // A zero limit is not written, so the request carries no limit.
        if (0 != data.getActivityLimitNum()) {
            publishRequest.setActivityLimitNum(data.getActivityLimitNum());
        }
        // 请求时显示加载
        publishRequest.Settings().setShowLoading(mIView);
        publishRequest.request(new QDHttpParserCallback<BaseBean>() {
            @Override
            public void onSuccess(QDResponse<BaseBean> response) {
                // Success is reported only for a successful response while the view is attached;
                // other outcomes reach the view only through submitAfter.
                if (isViewAttached() && response.isSuccess()) {
                    mIView.submitActivitySuccess();
                }
            }

            @Override
            public void onAfter(QDResponse response, Exception exception) {
                super.onAfter(response, exception);
                mIView.submitAfter();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Cancels only the latest publish request, since each publish replaces the field. The
        // field is then nulled before the base class teardown.
        publishRequest.cancelRequest();
        publishRequest = null;
        super.onDestroy();
    }
}
