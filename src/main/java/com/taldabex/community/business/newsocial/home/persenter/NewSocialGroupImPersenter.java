/*
 * Loads the group home screen and joins groups, relaying model callbacks to IGroupImView.
 * getGcIndex identifies the user by account, member and project IDs. It splits the result into a
 * pending-application badge and three sections: public groups, interest groups and discussions.
 * Each section is shown only when its list is non-null and non-empty. Both methods show loading on
 * start, hide it on every outcome and toast failure messages.
 */
package com.taldabex.community.business.newsocial.home.persenter;

import android.content.Context;

import com.taldabex.community.business.manager.model.INetDataCallBack;
import com.taldabex.community.business.newsocial.home.bean.NewSocialGroupImBean;
import com.taldabex.community.business.newsocial.home.bean.NewSocialGroupInfoBean;
import com.taldabex.community.business.newsocial.home.model.NewSocialGroupImModel;
import com.taldabex.community.global.func.userinfo.UserInfoUtil;

import java.util.List;

public class NewSocialGroupImPersenter {
    private Context mContext;
    private IGroupImView groupImView;
    /**
     * Built once from the constructor's context and used by both requests.
     */
    private final NewSocialGroupImModel newSocialGroupImModel;

    public NewSocialGroupImPersenter(Context mContext, IGroupImView groupImView) {
        this.mContext = mContext;
        this.groupImView = groupImView;
        newSocialGroupImModel = new NewSocialGroupImModel(mContext);
    }


    public void getGcIndex() {
        String accountID = UserInfoUtil.getAccountID();
        String memberId = UserInfoUtil.getMemberId();
        String projectId = UserInfoUtil.getProjectID();
        newSocialGroupImModel.getGcIndex(accountID, memberId, projectId, new INetDataCallBack<NewSocialGroupImBean>() {
            @Override
            public void onStartCallBack() {
                groupImView.showLoading();
            }

            @Override
            public void onSuccessCallBack(NewSocialGroupImBean groupImBean) {
                groupImView.hideLoading();
                // Any count above zero is shown on the top badge; zero or less hides it.
                int applyCount = groupImBean.getApplyCount();
                if (applyCount > 0) {
                    groupImView.showTopApplyNum(applyCount);
                } else {
                    groupImView.hideTopApplyNUm();
                }
                List<NewSocialGroupInfoBean> publicGroupList = groupImBean.getPublicGroupList();
                if (publicGroupList != null && publicGroupList.size() > 0) {
                    groupImView.showPublicGroupLayout();
                    groupImView.publicServiceData(publicGroupList);
                } else {
                    groupImView.hidePublicGroupLayout();
                }

                List<NewSocialGroupInfoBean> interestGroupList = groupImBean.getInterestGroupList();
                // The more-interest flag matters only when the interest list has entries. With an
                // empty list the section is hidden and the flag is ignored.
                boolean containMoreInterList = groupImBean.isContainMoreInterList();
                if (interestGroupList != null && interestGroupList.size() > 0) {
                    groupImView.showInterestGroupLayout();
                    groupImView.interestServiceData(interestGroupList);
                    if (containMoreInterList) {
                        groupImView.showMoreInterestBtn();
                    } else {
                        groupImView.hideMoreInterestbtn();
                    }
                } else {
                    groupImView.hideInterestGroupLayout();
                }

                List<NewSocialGroupInfoBean> discussionList = groupImBean.getDiscussionList();
                // Discussions switch a reminder on or off rather than a full layout, and the list
                // is passed to the view only when that reminder is shown.
                if (discussionList != null && discussionList.size() > 0) {
                    groupImView.showDiscussionRemind();
                    groupImView.discussionList(discussionList);
                } else {
                    groupImView.hideDiscussionRemind();
                }

            }

            @Override
            public void onFailCallBack(String message) {
                groupImView.hideLoading();
                groupImView.showTost(message);
            }
        });

    }

    public void joinIMGroup(String gcRoomId) {
        // Only the room ID is passed here; unlike getGcIndex, no user IDs are read from
        // UserInfoUtil.
        newSocialGroupImModel.joinIMGroup(gcRoomId, new INetDataCallBack<String>() {
            @Override
            public void onStartCallBack() {
                groupImView.showLoading();
            }

            @Override
            public void onSuccessCallBack(String groupImBean) {
                groupImView.hideLoading();
                // The string result is ignored; joinGroupSuc leaves what happens after a join to
                // the view.
                groupImView.joinGroupSuc();
            }

            @Override
            public void onFailCallBack(String message) {
                groupImView.hideLoading();
                groupImView.showTost(message);
            }
        });

    }
}
