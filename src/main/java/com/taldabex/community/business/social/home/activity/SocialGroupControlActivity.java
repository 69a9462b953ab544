/*
 * Drives a group management screen: it reads the group room id and the viewer's userState from the
 * intent, then loads pages of join applications and members from SocialService into two lists
 * shown through adapters. From here the viewer can approve or ignore applications, remove members,
 * quit the group, report it, or toggle group notifications. When an approve, ignore or remove
 * request succeeds, the code calls getFirstPageData, which clears both lists and reloads from page
 * 1, so the lists reflect a fresh server read after each change. Notification state is held in
 * receiveType and is kept in step with the RongIMClient conversation status, the popup's first
 * label and the server-side setting.
 */
package com.taldabex.community.business.social.home.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.social.home.adapter.SocialGroupControlApplyAdapter;
import com.taldabex.community.business.social.home.adapter.SocialGroupControlMemberAdapter;
import com.taldabex.community.business.social.home.bean.SocialGroupManagerApplyListBean;
import com.taldabex.community.business.social.home.bean.SocialGroupManagerBean;
import com.taldabex.community.business.social.home.bean.SocialGroupManagerMemberBeanList;
import com.taldabex.community.business.social.home.view.SocialGroupManagerPop;
import com.taldabex.community.business.social.home.webrequest.SocialService;
import com.taldabex.community.framework.activity.TitleAbsBaseActivity;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.taldabex.community.global.utils.AlertUtil;
import com.taldabex.community.global.utils.PageCtrl;
import com.taldabex.community.global.utils.UserInfoUtil;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.uicomp.widget.noscrollview.MyListView;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableScrollView;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements View.OnClickListener so that the QR code row and the notice row share the single
 * onClick dispatch at the end of the class.
 */
public class SocialGroupControlActivity extends TitleAbsBaseActivity implements View.OnClickListener{
    /**
     * 用户状态
     */
    private int userState;

    /**
     * Group room id taken from the intent; every SocialService call and both RongIMClient
     * conversation calls in this class use it to identify the group.
     */
    private String gcRoomId;
    private TextView applyTitleTv;
    private MyListView applyLv;
    private TextView memberTitleTv;
    private MyListView memberLv;
    /*
    请求申请列表回的数据
     */
    private List<SocialGroupManagerApplyListBean> socialGroupManagerApplyListBeans;
    /*
        请求成员列表回的数据
     */
    private List<SocialGroupManagerMemberBeanList> memberListBeans;
    /*
    群成员列表
     */
    private  List<SocialGroupManagerMemberBeanList> memberList;
    /*
        群申请列表
     */
    private List<SocialGroupManagerApplyListBean> applyList;
    private SocialGroupControlMemberAdapter socialGroupControlMemberAdapter;
    private SocialGroupControlApplyAdapter socialGroupControlApplyAdapter;
    /**
     * Current page for the member and application request. It is set to 1 by getFirstPageData,
     * raised by getMorePageData, and lowered again by a failed request when it is above 1, so the
     * next pull-up retries the same page.
     */
    private Integer pageNo;
    /**
     * Page size, fixed at 10 in getFirstPageData.
     */
    private Integer pageSize;
    /**
     * Server-reported member total, which stays -1 until the first response arrives. Because of
     * this, getMorePageData cannot request another page before any data has loaded.
     */
    private int memberTotalCount = -1;
    /**
     * Server-reported application total; setListView uses it both for the section title and to
     * decide whether the application section is visible.
     */
    private int applyTotalCount = -1;
    private RelativeLayout qrcodeRl;
    private SocialService socialService;
    private RefreshableScrollView groupControlScrollView;
    private RelativeLayout groupNoticeRl;
    private LinearLayout memberLl;
    private LinearLayout applyLl;
    private Dialog progressDialog;
    private SocialGroupManagerPop socialGroupManagerPop;
    /**
     * Notification mode: 1 means group messages are received (NOTIFY) and 0 means they are blocked
     * (DO_NOT_DISTURB). It stays 0 until RongIMClient reports the real status.
     */
    private int receiveType;
    /**
     * 群管理列表点击展示
     */
    private String[] popStrings = {"屏蔽群消息","退群","举报群"};

    @Override
    protected int getQdContentView() {
        return R.layout.social_activity_group_control_list;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.social_group_control);
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // The two display lists are created here once and are later only cleared and refilled,
        // never replaced. Any holder of these references therefore always sees the current rows.
        applyList = new ArrayList<>();
        memberList = new ArrayList<>();
        socialService = new SocialService(mContext);
        socialGroupManagerPop =new SocialGroupManagerPop(mContext);
        // Positions match popStrings: 0 toggles notifications, 1 quits the group, 2 opens the
        // report page for this room. Each case dismisses the popup before acting, so no menu stays
        // open behind a loading dialog or a new page.
        socialGroupManagerPop.setItemClk(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position){
                    case 0:
                        /**
                         * 屏蔽群消息 or  接收群通知
                         */
                        socialGroupManagerPop.dismiss();
                        setGroupMessageStatus();
                        break;
                    case 1:
                        /**
                         * 退群
                         */
                        socialGroupManagerPop.dismiss();
                        quitGroup();
                        break;
                    case 2:
                        socialGroupManagerPop.dismiss();
                        PageCtrl.start2SocialReportGroupActivity(mContext, gcRoomId);
                        break;
                }
            }
        });

        // Shows the loading dialog for the initial load; the success or failure callback in
        // getDataByPage dismisses it.
        progressDialog = AlertUtil.showLoadingDialog(mContext, progressDialog);
    }

    @Override
    protected void getData() {
        // Defaults to 1 when the extra is missing. Values 2 and 3 unlock member removal, and only
        // values other than 0 and 1 show the application section.
        userState = getIntent().getIntExtra("userState", 1);
        gcRoomId = getIntent().getStringExtra("gcRoomId");
        // The page request starts first. changeStatus then sets an initial popup label from
        // userState, and the asynchronous RongIMClient reply below replaces it with one derived
        // from receiveType.
        getFirstPageData();
        changeStatus(userState);

        // Reads the group's notification status from RongIMClient. NOTIFY sets receiveType to 1
        // and any other status sets it to 0; a null status leaves receiveType unchanged. On error
        // the label is rebuilt from the current receiveType, which is 0 unless an earlier reply
        // changed it.
        RongIMClient.getInstance().getConversationNotificationStatus(Conversation.ConversationType.GROUP, gcRoomId, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
            @Override
            public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                if (null != conversationNotificationStatus) {
                    if (Conversation.ConversationNotificationStatus.NOTIFY == conversationNotificationStatus) {
                        receiveType = 1;
                        changeStatus(receiveType);
                    } else {
                        receiveType = 0;
                        changeStatus(receiveType);
                    }
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                changeStatus(receiveType);
            }
        });
    }

    @Override
    protected void initView() {
        groupControlScrollView = (RefreshableScrollView) findViewById(R.id.group_control_scroll_view);
        applyTitleTv = (TextView) findViewById(R.id.apply_title_tv);
        applyLv = (MyListView) findViewById(R.id.apply_lv);
        memberTitleTv = (TextView) findViewById(R.id.member_title_tv);
        memberLv = (MyListView) findViewById(R.id.member_lv);
        qrcodeRl = (RelativeLayout) findViewById(R.id.qrcode_Rl);
        groupNoticeRl = (RelativeLayout) findViewById(R.id.group_notice_Rl);
        memberLl = (LinearLayout) findViewById(R.id.member_ll);
        applyLl = (LinearLayout) findViewById(R.id.apply_ll);
        // Builds the adapters and the refresh and click listeners once the list views have been
        // looked up, because updateView dereferences them.
        updateView();
        setRightBtnTxt(getString(R.string.social_default_more));
    }

    @Override
    protected void setListener() {
        qrcodeRl.setOnClickListener(this);
        groupNoticeRl.setOnClickListener(this);
        // The title's right button opens the management popup, whose first label was prepared by
        // changeStatus.
        setRightBtnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                socialGroupManagerPop.show();
            }
        });
    }

    /**
     * Resets to page 1. Both lists are cleared and the adapters notified before the request so
     * that stale rows disappear at once; the null check covers a call made before updateView has
     * created the adapters, and both adapters are created together there.
     */
    @Override
    protected void getFirstPageData() {
        memberList.clear();
        applyList.clear();
        if (socialGroupControlMemberAdapter != null) {
            socialGroupControlMemberAdapter.notifyDataSetChanged();
            socialGroupControlApplyAdapter.notifyDataSetChanged();
        }
        pageNo = 1;
        pageSize = 10;
        getDataByPage(pageNo, pageSize);
    }

    @Override
    protected void getMorePageData() {
        // Paging follows only the member count. For example, with a total of 23 and 20 rows
        // loaded, pageNo goes from 2 to 3 and the next 10 are requested. With a total of 20 and 20
        // loaded, only the pull indicator is reset.
        if (memberTotalCount > memberList.size()) {
            pageNo++;
            getDataByPage(pageNo, pageSize);
        } else {
            groupControlScrollView.onRefreshComplete();
        }
    }

    @Override
    protected void updateView() {
        /**
         * 初始化适配器
         */
        socialGroupControlApplyAdapter =new SocialGroupControlApplyAdapter(mContext, applyList, new SocialGroupControlApplyAdapter.RefreshListData() {
            @Override
            public void refresh(int position, boolean isPassNet) {
                if (isPassNet ==true){
                    /**
                     * 通过
                     */
                    passGroupApply(applyList.get(position).getUserId(), UserInfoUtil.getUserName());
                }else {
                    /**
                     * 忽略
                     */
                    rejectGroupApple(applyList.get(position).getUserId(), UserInfoUtil.getUserName());
                }
            }
        });
        applyLv.setAdapter(socialGroupControlApplyAdapter);
        socialGroupControlMemberAdapter = new SocialGroupControlMemberAdapter(mContext, memberList);
        memberLv.setAdapter(socialGroupControlMemberAdapter);
        // BOTH enables both pull directions: pulling down reloads from page 1 and pulling up
        // appends the next page.
        groupControlScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        groupControlScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                getFirstPageData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                getMorePageData();
            }
        });

        // Tapping an application row opens the applicant's home page, looked up by position in
        // applyList.
        applyLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PageCtrl.start2SocialUserHomeActivity(mContext, applyList.get(position).getUserId());
            }
        });

        // Tapping a member row opens that member's home page, looked up by position in memberList.
        memberLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PageCtrl.start2SocialUserHomeActivity(mContext, memberList.get(position).getUserId());
            }
        });

        // Removal is offered only when the viewer's userState is 2 or 3 and the pressed member's
        // gcMemberType is not 2. Returning true consumes the long press in every case, so the item
        // click for that row does not also fire.
        memberLv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Integer gcMemberType = memberList.get(position).getGcMemberType();
                if ((userState == 2 || userState == 3)&& gcMemberType !=2){
                    showAlert(position);
                }
                return true;
            }
        });
    }

    /**
     * i == 0 sets the first label to the receive-messages text, and any other value sets it to the
     * block-messages text. The array is changed in place and pushed to the popup again, so
     * position 0 always names the action that case 0 will perform.
     */
    private void changeStatus(int i){
        /**
         * 0是接收群消息
         * 1是屏蔽群消息
         */
        if (i == 0){
            popStrings[0] ="接收群消息";
        }else {
            popStrings[0] ="屏蔽群消息";
        }
        socialGroupManagerPop.setStrings(popStrings);
    }

    /**
     * 群消息设置
     */
    private void groupMessageSetting(){
        // Maps the new local mode to the server code: receiveType 0 (blocked) sends 2 and
        // receiveType 1 (receiving) sends 1. It is called only after receiveType has been updated,
        // so the server receives the state just applied; the reply is not inspected here.
        int i;
        if (receiveType == 0){
            i =2;
        }else {
            i =1;
        }
        socialService.groupMessageSetting(gcRoomId, UserInfoUtil.getAccountID(), i,UserInfoUtil.getUserName(), new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                super.onStartCallBack();
            }

            @Override
            public void onSuccessCallBack(String result) {

            }


            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                super.onFailureCallBack(error, msg);
            }
        });
    }

    /**
     * 设置群消息屏蔽 or 接收
      */
    private void setGroupMessageStatus(){
        // Flips the current mode: receiveType 1 requests DO_NOT_DISTURB and anything else requests
        // NOTIFY. The loading dialog covers the RongIMClient round trip.
        progressDialog = AlertUtil.showLoadingDialog(mContext, progressDialog);
        Conversation.ConversationNotificationStatus status;
        if (receiveType ==1){
            status = Conversation.ConversationNotificationStatus.DO_NOT_DISTURB;
        }else {
            status = Conversation.ConversationNotificationStatus.NOTIFY;
        }

        RongIMClient.getInstance().setConversationNotificationStatus(Conversation.ConversationType.GROUP, gcRoomId,
                status,
                new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                    @Override
                    public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        // The status returned by RongIMClient, not the one requested, decides the
                        // new mode. For example, if receiveType was 1 and DO_NOT_DISTURB comes
                        // back, receiveType becomes 0, the label switches to the receive text and
                        // the server is sent 2.
                        if(conversationNotificationStatus == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB){
                            receiveType = 0;
                            changeStatus(receiveType);
                            groupMessageSetting();
                            Toast.makeText(SocialGroupControlActivity.this,"设置更改成功",Toast.LENGTH_SHORT).show();
                        }else{
                            receiveType = 1;
                            changeStatus(receiveType);
                            groupMessageSetting();
                            Toast.makeText(SocialGroupControlActivity.this,"设置更改成功",Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        // On error receiveType and the label stay unchanged, so the menu still
                        // offers the same toggle.
                        Toast.makeText(SocialGroupControlActivity.this,"设置更改失败",Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 退群
     */
    private void quitGroup() {
        // Leaves the group on the server. Only a successful parse ends the screen, with RESULT_OK
        // so the caller can tell the user has left.
        socialService.quitGroup(gcRoomId, UserInfoUtil.getAccountID(), UserInfoUtil.getUserName(), new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                super.onStartCallBack();
                progressDialog = AlertUtil.showLoadingDialog(mContext, progressDialog);
            }

            @Override
            public void onSuccessCallBack(String result) {
                QDBaseParser<String> baseParser = new QDBaseParser<String>() {
                };

                try {
                    String socialGroupListBean = baseParser.parseJsonEntity(result);
                    if (baseParser.isSuccess()) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        Toast.makeText(mContext, "退群成功", Toast.LENGTH_SHORT).show();
                        // The result is set before finish so that it is delivered to the activity
                        // that started this screen.
                        setResult(Activity.RESULT_OK);
                        finish();
                    } else {
                        // A server-side rejection keeps the screen open and shows the server's own
                        // message.
                        Toast.makeText(mContext, baseParser.getErrMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                }

                // This final check dismisses the dialog on the paths that skipped the earlier
                // dismiss: a server-side rejection or a parse exception.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                super.onFailureCallBack(error, msg);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Toast.makeText(mContext, "退群失败,请重试！", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * 忽略群申请
     */
    private void rejectGroupApple(String applyUserId, String optAt) {
        // Ignores one application. On success the whole list is reloaded from page 1, so the
        // ignored applicant drops out and both totals are refreshed.
        socialService.rejectGroupApple(gcRoomId, applyUserId, optAt, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                super.onStartCallBack();
                progressDialog = AlertUtil.showLoadingDialog(mContext, progressDialog);
            }

            @Override
            public void onSuccessCallBack(String result) {
                QDBaseParser<String> baseParser = new QDBaseParser<String>() {
                };

                try {
                    String socialGroupListBean = baseParser.parseJsonEntity(result);
                    if (baseParser.isSuccess()) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        getFirstPageData();
                    } else {
                        Toast.makeText(mContext, baseParser.getErrMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                }

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                super.onFailureCallBack(error, msg);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // A transport failure leaves the lists untouched; the user is told to try again.
                Toast.makeText(mContext, "忽略失败,请重试！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 通过群申请
     */
    private void passGroupApply(String applyUserId, String optAt) {
        // Approves one application. On success a reload from page 1 moves the applicant from the
        // application section into the member section, both with fresh counts.
        socialService.passGroupApply(gcRoomId, applyUserId, optAt, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                super.onStartCallBack();
                progressDialog = AlertUtil.showLoadingDialog(mContext, progressDialog);
            }

            @Override
            public void onSuccessCallBack(String result) {
                QDBaseParser<String> baseParser = new QDBaseParser<String>() {
                };

                try {
                    String socialGroupListBean = baseParser.parseJsonEntity(result);
                    if (baseParser.isSuccess()) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        getFirstPageData();
                    } else {
                        Toast.makeText(mContext, baseParser.getErrMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                }

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                super.onFailureCallBack(error, msg);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Toast.makeText(mContext, "失败,请重试！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 踢出群
     */
    private void shiftOutGroup(String applyUserId, String optAt) {
        // Removes a member through the same request, parse and reload pattern as approve and
        // ignore. A transport failure only dismisses the dialog and shows no message.
        socialService.shiftOutGroup(gcRoomId, applyUserId, optAt, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                super.onStartCallBack();
                progressDialog = AlertUtil.showLoadingDialog(mContext, progressDialog);
            }

            @Override
            public void onSuccessCallBack(String result) {
                QDBaseParser<String> baseParser = new QDBaseParser<String>() {
                };

                try {
                    String socialGroupListBean = baseParser.parseJsonEntity(result);
                    if (baseParser.isSuccess()) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        getFirstPageData();
                    } else {
                        Toast.makeText(mContext, baseParser.getErrMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                }

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                super.onFailureCallBack(error, msg);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * 获取数据
     *
     * @param pageNo
     * @param pageSize
     */
    private void getDataByPage(Integer pageNo, Integer pageSize) {
        // The pageNo and pageSize parameters shadow the fields, so the failure callback reaches
        // the field through SocialGroupControlActivity.this. A successful parse appends the page
        // through setListView, and onRefreshComplete resets the pull indicator whether or not the
        // server reported success.
        socialService.getGroupManagerList(gcRoomId, UserInfoUtil.getAccountID(), pageNo, pageSize, new HttpRequestAbstractCallBack() {
            @Override
            public void onSuccessCallBack(String result) {
                QDBaseParser<SocialGroupManagerBean> baseParser = new QDBaseParser<SocialGroupManagerBean>(SocialGroupManagerBean.class) {};
                try {
                    SocialGroupManagerBean socialGroupManagerBean = baseParser.parseJsonObject(result);
                    if (baseParser.isSuccess()) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        if (socialGroupManagerBean != null){
                        setListView(socialGroupManagerBean);
                       }
                    } else {
                        Toast.makeText(mContext, baseParser.getErrMsg(), Toast.LENGTH_SHORT).show();
                    }

                    // 重置状态
                    groupControlScrollView.onRefreshComplete();
                } catch (Exception e) {
                }

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                super.onFailureCallBack(error, msg);
                // Undoes the increment made by getMorePageData so that the failed page is
                // requested again; page 1 is never lowered.
                if (SocialGroupControlActivity.this.pageNo > 1) {
                    SocialGroupControlActivity.this.pageNo--;
                }
                groupControlScrollView.onRefreshComplete();
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onStartCallBack() {
                super.onStartCallBack();
            }
        });
    }

    /**
     * Each response overwrites both totals and appends its page rows to the display lists. Earlier
     * pages stay in place until getFirstPageData clears them.
     */
    private void setListView(SocialGroupManagerBean socialGroupManagerBean) {
        socialGroupManagerApplyListBeans = socialGroupManagerBean.getApplyList().getList();
        memberListBeans = socialGroupManagerBean.getMemberList().getList();
        memberTotalCount = socialGroupManagerBean.getMemberList().getTotalCount();
        applyTotalCount = socialGroupManagerBean.getApplyList().getTotalCount();

        /**
         * 先判断是否显示申请列表
         */
        if (applyTotalCount != 0 && userState !=0 &&userState != 1) {
            applyTitleTv.setText("加群申请（" + applyTotalCount + "）");
            applyList.addAll(socialGroupManagerApplyListBeans);
            socialGroupControlApplyAdapter.notifyDataSetChanged();

            applyTitleTv.setVisibility(View.VISIBLE);
            applyLv.setVisibility(View.VISIBLE);
            applyLl.setVisibility(View.VISIBLE);
        } else {
            applyTitleTv.setVisibility(View.GONE);
            applyLv.setVisibility(View.GONE);
            applyLl.setVisibility(View.GONE);
        }

        // The member section needs a nonzero total and a non-empty page; the null check guards a
        // response without a member list.
        if (memberTotalCount != 0 && null != memberListBeans && memberListBeans .size()>0) {
            memberTitleTv.setText("群成员（" + memberTotalCount + "）");
            memberList.addAll(memberListBeans);
            socialGroupControlMemberAdapter.notifyDataSetChanged();
            memberTitleTv.setVisibility(View.VISIBLE);
            memberLv.setVisibility(View.VISIBLE);
            memberLl.setVisibility(View.VISIBLE);
        } else {
            memberTitleTv.setVisibility(View.GONE);
            memberLv.setVisibility(View.GONE);
            memberLl.setVisibility(View.GONE);
        }
    }

    /**
     * userId and name are read when the dialog opens, so the confirmation acts on the member who
     * was long-pressed. Confirming sends that id together with the current user's name as optAt.
     */
    private void showAlert(int position) {
        final String applyUserId = memberList.get(position).getUserId();
        final String userName = memberList.get(position).getUserName();
        AlertUtil.confirm(mContext, "确定将 "+userName+" 移除该群吗？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                shiftOutGroup(applyUserId, UserInfoUtil.getUserName());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onPause() {
        super.onPause();
    }
    /**
     * The QR code row opens the group QR page for this room. The notice row also passes userState,
     * so the notice page receives the viewer's state in the group.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.qrcode_Rl:
                PageCtrl.start2SocialGroupQrcodeActiivty(mContext, gcRoomId);
                break;
            case R.id.group_notice_Rl:
                PageCtrl.start2SocialGroupNoticeListActivity(mContext, gcRoomId, userState);
                break;
        }
    }
}
