package com.taldabex.community.module.community.contract;

import com.selvevio.sdk.framework.presenter.view.IBaseView;

/**
 * Voting on a topic; the view reloads the post once the vote is taken.
 */
public interface VoteContract {

    interface PostRefreshCallback extends IBaseView {

        void onPostRefresh();
    }
}
