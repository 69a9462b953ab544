/*
 * Deletes a topic through NewSocialNeighborDetailModel and reports the outcome to a view that
 * onDestroy can detach. On success it shows the returned message and passes the list position on
 * for a delete broadcast. On failure it only shows the message.
 */
package com.taldabex.community.business.newsocial.home.persenter;

import com.taldabex.community.business.manager.model.INetDataCallBack;
import com.taldabex.community.business.newsocial.home.constacts.NewSocialDeleteTopicContract;
import com.taldabex.community.business.newsocial.home.model.NewSocialNeighborDetailModel;

public class NewSocialDeleteTopicPresenter implements NewSocialDeleteTopicContract.Presenter {
    private NewSocialDeleteTopicContract.View mIView;

    private NewSocialNeighborDetailModel deleteTopicModel;

    public NewSocialDeleteTopicPresenter(NewSocialDeleteTopicContract.View mMvpView) {
        mIView = mMvpView;
        deleteTopicModel = new NewSocialNeighborDetailModel();
    }

    @Override
    public void deleteTopic(String topicId, final int position) {
        deleteTopicModel.delTopic(topicId, new INetDataCallBack<String>() {
            @Override
            public void onStartCallBack() {
            }

            @Override
            public void onSuccessCallBack(String result) {
                // Responses that arrive after onDestroy find mIView null and are dropped.
                if (mIView == null) return;
                mIView.showDeleteMessage(result);
                // position is only carried through from deleteTopic, since this presenter keeps no
                // list.
                mIView.sendDeleteTopicBroadCast(position);
            }

            @Override
            public void onFailCallBack(String message) {
                if (mIView == null) return;
                mIView.showDeleteMessage(message);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Clearing the view reference is the whole teardown.
        if (mIView != null)
            mIView = null;
    }
}
