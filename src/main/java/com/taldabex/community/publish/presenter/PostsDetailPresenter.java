/*
 * Sends requests for a single topic id fixed at construction: loading its detail, reporting it,
 * updating it and deleting it, each through its own model. Every callback checks isViewAttached()
 * first, and a response whose isSuccess() is false passes topicId, the response code and the
 * message to handlerErrCode. The two detail loads share detailModel and differ in loading display:
 * one calls setShowLoading with the view, the other calls hideLoading in onBefore. onDestroy
 * cancels all four models and nulls three of them, so only refreshPostDetail can still run after
 * it without a NullPointerException.
 */
package com.taldabex.community.publish.presenter;

import com.taldabex.community.business.community.bean.postsdetail.PostsDetailBean;
import com.taldabex.community.business.community.model.DeleteTopicModel;
import com.taldabex.community.business.community.model.PostsDetailModel;
import com.taldabex.community.business.community.model.ReportTopicModel;
import com.taldabex.community.business.community.model.TopicUpdateModel;
import com.taldabex.community.contract.PostsDetailContract;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.framework.presenter.BasePresenter;

public class PostsDetailPresenter extends BasePresenter<PostsDetailContract.PostsDetailView> implements PostsDetailContract.PostsDetailPresenter {


    private PostsDetailModel detailModel;
    private String topicId;
    private DeleteTopicModel deleteModel;
    private final TopicUpdateModel bumpModel;
    private ReportTopicModel reportModel;

    public PostsDetailPresenter(PostsDetailContract.PostsDetailView view, String topicId) {
        super(view);
        this.topicId = topicId;
        detailModel = new PostsDetailModel();
        deleteModel = new DeleteTopicModel();
        bumpModel = new TopicUpdateModel();
        reportModel = new ReportTopicModel();
    }

    /**
     * Sends a report for the topic through ReportTopicModel with reportContent as its text;
     * success shows a fixed toast and a failed response goes to handlerErrCode.
     */
    @Override
    public void deletePost(String reportContent) {
        reportModel.resetReportTopic(topicId, reportContent);
        reportModel.Settings().setCustomError(true);
        reportModel.request(new QDHttpParserCallback<BaseBean>() {
            @Override
            public void onSuccess(QDResponse<BaseBean> response) {
                if (isViewAttached()){
                    if (response.isSuccess()) {
                        mIView.showToast("\u4e3e\u62a5\u6210\u529f");
                    }else{
                        mIView.handlerErrCode(topicId, response.getCode(), response.getMsg());
                    }
                }
            }
        });
    }


    @Override
    public void loadPostDetail() {
        detailModel.setTopicId(topicId);
        // The view itself is passed as the loading target for this request only; updateTopic does
        // not make this call.
        detailModel.Settings().setShowLoading(mIView);
        detailModel.Settings().setCustomError(true);
        detailModel.request(new QDHttpParserCallback<PostsDetailBean>() {
            @Override
            public void onSuccess(QDResponse<PostsDetailBean> response) {
                if (isViewAttached()){
                    if (response.isSuccess()) {
                        mIView.updateView(response.getData());
                    }else{
                        mIView.handlerErrCode(topicId, response.getCode(), response.getMsg());
                    }
                }
            }

            // A transport error calls getPostDetailFail after the framework's own onError, and
            // onAfter ends the refresh after both success and error.
            @Override
            public void onError(QDResponseError error, String errorMessage) {
                super.onError(error, errorMessage);
                if (isViewAttached()){
                    mIView.getPostDetailFail();
                }
            }

            @Override
            public void onAfter(QDResponse response, Exception e) {
                super.onAfter(response, e);
                if (isViewAttached()){
                    mIView.setRefreshComplete();
                }
            }
        });
    }

    @Override
    public void updateTopic() {
        detailModel.setTopicId(topicId);
        detailModel.Settings().setCustomError(true);
        detailModel.request(new QDHttpParserCallback<PostsDetailBean>() {

            // Overrides onBefore without calling super and hides the loading indicator before the
            // request is sent.
            @Override
            public void onBefore(BaseRequest request) {
                if (isViewAttached()){
                    mIView.hideLoading();
                }
            }

            @Override
            public void onSuccess(QDResponse<PostsDetailBean> response) {
                if (isViewAttached()){
                    if (response.isSuccess()) {
                        mIView.updateView(response.getData());
                    }else{
                        mIView.handlerErrCode(topicId, response.getCode(), response.getMsg());
                    }
                }
            }

            @Override
            public void onError(QDResponseError error, String errorMessage) {
                super.onError(error, errorMessage);
                if (isViewAttached()){
                    mIView.getPostDetailFail();
                }
            }

            @Override
            public void onAfter(QDResponse response, Exception e) {
                super.onAfter(response, e);
                if (isViewAttached()){
                    mIView.setRefreshComplete();
                }
            }
        });
    }

    @Override
    public void refreshPostDetail() {
        // Sends an update for the topic through TopicUpdateModel with updatePublishTime 1 and
        // updateSecondHandSold 0. On success the view gets a fixed toast and then
        // updateTopicSuccess, in that order.
        bumpModel.setTopicId(topicId);
        bumpModel.setUpdatePublishTime(1);
        bumpModel.setUpdateSecondHandSold(0);
        bumpModel.Settings().setCustomError(true);
        bumpModel.request(new QDHttpParserCallback<BaseBean>() {
            @Override
            public void onSuccess(QDResponse<BaseBean> response) {
                if (isViewAttached()){
                    if (response.isSuccess()) {
                        mIView.showToast("\u5237\u65b0\u6210\u529f\uff0c\u60a8\u7684\u5e16\u5b50\u6392\u540d\u6210\u529f\u63d0\u5347");
                        mIView.updateTopicSuccess();
                    } else {
                        mIView.handlerErrCode(topicId, response.getCode(), response.getMsg());
                    }
                }
            }
        });
    }

    @Override
    public void loadTopicComments() {
        // Sends a delete for the topic through DeleteTopicModel. Success shows a toast and passes
        // topicId to delPostSuccess; a failed response goes to handlerErrCode.
        deleteModel.resetDelTopic(topicId);
        deleteModel.Settings().setCustomError(true);
        deleteModel.request(new QDHttpParserCallback<BaseBean>() {
            @Override
            public void onSuccess(QDResponse<BaseBean> response) {
                if (isViewAttached()){
                    if (response.isSuccess()) {
                        mIView.showToast("\u5220\u9664\u6210\u529f");
                        mIView.delPostSuccess(topicId);
                    } else {
                        mIView.handlerErrCode(topicId, response.getCode(), response.getMsg());
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Each model is cancelled before it is nulled. bumpModel is final, so it is only
        // cancelled.
        detailModel.cancelRequest();
        detailModel = null;
        reportModel.cancelRequest();
        reportModel = null;
        deleteModel.cancelRequest();
        deleteModel = null;
        bumpModel.cancelRequest();
        super.onDestroy();
    }
}
