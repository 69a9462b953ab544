/*
 * Group management screen: shows the group name, pending join applications and a paged member
 * list, plus a menu to switch group-message notification and to quit or disband.
 * NewSocialGroupControlPersenter does the requests and reports back through the IGroupControlView
 * methods, which fill applyList and memberList, advance pageNo, mark the end of the data and
 * toggle the sections. userState from the intent decides the role: 2 or 3 gets disband and member
 * removal, any other value can only quit. notifyStatus mirrors the RongIM notification status and
 * drives the first menu label. getData must run before any action, since every presenter call uses
 * the groupId it reads.
 */
package com.taldabex.community.business.newsocial.home.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.newsocial.home.adapter.NewSocialGroupControlApplyAdapter;
import com.taldabex.community.business.newsocial.home.adapter.NewSocialGroupControlMemberAdapter;
import com.taldabex.community.business.newsocial.home.bean.NewSocialGroupApplyListBean;
import com.taldabex.community.business.newsocial.home.bean.NewSocialGroupMemberBeanList;
import com.taldabex.community.business.newsocial.home.persenter.NewSocialGroupControlPersenter;
import com.taldabex.community.business.newsocial.home.persenter.IGroupControlView;
import com.taldabex.community.business.newsocial.home.widget.SocialGroupManagerPop;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.global.im.event.RongCloudEvent;
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.taldabex.qddialog.widget.DialogContent;
import com.taldabex.qddialog.util.DialogUtils;
import com.selvevio.uicomp.widget.noscrollview.MyListView;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableScrollView;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理权限列表
 */
public class NewSocialGroupControlActivity extends QDBaseTitleActivity implements View.OnClickListener,IGroupControlView {

    private RefreshableScrollView scrollView;
    private TextView groupNameText;
    private LinearLayout applyLayout;
    private TextView applyTitleText;
    private MyListView applyListView;
    private LinearLayout memberLayout;
    private TextView memberTitleText;
    private MyListView memberListView;
    private SocialGroupManagerPop menuPopup;
    private Dialog dialog;
    private NewSocialGroupControlPersenter groupPresenter;

    private RelativeLayout qrcodeLayout;
    private RelativeLayout groupNoticeLayout;

    /**
     * Role read from the intent, defaulting to 1; values 2 and 3 unlock disband and member
     * removal.
     */
    private int userState;
    private String groupId;
    private String titleName;

    private NewSocialGroupControlApplyAdapter applyAdapter;
    private NewSocialGroupControlMemberAdapter memberAdapter;
    /**
     * Backing lists for the two list views; a tapped row's position is used directly as an index
     * into these lists.
     */
    List<NewSocialGroupApplyListBean> applyList = new ArrayList<NewSocialGroupApplyListBean>();
    List<NewSocialGroupMemberBeanList> memberList = new ArrayList<NewSocialGroupMemberBeanList>();

    /**
     * 1 when the RongIM group notification status is NOTIFY, otherwise 0; it is what the first
     * menu item sends to the presenter.
     */
    private int notifyStatus =0;

    /**
     * Menu labels: index 0 is the notification switch and index 1 is quit or disband, rewritten by
     * changeReceiveStatus and updateMenuItems.
     */
    private String[] menuTexts = new String[]{
            "", ""
    };

    @Override
    protected int getQdContentView() {
        return R.layout.new_social_activity_group_control_list;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.social_group_control);
    }

    @Override
    protected void onQdCreated(Bundle bundle) {
        // mContext is set before the presenter, popup and adapters are built with it.
        mContext = this;

        groupPresenter = new NewSocialGroupControlPersenter(mContext, this);
        menuPopup = new SocialGroupManagerPop(mContext);

        memberAdapter = new NewSocialGroupControlMemberAdapter(mContext);

        // The apply rows' pass and ignore buttons forward to the presenter with the groupId that
        // getData read.
        applyAdapter  = new NewSocialGroupControlApplyAdapter(mContext, new NewSocialGroupControlApplyAdapter.OnIgnoreAndPassBtnClick() {
            @Override
            public void passBtnClick(int position, String userId, String applyId) {
                groupPresenter.passGroupApply(groupId,userId,applyId);
            }
            @Override
            public void ignoreBtnClick(int position, String userId, String applyId) {
                groupPresenter.rejectGroupApple(groupId,userId,applyId);
            }
        });
    }

    @Override
    protected void initView() {
        scrollView = (RefreshableScrollView) findViewById(R.id.control_scroll_view);
        // BOTH enables pull-down, which reloads the first page, and pull-up, which loads the next
        // page.
        scrollView.setMode(PullToRefreshBase.Mode.BOTH);

        groupNameText = (TextView) findViewById(R.id.group_name_tv);
        applyLayout = (LinearLayout) findViewById(R.id.apply_ll);
        applyTitleText = (TextView) findViewById(R.id.apply_title_tv);
        applyListView = (MyListView) findViewById(R.id.apply_lv);

        memberLayout = (LinearLayout) findViewById(R.id.member_ll);
        memberTitleText = (TextView) findViewById(R.id.member_title_tv);
        memberListView = (MyListView) findViewById(R.id.member_lv);
        qrcodeLayout = (RelativeLayout)findViewById(R.id.qrcode_Rl);
        groupNoticeLayout = (RelativeLayout)findViewById(R.id.group_notice_Rl);

        setRightBtnTxt(getString(R.string.social_default_more));
        applyListView.setAdapter(applyAdapter);
        memberListView.setAdapter(memberAdapter);
    }

    @Override
    protected void setListener() {
        qrcodeLayout.setOnClickListener(this);
        groupNoticeLayout.setOnClickListener(this);

        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                getFirstPageData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                getMorePageData();
            }
        });

        menuPopup.setItemClk(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                menuPopup.dismiss();
                switch (position) {
                    case 0: //在新消息中接收群消息开启、关闭
                        // Sends the current notifyStatus to the presenter; the menu label changes
                        // only when changeReceiveStatus is called.
                        groupPresenter.setGroupMessageStatus(groupId,notifyStatus);

                        break;
                    case 1: //退出群聊/解散群聊
                        // Roles 2 and 3 disband the group and every other role quits it;
                        // updateMenuItems labels menu item 1 by the same rule.
                        if (userState == 3 || userState == 2) {
                            groupPresenter.disbandmentGroup(groupId);
                        } else {//普通成员退群
                            groupPresenter.quitGroup(groupId);
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        setRightBtnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuPopup.show();
            }
        });

        applyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Apply rows map straight to applyList without any offset, and open that
                // applicant's home page.
                PageHelper.start2NewSocialUserHomeActivity(mContext,applyList.get(position).getUserId());
            }
        });

        memberListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                // Only roles 2 and 3 may remove a member, and never a member whose getGcMemberType
                // is 2; other long presses are still consumed.
                Integer type = memberList.get(position).getGcMemberType();
                if ((userState == 2 ||
                        userState == 3) && (type.intValue() != 2) )
                    showRemoveMemberDialog(position);

                return true;
            }
        });



}

    @Override
    protected void getData() {
        // Role, group id and title come from the intent; a missing role falls back to 1, the
        // non-manager path.
        userState = getIntent().getIntExtra("userState", 1);
        groupId = getIntent().getStringExtra("");
        titleName = getIntent().getStringExtra("titleName");

        // The menu labels are set before the first load; the notification status arrives
        // asynchronously and updates label 0 later.
        updateMenuItems(userState);
        loadNotifyStatus();
        groupNameText.setText(""+titleName);
        getFirstPageData();
    }

    /**
     * 加载通知状态
     */
    private void loadNotifyStatus() {
        // 开启消息免打扰/群消息接受提示
        RongIMClient.getInstance().getConversationNotificationStatus(Conversation.ConversationType.GROUP, groupId, new RongIMClient.ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                // Only NOTIFY maps to 1; any other non-null status maps to 0, and a null status
                // leaves notifyStatus as it was.
                Conversation.ConversationNotificationStatus status = (Conversation.ConversationNotificationStatus) o;
                applyNotifyStatus(status);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }

            private void applyNotifyStatus(Conversation.ConversationNotificationStatus status) {
                if (status != null) {
                    if (Conversation.ConversationNotificationStatus.NOTIFY == status) {
                        notifyStatus = 1;
                        changeReceiveStatus(notifyStatus);
                    } else {
                        notifyStatus = 0;
                        changeReceiveStatus(notifyStatus);
                    }
                }
            }
        });
    }

    private void updateMenuItems(int userState) {

        if (userState == 3 || userState == 2) {
            menuTexts[1] = "";
        } else {
            menuTexts[1] = "";
        }
        menuPopup.setStrings(menuTexts);
    }

    @Override
    protected void getFirstPageData() {
        // Resetting to page 1 and clearing both lists first is needed because fristServiceDate
        // appends to memberList; without the clear, a refresh would duplicate members.
        pageNo = 1;
        memberList.clear();
        applyList.clear();
        groupPresenter.getGroupManagerList(userState,groupId,pageNo,pageSize);
    }

    @Override
    protected void getMorePageData() {
        // Requests the current pageNo again; it moves forward only when the presenter calls
        // updatePageNo.
        groupPresenter.getGroupManagerList(userState,groupId,pageNo,pageSize);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.qrcode_Rl:
                PageHelper.start2NewSocialGroupQrcodeActiivty(mContext,groupId);
                break;
            case R.id.group_notice_Rl:
                PageHelper.start2SocialGroupNoticeListActivity(mContext,groupId, userState);
                break;
            default:
                break;
        }
    }

    /**
     * 显示申请列表
     * @param applyListBeans
     */
    @Override
    public void applyListDate(List<NewSocialGroupApplyListBean> applyListBeans) {
        // The apply list is replaced as a whole on each response rather than paged.
        applyList.clear();
        applyList.addAll(applyListBeans);
        applyAdapter.setList(applyList);
    }

    //显示成员列表
    @Override
    public void fristServiceDate(List<NewSocialGroupMemberBeanList> memberBeanList) {
        // Appends onto memberList, relying on getFirstPageData having cleared it, then rebinds the
        // adapter to the full list.
        memberList.addAll(memberBeanList);
        memberAdapter.setList(memberList);
    }

    /**
     * 加载成员列表
     * @param memberBeanLists
     */
    @Override
    public void moreServiceDate(List<NewSocialGroupMemberBeanList> memberBeanLists) {
        // Adds the page to memberList, which position lookups use, and passes the same page to the
        // adapter.
        memberList.addAll(memberBeanLists);
        memberAdapter.addMoreData(memberBeanLists);
    }

    @Override
    public void setNoMoreDate() {
        scrollView.setNoMore();
    }

    @Override
    public void updatePageNo() {
        // Advances the page used by the next getMorePageData; getFirstPageData resets it to 1.
        pageNo++;
    }

    @Override
    public void showApplyLayout() {
        applyLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideApplyLayout() {
        applyLayout.setVisibility(View.GONE);
    }

    @Override
    public void showMemberLayout() {
        memberLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideMemberLayout() {
        memberLayout.setVisibility(View.GONE);
    }

    /**
     * 设置申请人数
     * @param count
     */
    @Override
    public void setApplyNum(int count) {
        applyTitleText.setText("" + count + "");
    }

    /**
     * 设置成员人数
     * @param count
     */
    @Override
    public void setMemberNum(int count) {
        memberTitleText.setText("" + count + "");
    }

    @Override
    public void showNoticeAndCode() {
        qrcodeLayout.setVisibility(View.VISIBLE);
        groupNoticeLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNoticeAndCode() {
        qrcodeLayout.setVisibility(View.GONE);
        groupNoticeLayout.setVisibility(View.GONE);
    }

    /**
     * 设置群消息提示状态
     * @param type
     */
    @Override
    public void changeReceiveStatus(int type) {
        // Stores the new status so the next menu tap sends it, and picks label 0 by whether type
        // is 0.
        notifyStatus = type;
        if (type == 0) {
            menuTexts[0] = "";
        } else {
            menuTexts[0] = "";
        }
        menuPopup.setStrings(menuTexts);
    }

    @Override
    public void quitGroupSuc() {

        // After leaving the group, the local group conversation is removed and a refresh broadcast
        // with key value 2 is sent before the screen finishes with RESULT_OK.
        RongCloudEvent.getInstance().removeConversation(Conversation.ConversationType.GROUP, groupId);
        Intent intent = new Intent("com.taldabex.community.newsocial.REFRESH");
        intent.putExtra("newsocial_refresh_key", 2);
        mContext.sendBroadcast(intent);

        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void  refreshDate(){
        // A full reload from page 1, clearing both lists.
        getFirstPageData();
    }

    @Override
    public void hideLoading() {
        // Stops the pull-to-refresh spinner for both directions before the base class hides its
        // loading state.
        scrollView.onRefreshComplete();
        super.hideLoading();
    }

    @Override
    public void showTost(String content) {
        Toast.makeText(mContext,content,Toast.LENGTH_SHORT).show();
    }

    private void showRemoveMemberDialog(int position) {
        // The user is looked up by row position in memberList; confirming the dialog asks the
        // presenter to remove that user from the group.
        final String userId = memberList.get(position).getUserId();
        final String userName = memberList.get(position).getUserName();
        DialogUtils.showConfirmDialog(mContext, "" + userName + "", new DialogContent.DialogClickListener() {

            @Override
            public void onClick(DialogContent dialogContent) {
                groupPresenter.shiftOutGroup(groupId,userId);
            }
        });
    }
}
