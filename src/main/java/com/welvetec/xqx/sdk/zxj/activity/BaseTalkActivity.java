/*
 * Abstract call screen that subclasses complete by supplying a layout and overriding its empty
 * hooks. onCreate sets up a fullscreen, screen-on window. initData must then be called with the
 * launch intent: it rebuilds the call parameters, reports them through onInit and wires the
 * CallManager listeners. Call state callbacks become onTalkingStarted, onTalkingStopped,
 * onCallRecord and onCallEnded. Messages typed unlock_signal become onUnlockSuccess or
 * onUnlockFailed.
 */
package com.welvetec.xqx.sdk.zxj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.ref.WeakReference;

import androidx.annotation.IdRes;

import com.example.cloudtlakv2.R;
import com.google.gson.Gson;
import com.juphoon.cloud.JCCallItem;
import com.juphoon.cloud.JCMessageChannelItem;
import com.taldabex.call.CallItem;
import com.taldabex.call.CallManager;
import com.taldabex.call.CallParams;
import com.taldabex.call.CallRecordBean;
import com.taldabex.call.CallStateListener;
import com.taldabex.call.CallTermStatus;
import com.taldabex.call.MessageListener;
import com.taldabex.call.NetStatus;
import com.welvetec.xqx.sdk.common.BaseActivity;
import com.welvetec.xqx.sdk.common.utils.JsonUtils2;
import com.welvetec.xqx.sdk.common.utils.LogUtils2;
import com.welvetec.xqx.sdk.zxj.base.CallListener;
import com.welvetec.xqx.sdk.zxj.base.CallType;
import com.welvetec.xqx.sdk.zxj.bean.UnlockMsgResp;

/**
 * <p>
 * 通话界面
 */


public abstract class BaseTalkActivity extends BaseActivity implements CallListener {
    private static final String TAG = "BaseTalkActivity";

    /**
     * Current call item. It is set from the intent for incoming calls and replaced by each
     * onIncomingCall and onCallStateChanged callback.
     */
    protected CallItem callSession;
    protected CallStateListener callListener;
    private CallParams callParams;
    protected CallType callType;

    /**
     * Shorthand for findViewById whose return type is inferred from the assignment target, so
     * callers need no cast. A wrong target type fails with ClassCastException at the call site.
     */
    public <T extends View> T $(@IdRes int id) {
        return super.findViewById(id);
    }

    public <T extends View> T $(View view, @IdRes int id) {
        return view.findViewById(id);
    }

    @Override
    public void onInit(CallType callType, CallItem callSession, CallParams callParams) {

    }


    /**
     * Outgoing calls carry CallParams as JSON under KEY_CALL_PARAMS. Other types carry a CallItem
     * as JSON under KEY_CALL_ITEM, and CallParams is built from it with null as the last argument.
     * onInit runs before the listeners are registered, so subclasses see the parameters first.
     */
    protected void initData(Intent intent) {
        callType = (CallType) intent.getSerializableExtra("KEY_TYPE");
        LogUtils2.logWithTag(TAG, "initData...callItem.direction:%s", callType);

        if (callType == CallType.OUT) {    // 呼出
            String callDataStr = intent.getStringExtra("KEY_CALL_PARAMS");
            callParams = new Gson().fromJson(callDataStr, CallParams.class);
        } else {    // 呼入
            String callSessionJson = intent.getStringExtra("KEY_CALL_ITEM");
            callSession = new Gson().fromJson(callSessionJson, CallItem.class);
            callParams = new CallParams(callSession.getUserId(), callSession.isSendingVideo(),
                    callSession.getDisplayName(), callSession.getHeadIconUrl(), null);
        }
        onInit(callType, callSession, callParams);
        registerCallCallbacks();
    }

    private void registerCallCallbacks() {
        callListener = new CallStateListener() {

            @Override
            public void onCallEnded(CallItem callItem, CallTermStatus status, CallRecordBean recordBean) {
                LogUtils2.logWithTag(TAG, "onCallRemove...userid:%s, direction:%d",
                        callItem.getUserId(), callItem.getDirection());
                onCallRecord(recordBean);
                // Ends reported through this callback always pass false for hangupByLocal, and
                // onCallRecord sees the record first.
                BaseTalkActivity.this.onCallEnded(false, status);
            }

            @Override
            public void onCallStateChanged(CallItem callItem, boolean isTalking) {
                LogUtils2.logWithTag(TAG, "onCallUpdate...userid:%s, direction:%d",
                        callItem.getUserId(), callItem.getDirection());
                // Hooks fire only when the stored session's isReceived flag differs from the
                // reported talking state. They use the stored session's video flag before the
                // session is replaced below. With no stored session, no hook fires.
                if (callSession != null && callSession.isReceived() != isTalking) {
                    if (isTalking) {
                        onTalkingStarted(callSession.isSendingVideo());
                    } else {
                        onTalkingStopped(callSession.isSendingVideo());
                    }
                }
                callSession = callItem;
            }

            @Override
            public void onIncomingCall(CallItem callItem, boolean isInComming) {
                LogUtils2.logWithTag(TAG, "onCallAdd...userid:%s, direction:%d, isInComming:%b",
                        callItem.getUserId(), callItem.getDirection(), isInComming);
                callSession = callItem;
            }

            @Override
            public void onMessage(String messageType, String message, CallItem callItem) {

            }

            @Override
            public void onNetStatusChanged(NetStatus netStatus) {
                LogUtils2.logWithTag(TAG, "onNetChange:%s", netStatus);
                // The bad-network toast appears only while the current call item is sending video.
                if (netStatus == NetStatus.NET_STATUS_BAD
                        || netStatus == NetStatus.NET_STATUS_VERY_BAD) {
                    if (callSession != null && callSession.isSendingVideo()) {
                        showToast(R.string.call_network_signal_bad);
                    }
                }
            }
        };

        CallManager.getInstance().toggleSpeaker();

        // The message listener holds the activity only weakly, so it does not keep a finished
        // activity reachable.
        CallManager.getInstance().addMessageListener(
                createMessageListener(new WeakReference<BaseTalkActivity>(this)));

        // 处理呼入
        if (callType == CallType.INCOMING) {
            // Incoming calls require an active call item in CallManager. Without one the screen
            // shows a failure toast, closes, and registers no state callback. Only this branch
            // registers callListener with CallManager.
            JCCallItem callItem = CallManager.getInstance().getActiveCallItem();
            if (callItem == null) {
                showToast(R.string.call_result_answer_fail);
                finish();
                return;
            }
            CallManager.getInstance().registerCallbackForUser(callItem.getUserId(), callListener);
        }
    }


    /**
     * Static, so the anonymous listener captures no implicit reference to the activity. Messages
     * that arrive after the activity is collected, or while it is finishing, are dropped.
     */
    private static MessageListener createMessageListener(final WeakReference<BaseTalkActivity> activityRef) {
        return new MessageListener() {
            @Override
            public void onMessageRecv(JCMessageChannelItem jcMessageChannelItem) {
                BaseTalkActivity activity = activityRef.get();
                if (activity != null && !activity.isFinishing()) {
                    activity.handleUnlockMessage(jcMessageChannelItem);
                }
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(getLayoutId());
        keepScreenOn();
    }

    protected abstract int getLayoutId();

    private void keepScreenOn() {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Keeps the screen on, shows the window over the lock screen, wakes the display, and lets
        // the layout extend over system areas.
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON;
        window.setAttributes(layoutParams);
    }


    protected void onTalkingStarted(boolean isCallingVideo) {
        //通话中执行
    }

    protected void onCallEnded(boolean hangupByLocal, CallTermStatus callTermStatus) {
        //通话结束执行
    }

    protected void onTalkingStopped(boolean isCallingVideo) {
        //退出通话状态时执行
    }

    protected void onCallRecord(CallRecordBean recordBean) {
        //通话结束时，通话记录
    }


    /**
     * Only messages typed unlock_signal are handled. A parsed response with result_code 0 counts
     * as success. Any other code, or text that parses to null, counts as failure and passes on the
     * response's message, or null.
     */
    private void handleUnlockMessage(JCMessageChannelItem jcMessageChannelItem) {
        if ("unlock_signal".equals(jcMessageChannelItem.getMessageType())) {
            UnlockMsgResp unlockMsgResp = JsonUtils2.fromJson2(jcMessageChannelItem.getText(), UnlockMsgResp.class);
            if (unlockMsgResp != null && unlockMsgResp.getResult_code() == 0) {
                LogUtils2.logWithTag("unlock", "unlock success via im ");
                onUnlockSuccess();
            } else {
                LogUtils2.logWithTag("unlock", "unlock fail via im ");
                onUnlockFailed(unlockMsgResp != null ? unlockMsgResp.getResult_msg() : null);
            }
        }
    }

    protected void onUnlockSuccess() {
    }

    protected void onUnlockFailed(String failMsg) {
    }

    @Override
    public void setTitle() {
        //去除原有标题
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
