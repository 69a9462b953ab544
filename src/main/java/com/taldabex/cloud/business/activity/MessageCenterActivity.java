package com.taldabex.cloud.business.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldabex.cloud.business.bean.MessageInfoBean;
import com.taldabex.community.R;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.cache2.AppPreferences;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.statistics.constants.TrackingConstants;
import com.taldabex.community.utils.AppVersion;
import com.taldabex.community.utils.DateUtils;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.global.constant.eventbus.RongMsgEvent;
import com.taldabex.community.global.func.im.ChatLauncher;
import com.taldabex.community.global.func.meiqia.MeiqiaMessageManager;
import com.taldabex.image.loader.ImageLoader;
import com.selvevio.sdk.event.EventBusHelper;

import app.contract.LatestMessageContract;
import home.presenter.MessageListPresenter;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import udesk.core.model.MessageInfo;

/**
 * 消息中心
 **/
public class MessageCenterActivity extends QDBaseTitleActivity implements View.OnClickListener,
        LatestMessageContract.LatestMessageView, MeiqiaMessageManager.RecentMessageListener {

    /**
     * 工单/报事/报修
     */
    public static final String MESSAGE_REPORTED_TYPE = "2";

    /**
     * 活动
     */
    public static final String MESSAGE_ACTIVITY_TYPE = "3";

    private View systemPoint;
    private TextView systemTime;
    private TextView systemContent;
    private ImageView systemIcon;
    private LinearLayout systemLayout;

    private View reportedPoint;
    private TextView reportedTime;
    private TextView reportedContent;
    private ImageView reportedIcon;
    private LinearLayout reportedLayout;

    private View activityPoint;
    private TextView activityTime;
    private TextView activityContent;
    private ImageView activityIcon;
    private LinearLayout activityLayout;

    private View servicePoint;
    private TextView serviceTime;
    private TextView serviceContent;
    private ImageView serviceIcon;
    private LinearLayout serviceLayout;

    private MessageInfo latestMessage;
    private MessageListPresenter presenter;
    private String lastMessageId;

    private LinearLayout chatLayout;
    private TextView chatTitle;
    private View chatPoint;
    private TextView chatTime;
    private TextView chatContent;

    @Override
    protected int getQdContentView() {
        return R.layout.activity_message_center;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.my_message);
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        EventBusHelper.getInstance().register(this);
        initView();
    }

    @Override
    protected void initView() {
        systemPoint = findViewById(R.id.message_system_point);
        systemTime = (TextView) findViewById(R.id.message_system_time);
        systemContent = (TextView) findViewById(R.id.message_system_content);
        systemLayout = (LinearLayout) findViewById(R.id.message_system_ly);


        reportedPoint = findViewById(R.id.message_reported_point);
        reportedTime = (TextView) findViewById(R.id.message_reported_time);
        reportedContent = (TextView) findViewById(R.id.message_reported_content);
        reportedLayout = (LinearLayout) findViewById(R.id.message_reported_ly);


        activityPoint = findViewById(R.id.message_activity_point);
        activityTime = (TextView) findViewById(R.id.message_activity_time);
        activityContent = (TextView) findViewById(R.id.message_activity_content);
        activityLayout = (LinearLayout) findViewById(R.id.message_activity_ly);


        servicePoint = findViewById(R.id.message_service_point);
        serviceTime = (TextView) findViewById(R.id.message_service_time);
        serviceContent = (TextView) findViewById(R.id.message_service_content);
        serviceLayout = (LinearLayout) findViewById(R.id.message_service_ly);

        systemIcon = findViewById(R.id.message_system_iv);
        reportedIcon = findViewById(R.id.message_reported_iv);
        activityIcon = findViewById(R.id.message_activity_iv);
        serviceIcon = findViewById(R.id.message_service_iv);
        chatLayout = findViewById(R.id.ll_message_chat);
        chatTitle = findViewById(R.id.tv_chat_title);
        chatPoint = findViewById(R.id.message_chat_point);
        chatTime = findViewById(R.id.message_chat_time);
        chatContent = findViewById(R.id.message_chat_content);
    }

    @Override
    protected void getData() {
        presenter = new MessageListPresenter(this);
        presenter.loadLatestMessages();
        getGJIMMessage();
    }

    @Override
    protected void setListener() {
        systemLayout.setOnClickListener(this);
        reportedLayout.setOnClickListener(this);
        activityLayout.setOnClickListener(this);
        serviceLayout.setOnClickListener(this);
        chatLayout.setOnClickListener(this);
        MeiqiaMessageManager.getInstance().addListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.message_system_ly:
                PageNavigator.openSysMessage(mContext);
                systemPoint.setVisibility(View.GONE);
                AppPreferences.getInstance().setMessageSystemClick(System.currentTimeMillis());
                trackSystemMessageEvent();
                break;
            case R.id.message_reported_ly:
                PageNavigator.openMessageList(mContext, getString(R.string.accident_repair), MESSAGE_REPORTED_TYPE);
                reportedPoint.setVisibility(View.GONE);
                AppPreferences.getInstance().setMessageReportedClick(System.currentTimeMillis());
                trackRepairMessageEvent();
                break;
            case R.id.message_activity_ly:
                PageNavigator.openMessageList(mContext, getString(R.string.community_activities), MESSAGE_ACTIVITY_TYPE);
                activityPoint.setVisibility(View.GONE);
                AppPreferences.getInstance().setMessageActivityClick(System.currentTimeMillis());
                trackActivityMessageEvent();
                break;
            case R.id.message_service_ly:
                //拦截跳转
                if (AppVersion.shouldIntercept()) {
                    return;
                }
                PageNavigator.trackMessageCenter(mContext);
                if (latestMessage != null) {
                    lastMessageId = latestMessage.getMsgId();
                }
                MeiqiaMessageManager.getInstance().clearUnread();
                trackCustomerServiceEvent();
                break;
            case R.id.ll_message_chat:
                ChatLauncher.open(mContext);
                break;
        }
    }

    @Override
    public void getRecentMessage(MessageInfo messageInfo, int unReadCount) {
        if (messageInfo == null) {
            return;
        }
        latestMessage = messageInfo;
        if (unReadCount > 0 && !TextUtils.isEmpty(messageInfo.getMsgId()) && !messageInfo.getMsgId().equals(lastMessageId)) {
            servicePoint.setVisibility(View.VISIBLE);
        } else {
            servicePoint.setVisibility(View.GONE);
            MeiqiaMessageManager.getInstance().clearUnread();
        }
        if (!TextUtils.isEmpty(messageInfo.getMsgtype())) {
            switch (messageInfo.getMsgtype()) {
                case "audio":
                    serviceContent.setText("[语音]");
                    break;
                case "file":
                    serviceContent.setText("[文件]");
                    break;
                case "image":
                    serviceContent.setText("[图片]");
                    break;
                case "video":
                    serviceContent.setText("[视频]");
                    break;
                default:
                    serviceContent.setText(messageInfo.getMsgContent());
                    break;
            }
        }
        serviceTime.setText(DateUtils.formatSmartTime(messageInfo.getTime()));
    }

    public void getGJIMMessage() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveRongMessage(RongMsgEvent event) {
        getGJIMMessage();
    }


    @Override
    public void setLatestMessageData(List<MessageInfoBean> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        for (MessageInfoBean bean : list) {
            switch (Integer.parseInt(bean.getMsgType())) {
                case 1:
                    if (!TextUtils.isEmpty(bean.getTitle())) {
                        systemContent.setText(bean.getTitle());
                    }
                    systemTime.setText(bean.getMsgTime());
                    ImageLoader.load(mContext, bean.getIconUrl(), systemIcon);
                    if (bean.getMsgTimeStamp() > AppPreferences.getInstance().getMessageSystemClick()) {
                        //更新了
                        systemPoint.setVisibility(View.VISIBLE);
                    } else {
                        //没有更新
                        systemPoint.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    if (!TextUtils.isEmpty(bean.getTitle())) {
                        reportedContent.setText(bean.getTitle());
                    }
                    reportedTime.setText(bean.getMsgTime());
                    ImageLoader.load(mContext, bean.getIconUrl(), reportedIcon);
                    if (bean.getMsgTimeStamp() > AppPreferences.getInstance().getMessageReportedClick()) {
                        //更新了
                        reportedPoint.setVisibility(View.VISIBLE);
                    } else {
                        //没有更新
                        reportedPoint.setVisibility(View.GONE);
                    }
                    break;
                case 3:
                    if (!TextUtils.isEmpty(bean.getTitle())) {
                        activityContent.setText(bean.getTitle());
                    }
                    activityTime.setText(bean.getMsgTime());
                    ImageLoader.load(mContext, bean.getIconUrl(), activityIcon);
                    if (bean.getMsgTimeStamp() > AppPreferences.getInstance().getMessageActivityClick()) {
                        //更新了
                        activityPoint.setVisibility(View.VISIBLE);
                    } else {
                        //没有更新
                        activityPoint.setVisibility(View.GONE);
                    }
                    break;
                case 4:
                    ImageLoader.load(mContext, bean.getIconUrl(), serviceIcon);
                    break;
            }
        }
    }


    @Override
    protected void onResume() {
        StatisticsManager.getInstance().startPage(TrackingConstants.PageNames.messageCenter);
        super.onResume();
        getGJIMMessage();
        MeiqiaMessageManager.getInstance().requestRecentMessage(this);
    }


    @Override
    public void onPause() {
        StatisticsManager.getInstance().endPage(TrackingConstants.PageNames.messageCenter);
        super.onPause();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        MeiqiaMessageManager.getInstance().removeListener(this);
    }

    private void trackSystemMessageEvent() {
        StatisticsManager.getInstance().logEventWithLabel("event_messageCentre_messageList_systemMesagge", StatisticsManager.getInstance().stripPrefix("event_messageCentre_messageList_systemMesagge"));
    }

    private void trackRepairMessageEvent() {
        StatisticsManager.getInstance().logEventWithLabel("event_messageCentre_messageList_requestRepairMessage", StatisticsManager.getInstance().stripPrefix("event_messageCentre_messageList_requestRepairMessage"));
    }

    private void trackActivityMessageEvent() {
        StatisticsManager.getInstance().logEventWithLabel("event_messageCentre_messageList_communityActivityMessage", StatisticsManager.getInstance().stripPrefix("event_messageCentre_messageList_communityActivityMessage"));
    }

    private void trackCustomerServiceEvent() {
        StatisticsManager.getInstance().logEventWithLabel("event_messageCentre_messageList_customerService", StatisticsManager.getInstance().stripPrefix("event_messageCentre_messageList_customerService"));
    }

}
