/*
 * Contract for actions on a post. The presenter praises, comments, votes and signs up, taking the
 * topic and clicked list position for every action except comments. The view shows or hides
 * loading, reports success with a topic and position or failure with a message, and opens a
 * sign-up chat by group id, title and content.
 */
package com.taldabex.community.business.newsocial.home.constacts;

import com.taldabex.community.business.newsocial.home.bean.NewSocialCommentBean;
import com.taldabex.community.business.newsocial.home.bean.NewSocialTopicBean;
import com.selvevio.sdk.framework.presenter.IBasePresenter;

public interface NewSocialTopicOperationContacts {

     interface Presenter extends IBasePresenter {
         void doPraise(NewSocialTopicBean topicBean, int clickedPosition, boolean isPraise);

         void doComment(NewSocialCommentBean socialCommentBean, boolean isCommentReply);

         /**
          * currVoteIndex identifies the chosen option within the topic's vote.
          */
         void doVote(NewSocialTopicBean topicBean, int clickedPosition, int currVoteIndex);

         void doSignUp(NewSocialTopicBean topicBean, int clickedPosition, boolean isOpenApply);
    }

     interface View {
         void operationSuccess(NewSocialTopicBean topicBean, int clickedPosition);

         void operationFail(String errorMsg);

         void showLoading();

         void hideLoading();

         void turnToSignUpChat(String groupId, String title, String content);
    }
}
