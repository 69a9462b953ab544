/*
 * Sends a vote option id with a list of strings through TopicVoteModel and tells the view when the
 * server accepts the request. Loading is shown before the request and hidden after it, whatever
 * the result.
 */
package com.taldabex.community.publish.presenter;

import com.taldabex.community.business.community.model.TopicVoteModel;
import com.taldabex.community.contract.ImageUploadContract.ImageUploadPresenter;
import com.taldabex.community.contract.ImageUploadContract.ImageUploadView;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.framework.presenter.BasePresenter;

import java.util.List;

public class VotePresenter extends BasePresenter<ImageUploadView> implements ImageUploadPresenter {
    private TopicVoteModel voteModel;

    public VotePresenter(ImageUploadView iImageUploadView) {
        super(iImageUploadView);
        voteModel = new TopicVoteModel();
    }

    @Override
    public void uploadImages(String optionId, List<String> strings) {
        // Without a view it returns silently; otherwise the single model is reset with the new
        // arguments on each call.
        if(mIView==null){
            return;
        }
        voteModel.resetVoteModel(optionId,strings);
        voteModel.request(new QDHttpParserCallback<BaseBean>() {
            @Override
            public void onSuccess(QDResponse<BaseBean> response) {
                // Only a successful response triggers onUploadFinished; a failure just hides
                // loading in onAfter.
                if(response.isSuccess()){
                    mIView.onUploadFinished();
                }
            }

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                mIView.showLoading();
            }

            @Override
            public void onAfter(QDResponse response, Exception e) {
                super.onAfter(response, e);
                mIView.hideLoading();
            }
        });

    }

}
