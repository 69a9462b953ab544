/*
 * Shows three notification switches, one overall and one each for order and system notices, and
 * keeps them in step with a server setting and local preferences. getData asks the server for the
 * member's settings and disables the switches while the lookup runs. It then stores the reply in
 * preferences and redraws, or falls back to the stored preferences on failure, with everything on
 * when nothing was stored yet. updateView detaches the listeners while it sets the check states
 * and reattaches them afterwards, so only user taps save preferences and send the per-type update
 * request. The request objects made in onQdCreated are shared by all of these paths.
 */
package com.taldabex.community.business.mine.home.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.home.bean.MineMsgSettingStatusBean;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.cache2.AppPreferences;
import com.taldabex.community.mine.request.notify.MineMsgSettingStatusRequest;
import com.taldabex.community.mine.request.notify.NotifySettingModel;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;

/**
 * 消息设置
 */
public class MineMessageSettingActivity extends QDBaseTitleActivity implements View.OnClickListener {

    private Context hostContext;

    private ScrollView scrollContainer;
    private RelativeLayout acceptMsgLayout;
    private CheckBox acceptMsgCheck;
    private RelativeLayout orderNoticeLayout;
    private CheckBox orderNoticeCheck;
    private RelativeLayout sysNoticeLayout;
    private CheckBox sysNoticeCheck;

    /**
     * Current switch states for the overall switch, order notices and system notices; they are
     * filled from the server reply or from preferences and then pushed to the check boxes by
     * updateView.
     */
    private boolean acceptMsg;
    private boolean orderNotice;
    private boolean sysNotice;

    /**
     * Notify type codes sent with NotifySettingModel: 1 for order notices, 2 for system notices.
     */
    public static final Integer TypeOrderMsg = 1;
    public static final Integer TypeSysMsg = 2;

    private MineMsgSettingStatusRequest statusRequest;
    private NotifySettingModel notifyRequest;

    /**
     * Fallback when the server lookup fails. A stored overall value of -1 means nothing was saved
     * yet, so all three preferences are written as on and every switch starts checked; otherwise 1
     * means on and any other value off, and the two notice types come from their own preferences.
     */
    private void loadSettingState() {
        int legacySetting = AppPreferences.getInstance().getAcceptNewMsg();
        if (legacySetting == -1) {
            AppPreferences.getInstance().setAcceptNewMsg(1);
            AppPreferences.getInstance().setAcceptSysMsg(true);
            AppPreferences.getInstance().setAcceptOrderMsg(true);
            acceptMsg = true;
            orderNotice = true;
            sysNotice = true;
        } else {
            acceptMsg = (legacySetting == 1);
            orderNotice = AppPreferences.getInstance().isAcceptOrderMsg();
            sysNotice = AppPreferences.getInstance().isAcceptSysMsg();
        }
        updateView();
    }

    /**
     * Called only from updateView after the check boxes are set, so these listeners run for user
     * taps and for the cascade from the overall switch.
     */
    private void bindCheckListeners() {
        acceptMsgCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppPreferences.getInstance().setAcceptNewMsg(isChecked ? 1 : 0);
                // Setting both child boxes runs their own listeners whenever their state changes,
                // so turning the overall switch on or off saves the preference and sends an update
                // request for each type whose box changes.
                orderNoticeCheck.setChecked(isChecked);
                sysNoticeCheck.setChecked(isChecked);
            }
        });
        orderNoticeCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Saves locally before the request; both callbacks are empty, so the preference
                // stays as tapped whatever the server replies.
                AppPreferences.getInstance().setAcceptOrderMsg(isChecked);
                // The single notifyRequest is shared with the system-notice listener, and every
                // field is set again before each send.
                notifyRequest.setMemberId(UserCache.getMemberIdString());
                notifyRequest.setNotifyType(TypeOrderMsg);
                notifyRequest.setSettingValue(isChecked);
                notifyRequest.request(new QDHttpParserCallback<BaseBean>() {
                    @Override
                    public void onSuccess(QDResponse<BaseBean> response) {
                    }

                    @Override
                    public void onError(QDResponseError error, String exception) {
                    }
                });
            }
        });
        sysNoticeCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppPreferences.getInstance().setAcceptSysMsg(isChecked);
                notifyRequest.setMemberId(UserCache.getMemberIdString());
                notifyRequest.setNotifyType(TypeSysMsg);
                notifyRequest.setSettingValue(isChecked);
                notifyRequest.request(new QDHttpParserCallback<BaseBean>() {
                    @Override
                    public void onSuccess(QDResponse<BaseBean> response) {
                    }

                    @Override
                    public void onError(QDResponseError error, String exception) {
                    }
                });
            }
        });
    }

    private void fetchRemoteSettings() {
        statusRequest.Settings().setCustomError(true);
        statusRequest.setMemberId(UserCache.getMemberIdString());
        statusRequest.request(new QDHttpParserCallback<MineMsgSettingStatusBean>() {
            // Disables the switches while the lookup runs; updateView, reached from each outcome
            // below, enables them again.
            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                acceptMsgCheck.setEnabled(false);
                orderNoticeCheck.setEnabled(false);
                sysNoticeCheck.setEnabled(false);
            }

            @Override
            public void onSuccess(QDResponse<MineMsgSettingStatusBean> response) {
                // A reply the server marks as failed is handled like a network error, and local
                // preferences decide.
                if (!response.isSuccess()) {
                    loadSettingState();
                    return;
                }
                MineMsgSettingStatusBean setting = response.getData();
                sysNotice = setting.isSysMsg();
                orderNotice = setting.isOrderMsg();
                // The overall switch is derived, not fetched: it is on if either type is on.
                // Example: system on and order off give acceptMsg true and store 1.
                acceptMsg = sysNotice || orderNotice;
                if (acceptMsg) {
                    AppPreferences.getInstance().setAcceptNewMsg(1);
                } else {
                    AppPreferences.getInstance().setAcceptNewMsg(0);
                }
                AppPreferences.getInstance().setAcceptOrderMsg(orderNotice);
                AppPreferences.getInstance().setAcceptSysMsg(sysNotice);
                updateView();
            }

            @Override
            public void onError(QDResponseError error, String exception) {
                loadSettingState();
            }
        });
    }

    @Override
    protected int getQdContentView() {
        return R.layout.mine_activity_message_setting;
    }

    @Override
    protected void initView() {
        scrollContainer = findViewById(R.id.container);
        acceptMsgLayout = findViewById(R.id.layout_set_accept_msg);
        acceptMsgCheck = findViewById(R.id.set_accept_msg);
        orderNoticeLayout = findViewById(R.id.layout_set_order_notice);
        orderNoticeCheck = findViewById(R.id.set_order_notice);
        sysNoticeLayout = findViewById(R.id.layout_set_sys_notice);
        sysNoticeCheck = findViewById(R.id.set_sys_notice);
    }

    @Override
    protected void updateView() {
        // Listeners are removed before setChecked so that showing state from data does not save
        // preferences or send update requests; bindCheckListeners puts them back at the end.
        acceptMsgCheck.setOnCheckedChangeListener(null);
        orderNoticeCheck.setOnCheckedChangeListener(null);
        sysNoticeCheck.setOnCheckedChangeListener(null);
        acceptMsgCheck.setEnabled(true);
        orderNoticeCheck.setEnabled(true);
        sysNoticeCheck.setEnabled(true);
        acceptMsgCheck.setChecked(acceptMsg);
        orderNoticeCheck.setChecked(orderNotice);
        sysNoticeCheck.setChecked(sysNotice);
        bindCheckListeners();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected String getTitleText() {
        return getString(R.string.message_setting);
    }

    @Override
    protected void getData() {
        // Loads from the server first; preferences are used only if that fails.
        fetchRemoteSettings();
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // fetchRemoteSettings and the switch listeners use these request objects, so they must be
        // created before either runs.
        hostContext = this;
        statusRequest = new MineMsgSettingStatusRequest();
        notifyRequest = new NotifySettingModel();
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
