/*
 * Declares the callbacks of a robot chat screen. They cover setting chat history, drawing robot
 * messages on the left and user messages on the right, and praise and trample feedback on a
 * message within a session. They also cover a filtered tips list and jumps to pages, links or
 * models chosen from options or robot replies.
 */
package com.taldabex.community.manager.contract;

import com.taldabex.community.business.manager.bean.ManagerChatMsgBean;
import com.taldabex.community.business.manager.bean.ManagerRobotChatHistoryBean;
import com.selvevio.sdk.framework.presenter.IBasePresenter;
import com.selvevio.sdk.framework.presenter.view.IBaseView;

import java.util.List;

public interface ManagerRobotChatContract {

    interface RobotChatView extends IBaseView {
        void setChatHistoryList(ManagerRobotChatHistoryBean data);
        void onOptionQuestion(String id,String question);
        void onPraiseClick(String msgId, String sessionId);
        void onTrampleClick(String msgId, String sessionId);
        void onRefreshComplete();
        void updateFeedBackStatus(String id,int type);
        /**
         * This overload also takes a time value; the one below draws the same message without it.
         */
        void robotLeftUiDraw(ManagerChatMsgBean bean, long time);
        void robotLeftUiDraw(ManagerChatMsgBean bean);
        void customerRightUiDraw(ManagerChatMsgBean bean);
        void showTipsServicesLv(List<String> filterList);
        void hideTipsServicesLv();
        void onOptionSkipModel(String pageName);
        void onOptionURL(String linkUrl);
        void robotResponseSkipModel(String modelId);
    }

    /**
     * Adds no methods to IBasePresenter.
     */
    interface RobotChatPresenter extends IBasePresenter{

    }
}
