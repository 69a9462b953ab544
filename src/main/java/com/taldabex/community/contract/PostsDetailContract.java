/*
 * Post detail contract. The view, an IQDBaseView of PostsDetailBean, gets refresh, failure, error
 * code, deletion and update callbacks. The presenter loads, refreshes, deletes and updates a post
 * and loads its comments.
 */
package com.taldabex.community.contract;

import com.taldabex.community.business.community.bean.postsdetail.PostsDetailBean;
import com.taldabex.community.framework.presenter.IQDBaseView;
import com.selvevio.sdk.framework.presenter.IBasePresenter;

public interface PostsDetailContract {

    interface PostsDetailView extends IQDBaseView<PostsDetailBean> {

        void setRefreshComplete();

        void getPostDetailFail();

        /**
         * Receives the error code and message together with the topic id they concern.
         */
        void handlerErrCode(String errorCode, String errroMsg, String topicId);

        /**
         * 删除成功
         */
        void delPostSuccess(String isSubmit);

        void updateTopicSuccess();
    }

    interface PostsDetailPresenter extends IBasePresenter{

        void loadPostDetail();

        void refreshPostDetail();

        void deletePost(String topicId);

        void updateTopic();

        void loadTopicComments();

    }

}
