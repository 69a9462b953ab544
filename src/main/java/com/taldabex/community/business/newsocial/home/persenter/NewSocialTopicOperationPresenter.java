/*
 * Forwards praise, vote, sign-up and comment actions to NewSocialTopicOperationModel, each with a
 * fresh OperationListener. That listener turns the model's callbacks into the view's loading,
 * success and failure calls. Whether loading shows follows each call's flag, except voting, which
 * always shows it. A sign-up success also opens the sign-up chat. After onDestroy clears the view,
 * pending callbacks do nothing.
 */
package com.taldabex.community.business.newsocial.home.persenter;

import com.taldabex.community.business.newsocial.home.bean.NewSocialCommentBean;
import com.taldabex.community.business.newsocial.home.bean.NewSocialTopicBean;
import com.taldabex.community.business.newsocial.home.constacts.NewSocialTopicOperationContacts;
import com.taldabex.community.business.newsocial.home.model.NewSocialTopicOperationModel;
import com.taldabex.community.global.func.userinfo.UserInfoUtil;

/**
 * Description : 对话题的操作（点赞、投票、报名、评论）
 */

public class NewSocialTopicOperationPresenter implements NewSocialTopicOperationContacts.Presenter {

    private NewSocialTopicOperationContacts.View mIView;
    private NewSocialTopicOperationModel operationModel;

    public NewSocialTopicOperationPresenter(NewSocialTopicOperationContacts.View mMvpView) {
        mIView = mMvpView;
        operationModel = new NewSocialTopicOperationModel();
    }

    @Override
    public void doPraise(NewSocialTopicBean newSocialTopicBean, int position, boolean isShowLoading) {
        operationModel.setPraise(newSocialTopicBean, position, new OperationListener(isShowLoading));
    }

    @Override
    public void doVote(NewSocialTopicBean newSocialTopicBean, int position, int voteItemIndex) {
        // Voting always shows the loading indicator.
        operationModel.setVote(newSocialTopicBean, position, voteItemIndex, new OperationListener(true));
    }

    @Override
    public void doSignUp(NewSocialTopicBean newSocialTopicBean, int position, boolean isShowDialog) {
        // The two-argument listener marks sign-up, so success also triggers turnToSignUpChat.
        operationModel.setSingUp(newSocialTopicBean, position, new OperationListener(isShowDialog, true));
    }

    @Override
    public void doComment(NewSocialCommentBean newSocialCommentBean, boolean isShowDialog) {
        String content = newSocialCommentBean.getCommentContent();
        // Topic, parent comment id, content and position are all read from the bean at call time.
        operationModel.setComment(newSocialCommentBean.getTopicBean(), newSocialCommentBean.getpCommentId(), content, newSocialCommentBean.getPosition(), new OperationListener(isShowDialog));

    }

    @Override
    public void onDestroy() {
        // Listeners check mIView for null, so results arriving after destroy are dropped.
        if (mIView != null) {
            mIView = null;
        }
    }

    /**
     * 所有的操作功能，都由该监听接口进行事件分发
     */
    private class OperationListener implements NewSocialTopicOperationModel.INetDataCallBack<NewSocialTopicBean> {
        private boolean isSignUp = false;
        /**
         * Controls both showing and hiding, so loading is hidden only when it was shown.
         */
        private boolean isShow;

        public OperationListener(boolean isShow) {
            this.isShow = isShow;
            isSignUp = false;
        }

        public OperationListener(boolean isShow, boolean isSignUp) {
            this.isShow = isShow;
            this.isSignUp = isSignUp;
        }

        @Override
        public void onStartCallBack() {
            if (mIView != null && isShow) {
                mIView.showLoading();
            }
        }

        @Override
        public void onSuccessCallBack(NewSocialTopicBean result, int position) {
            if (mIView != null) {
                if (isShow) {
                    mIView.hideLoading();
                }
                mIView.operationSuccess(result, position);
                if (isSignUp) {//每当操作报名到的情况下，收到回调
                    // Role is "2" when the topic's member id equals the current user's, else "1";
                    // the topic's member info and its id must be non-null.
                    String role = result.getMemberInfo().getMemberId().equals(UserInfoUtil.getMemberId()) ? "2" : "1";
                    // Called after operationSuccess with the topic title, topic id and role.
                    mIView.turnToSignUpChat(result.getTopicTitle(), result.getTopicId(), role);
                }
            }
        }

        @Override
        public void onFailCallBack(String message) {
            if (mIView != null) {
                if (isShow) {
                    mIView.hideLoading();
                }
                // The failure message is forwarded whether or not loading was shown.
                mIView.operationFail(message);
            }
        }
    }

}
