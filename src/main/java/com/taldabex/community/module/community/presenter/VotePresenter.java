/*
 * Sends a topic's chosen option ids through the vote model, with the view's loading shown from the
 * start to the end of the request. Only a successful answer asks the view to reload the post.
 */
package com.taldabex.community.module.community.presenter;

import com.taldabex.community.business.community.model.TopicVoteModel;
import com.taldabex.community.module.community.contract.VoteContract;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.framework.presenter.BasePresenter;

import java.util.List;

/**
 * Sends the selected options of a vote topic.
 */
public class VotePresenter extends BasePresenter<VoteContract.PostRefreshCallback> {

    private TopicVoteModel voteModel;

    public VotePresenter(VoteContract.PostRefreshCallback view) {
        super(view);
        voteModel = new TopicVoteModel();
        addModel(voteModel);
    }

    /**
     * A detached view sends no vote; the option ids go to the model as given, with no check here
     * for empty or repeated ids.
     */
    public void voteTopic(String topicId, List<String> optionIds) {
        if (!isViewAttached()) {
            return;
        }
        voteModel.resetVoteModel(topicId, optionIds);
        voteModel.request(new QDHttpParserCallback<BaseBean>() {
            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                if (isViewAttached()) {
                    mIView.showLoading();
                }
            }

            @Override
            public void onSuccess(QDResponse<BaseBean> response) {
                if (isViewAttached() && response.isSuccess()) {
                    // After a failed answer, the loading is only hidden and the post is not
                    // reloaded.
                    mIView.onPostRefresh();
                }
            }

            @Override
            public void onAfter(QDResponse response, Exception e) {
                super.onAfter(response, e);
                // Hides the loading shown in onBefore; the view is checked again because it may
                // detach while the request runs.
                if (isViewAttached()) {
                    mIView.hideLoading();
                }
            }
        });
    }
}
