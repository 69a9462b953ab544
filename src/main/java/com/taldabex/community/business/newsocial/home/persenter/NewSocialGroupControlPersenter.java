/*
 * Drives the group-management screen by relaying model and SDK callbacks to IGroupControlView.
 * Each public method reads the current account or member from UserInfoUtil, then starts a request
 * through NewSocialGroupImModel or, for notification status, through RongIMClient. Loading is
 * shown when a request starts and hidden on every outcome, and failure messages are shown as a
 * toast. The management-list result switches the apply, member and notice/code sections on or off
 * and drives paging, while membership changes ask the view to refresh or to leave. A notification
 * change is applied in the local SDK first and is synced to the server through groupMessageSetting
 * only after the SDK reports success.
 */
package com.taldabex.community.business.newsocial.home.persenter;

import android.content.Context;

import com.taldabex.community.business.manager.model.INetDataCallBack;
import com.taldabex.community.business.manager.model.INetDataTotalNumCallBack;
import com.taldabex.community.business.newsocial.home.bean.NewSocialGroupApplyBean;
import com.taldabex.community.business.newsocial.home.bean.NewSocialGroupApplyListBean;
import com.taldabex.community.business.newsocial.home.bean.NewSocialGroupManagerBean;
import com.taldabex.community.business.newsocial.home.bean.NewSocialGroupMemberBean;
import com.taldabex.community.business.newsocial.home.bean.NewSocialGroupMemberBeanList;
import com.taldabex.community.business.newsocial.home.model.NewSocialGroupImModel;
import com.taldabex.community.global.func.userinfo.UserInfoUtil;
import com.selvevio.sdk.utils.NumUtil;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.List;

public class NewSocialGroupControlPersenter {
    private Context mContext;
    private IGroupControlView groupControlView;
    /**
     * Created once in the constructor from the same context and shared by every request this
     * presenter makes.
     */
    private final NewSocialGroupImModel newSocialGroupImModel;

    public NewSocialGroupControlPersenter(Context mContext, IGroupControlView groupControlView) {
        this.mContext = mContext;
        this.groupControlView = groupControlView;
        newSocialGroupImModel = new NewSocialGroupImModel(mContext);
    }

    /**
     * @param userState 成员状态
     * @param gcRoomId  聊天ID
     * @param pageNo    页码
     * @param pageSize  数量
     */
    public void getGroupManagerList(final Integer userState, String gcRoomId, final int pageNo, final int pageSize) {
        // Requests one page of the room's management data for the current account ID. userState,
        // pageNo and pageSize are read again inside the callback, which is why they are final.
        String userId = UserInfoUtil.getAccountID();
        newSocialGroupImModel.getGroupManagerList(gcRoomId, userId, pageNo, pageSize, new INetDataTotalNumCallBack<NewSocialGroupManagerBean>() {
            @Override
            public void onStartCallBack() {
                groupControlView.showLoading();
            }

            @Override
            public void onSuccessCallBack(NewSocialGroupManagerBean groupManagerBean, int totalCount) {
                groupControlView.hideLoading();
                //申请列表
                NewSocialGroupApplyBean applyBean = groupManagerBean.getApplyList();
                //成员列表
                NewSocialGroupMemberBean memberBean = groupManagerBean.getMemberList();
                // Room type 4 hides the notice-and-code section; every other type shows it, so
                // each successful response sets this section one way or the other.
                if (groupManagerBean.getGcRoomType() == 4) {
                    groupControlView.hideNoticeAndCode();
                } else {
                    groupControlView.showNoticeAndCode();
                }
                if (applyBean != null) {
                    int applyTotalCount = applyBean.getTotalCount();
                    // Applications are listed only when some are pending and userState is neither
                    // 0 nor 1. For example, a total of 3 with userState 2 shows the section with
                    // count 3, while the same total with userState 1 hides it.
                    if (applyTotalCount > 0 && (userState != 0 && userState!=1)) {
                        groupControlView.showApplyLayout();
                        groupControlView.setApplyNum(applyTotalCount);
                        List<NewSocialGroupApplyListBean> applyBeanList = applyBean.getList();
                        groupControlView.applyListDate(applyBeanList);
                    } else {
                        groupControlView.hideApplyLayout();
                    }
                } else {
                    groupControlView.hideApplyLayout();
                }

                if (memberBean != null) {
                    Integer memberTotalCount = memberBean.getTotalCount();
                    List<NewSocialGroupMemberBeanList> memberBeanList = memberBean.getList();
                    // The first page replaces the member list and hides the section when that list
                    // is null or empty. Later pages are appended and keep the section visible even
                    // if they bring no rows.
                    if (pageNo == 1) {
                        if (memberBeanList != null && memberBeanList.size() > 0) {
                            groupControlView.showMemberLayout();
                            groupControlView.setMemberNum(memberTotalCount);
                            groupControlView.fristServiceDate(memberBeanList);
                        } else {
                            groupControlView.hideMemberLayout();
                        }
                    } else {
                        groupControlView.showMemberLayout();
                        groupControlView.moreServiceDate(memberBeanList);
                    }
                    // NumUtil.hasMoreData judges from pageNo, pageSize and the total whether
                    // another page exists. The view advances its own page number through
                    // updatePageNo, so the caller must pass that updated value on the next load.
                    if (NumUtil.hasMoreData(pageNo, pageSize, memberTotalCount)) {
                        groupControlView.updatePageNo();
                    } else {
                        groupControlView.setNoMoreDate();
                    }
                } else {
                    // A response with no member block hides the section and leaves the paging
                    // state untouched.
                    groupControlView.hideMemberLayout();
                }
            }

            @Override
            public void onFailCallBack(String message) {
                groupControlView.hideLoading();
                // The server message is shown unchanged; the sections keep whatever state they had
                // before the request.
                groupControlView.showTost(message);
            }
        });

    }


    /**
     * 退群
     */
    public void quitGroup(String gcRoomId) {
        // Quitting identifies the user by member ID, while the management list uses the account
        // ID.
        String memberId = UserInfoUtil.getMemberId();
        newSocialGroupImModel.quitGroup(gcRoomId, memberId, new INetDataCallBack<String>() {
            @Override
            public void onStartCallBack() {
                groupControlView.showLoading();
            }

            @Override
            public void onSuccessCallBack(String groupImBean) {
                groupControlView.hideLoading();
                groupControlView.showTost("退群成功");
                // Disbanding calls the same quitGroupSuc, so the view takes the same exit path
                // after either action.
                groupControlView.quitGroupSuc();
            }

            @Override
            public void onFailCallBack(String message) {
                groupControlView.hideLoading();
                groupControlView.showTost(message);
            }
        });
    }


    /**
     * 同意加群申请
     */
    public void passGroupApply(String gcRoomId, String userId, String optAt) {
        // The operator value optAt comes from the caller here. On success the whole screen is
        // reloaded through refreshDate rather than the single application being removed.
        newSocialGroupImModel.passGroupApply(gcRoomId, userId, optAt, new INetDataCallBack<String>() {
            @Override
            public void onStartCallBack() {
                groupControlView.showLoading();
            }

            @Override
            public void onSuccessCallBack(String groupImBean) {
                groupControlView.hideLoading();
                groupControlView.refreshDate();
            }

            @Override
            public void onFailCallBack(String message) {
                groupControlView.hideLoading();
                groupControlView.showTost(message);
            }
        });
    }


    /**
     * 拒绝群申请
     */
    public void rejectGroupApple(String gcRoomId, String userId, String optAt) {
        // Works like passGroupApply, with the same loading handling, refresh on success and toast
        // on failure.
        newSocialGroupImModel.rejectGroupApple(gcRoomId, userId, optAt, new INetDataCallBack<String>() {
            @Override
            public void onStartCallBack() {
                groupControlView.showLoading();
            }

            @Override
            public void onSuccessCallBack(String groupImBean) {
                groupControlView.hideLoading();
                groupControlView.refreshDate();
            }

            @Override
            public void onFailCallBack(String message) {
                groupControlView.hideLoading();
                groupControlView.showTost(message);
            }
        });
    }

    /**
     * 同步消息设置到服务端，receiveType 为 0 时提交 2，否则提交 1
     *
     * @param gcRoomId 聊天ID
     */
    private void groupMessageSetting(String gcRoomId, int receiveType) {
        // The account ID identifies the user and the user name is sent as the operator.
        String userId = UserInfoUtil.getAccountID();
        String optAt = UserInfoUtil.getUserName();
        int state;
        if (receiveType == 0) {
            state = 2;
        } else {
            state = 1;
        }
        // All three callbacks are empty, so this sync shows no loading or toast and its result
        // never reaches the view.
        newSocialGroupImModel.groupMessageSetting(gcRoomId, userId, state, optAt, new INetDataCallBack<String>() {
            @Override
            public void onStartCallBack() {

            }

            @Override
            public void onSuccessCallBack(String groupImBean) {

            }

            @Override
            public void onFailCallBack(String message) {

            }
        });
    }


    /**
     * 群主解散群
     */
    public void disbandmentGroup(String gcRoomId) {
        // Disbanding sends the member ID and shares its success handling with quitGroup; only the
        // toast text differs.
        String memberId = UserInfoUtil.getMemberId();
        newSocialGroupImModel.disbandmentGroup(gcRoomId, memberId, new INetDataCallBack<String>() {
            @Override
            public void onStartCallBack() {
                groupControlView.showLoading();
            }

            @Override
            public void onSuccessCallBack(String groupImBean) {
                groupControlView.hideLoading();
                groupControlView.showTost("解散成功");
                groupControlView.quitGroupSuc();
            }

            @Override
            public void onFailCallBack(String message) {
                groupControlView.hideLoading();
                groupControlView.showTost(message);
            }
        });
    }


    /**
     * Requesting receiveType 1 maps to DO_NOT_DISTURB and any other value maps to NOTIFY. Loading
     * is shown directly because the SDK callback has no start hook.
     */
    public void setGroupMessageStatus(final String gcRoomId, final int receiveType) {
        groupControlView.showLoading();
        Conversation.ConversationNotificationStatus notificationStatus;
        if (receiveType == 1) {
            notificationStatus = Conversation.ConversationNotificationStatus.DO_NOT_DISTURB;
        } else {
            notificationStatus = Conversation.ConversationNotificationStatus.NOTIFY;
        }
        RongIMClient.getInstance().setConversationNotificationStatus(Conversation.ConversationType.GROUP, gcRoomId,
                notificationStatus, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {

                    @Override
                    public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                        groupControlView.hideLoading();
                        // The branch follows the status the SDK returns, not the one requested,
                        // and the view uses the opposite encoding: DO_NOT_DISTURB becomes 0. For
                        // example, receiveType 1 leads to DO_NOT_DISTURB, then view status 0, and
                        // groupMessageSetting then sends server state 2.
                        if (conversationNotificationStatus == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB) {
                            groupControlView.changeReceiveStatus(0);
                            groupMessageSetting(gcRoomId, 0);
                            groupControlView.showTost("设置更改成功");
                        } else {
                            groupControlView.changeReceiveStatus(1);
                            groupMessageSetting(gcRoomId, 1);
                            groupControlView.showTost("设置更改成功");

                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                        // The SDK error code is not used; a fixed failure toast is shown and the
                        // view's receive status is left unchanged.
                        groupControlView.hideLoading();
                        groupControlView.showTost("设置更改失败");
                    }
                });
    }


    /**
     * 移除群成员
     */
    public void shiftOutGroup(String gcRoomId, String userid) {
        // The current user's name is sent as the operator. On success a toast is shown first, then
        // refreshDate reloads the member data.
        String optAt = UserInfoUtil.getUserName();
        newSocialGroupImModel.shiftOutGroup(gcRoomId, userid, optAt, new INetDataCallBack<String>() {
            @Override
            public void onStartCallBack() {
                groupControlView.showLoading();
            }

            @Override
            public void onSuccessCallBack(String groupImBean) {
                groupControlView.hideLoading();
                groupControlView.showTost("移除成功");
                groupControlView.refreshDate();
            }

            @Override
            public void onFailCallBack(String message) {
                groupControlView.hideLoading();
                groupControlView.showTost(message);
            }
        });
    }


}
