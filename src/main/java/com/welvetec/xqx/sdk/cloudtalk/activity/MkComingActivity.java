/*
 * Shows an incoming intercom call over the lock screen, lets the user answer or ignore it, and
 * opens a door lock either before or during the talk. The intent's call id and info go through
 * handleIntent into the same CallListener that the call SDK drives. That listener fills the views,
 * starts the ringtone, and swaps the buttons from answer/ignore to unlock/decline once the call is
 * talking. Unlocking goes over HTTP when the call info has a gate id; otherwise a signal message
 * goes to the peer, whose reply arrives in the OpenLockListener. The connected and unlockSucceeded
 * flags pick the hang-up code and decide whether a finished unlock ends the call, and onDecline
 * terminates the call and finishes the activity.
 */
package com.welvetec.xqx.sdk.cloudtalk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.justalk.cloud.lemon.MtcCall;
import com.justalk.cloud.lemon.MtcConstants;
import com.justalk.cloud.lemon.MtcUeDb;
import com.justalk.cloud.lemon.MtcUser;
import com.welvetec.xqx.sdk.cloudtalk.R;
import com.welvetec.xqx.sdk.cloudtalk.api.UnlockRequest;
import com.welvetec.xqx.sdk.cloudtalk.api.request.UnlockParams;
import com.welvetec.xqx.sdk.cloudtalk.api.response.UnlockResponse;
import com.welvetec.xqx.sdk.cloudtalk.constant.Constants.CallSignalType;
import com.welvetec.xqx.sdk.cloudtalk.manager.CallController;
import com.welvetec.xqx.sdk.cloudtalk.manager.CallController.CallListener;
import com.welvetec.xqx.sdk.cloudtalk.manager.CallController.CallMessageType;
import com.welvetec.xqx.sdk.cloudtalk.manager.CallController.OpenLockListener;
import com.welvetec.xqx.sdk.cloudtalk.manager.CallController.OpenLockState;
import com.welvetec.xqx.sdk.cloudtalk.manager.CallMediaManager;
import com.welvetec.xqx.sdk.cloudtalk.manager.PhoneStateManager;
import com.welvetec.xqx.sdk.cloudtalk.manager.ProximityScreenManager;
import com.welvetec.xqx.sdk.cloudtalk.manager.ProximityScreenManager.ProximityScreenMode;
import com.welvetec.xqx.sdk.cloudtalk.manager.SensorManager;
import com.welvetec.xqx.sdk.cloudtalk.manager.SensorManager.ProximityListener;
import com.welvetec.xqx.sdk.cloudtalk.manager.SensorManager.SensorType;
import com.welvetec.xqx.sdk.cloudtalk.manager.SnapshotManager;
import com.welvetec.xqx.sdk.cloudtalk.manager.TimerManager;
import com.welvetec.xqx.sdk.cloudtalk.manager.UserConfigManager;
import com.welvetec.xqx.sdk.cloudtalk.model.CallMessage;
import com.welvetec.xqx.sdk.cloudtalk.model.UnlockResult;
import com.welvetec.xqx.sdk.cloudtalk.model.UnlockSignalBody;
import com.welvetec.xqx.sdk.cloudtalk.util.JsonUtils;
import com.welvetec.xqx.sdk.common.http.ResponseCallback;
import com.welvetec.xqx.sdk.common.notify.NotificationHelper;
import com.welvetec.xqx.sdk.common.util.Logger;
import com.welvetec.xqx.sdk.common.util.ScreenUtils;
import com.welvetec.xqx.sdk.common.view.GlideTransformation;

import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;

/**
 * 来电界面，接听，然后开锁
 */
public class MkComingActivity extends QtalkBaseActivity implements PhoneStateManager.PhoneCallListener {

    private static final String TAG = "QTALK/MkComingActivity";

    /**
     * Layout ratios applied to the screen width in initViews; the worked numbers are traced there.
     */
    private static final float SNAPSHOT_SIZE_RATIO = 0.5555556f;
    private static final float SNAPSHOT_MARGIN_RATIO = 0.33333334f;
    private static final float VIDEO_HEIGHT_RATIO = 0.6666667f;
    private static final float CTRL_MARGIN_RATIO = 0.09259259f;

    /**
     * Time allowed between a successful Mtc_CallAnswer and onCallTalking; if it runs out, the call
     * is declined with code 1100.
     */
    private static final int ACCEPT_TIMEOUT_MS = 3 * 1000;    //接听超时时间
    private static final int NOTIFY_REQUEST_CODE = 60001;     //通知ID
    /**
     * After this time in the talking state the call is hung up, if it is still connected.
     */
    private static final int TALK_TIME_LIMIT_MS = 1 * 60 * 1000; //对讲时长限制
    /**
     * INVALIDID means no call has been adopted yet; any other value makes onCallIncoming reject
     * further incoming calls as busy.
     */
    private int callId = MtcConstants.INVALIDID;    //通话ID
    private FrameLayout videoRoot;      //视频根节点
    private RelativeLayout overlayRoot, unlockBackground;        //悬浮根节点,开锁界面
    private View overlayStateItem, ctrlItemRight, pendingView; //遮罩根图层,右控件,待恢复的View
    private ImageView snapshot, leftBtn, middleBtn, rightBtn, unlockAnimate;   //抓拍照片，左中右图标，动画区
    private TextView community, deviceName, leftText, rightText, middleText, unlockStateText;       //小区信息，设备名，左右中文字，开锁状态
    private Chronometer audioChronometer, videoChronometer; //通话时间
    private View overlayCtrlItem, ctrlItemLeft, ctrlItemMiddle;  //控制区,左控制项,中间控件
    /**
     * Sent with the gate id in unlockByGate; unlockByPeer builds its own type from
     * CallSignalType.aptm_call instead.
     */
    private String signalType = "aptm_call";    //信号类型
    /**
     * Set true only in onCallTalking and cleared in onDecline. It turns the answer button into
     * unlock and picks the '1' variants of the unlock backgrounds.
     */
    private boolean connected = false;  //是否已接听
    private boolean aioCall = false;    //对端是否为AioManager设备
    private boolean videoCall = false;  //是否视频通话
    private boolean phoneCalling = false; //电话是否正在占线
    /**
     * Once true, onDecline always hangs up with the normal code 1000 instead of the caller's
     * errno.
     */
    private boolean unlockSucceeded;    //开锁是否成功
    private String callInfo, peerNumber, unlockSignal, gateId; //通话扩展信息,对端号码,开锁信令,网关ID
    private String renderId;                                //渲染ID
    /**
     * Id of the accept timeout from onAnswer, cancelled when talking starts or in onDecline.
     */
    private int acceptTimeoutId;
    /**
     * Stays -1 until unlockByPeer schedules its reply timeout; cancelled when a RECVOK info
     * arrives.
     */
    private int unlockTimeoutId = -1;
    private GifDrawable unlockGif;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The flags are set before prepareWindow and super.onCreate so that the window can light
        // the screen, show above the keyguard and stay on while the call rings.
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.flags |= WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        window.setAttributes(params);
        prepareWindow();
        super.onCreate(savedInstanceState);
        Logger.log(TAG, "onCreate...");
        // Views must exist before registerListeners, because handleIntent at its end synchronously
        // runs onCallIncoming, which writes to them.
        initViews();
        registerListeners();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.qctalk_mk_coming;
    }

    @Override
    protected BarMode getBarMode() {
        return BarMode.NONE;
    }

    private void initViews() {
        videoRoot = (FrameLayout) findView(R.id.qctalk_call_coming_video_root);
        overlayRoot = (RelativeLayout) findView(R.id.qctalk_call_coming_overlay_root);
        overlayStateItem = findView(R.id.qctalk_call_coming_overlay_state_item);
        snapshot = (ImageView) findView(R.id.qctalk_call_coming_snapshot);
        community = (TextView) findView(R.id.qctalk_call_coming_community);
        deviceName = (TextView) findView(R.id.qctalk_call_coming_device_name);
        audioChronometer = (Chronometer) findView(R.id.qctalk_call_coming_audio_chronometer);
        videoChronometer = (Chronometer) findView(R.id.qctalk_call_coming_video_chronometer);
        overlayCtrlItem = findView(R.id.qctalk_call_coming_overlay_ctrl_item);
        ctrlItemLeft = findView(R.id.qctalk_call_coming_ctrl_item_left);
        ctrlItemMiddle = findView(R.id.qctalk_call_coming_ctrl_item_middle);
        ctrlItemRight = findView(R.id.qctalk_call_coming_ctrl_item_right);
        leftBtn = (ImageView) findView(R.id.qctalk_call_coming_ctrl_item_left_btn);
        middleBtn = (ImageView) findView(R.id.qctalk_call_coming_ctrl_item_middle_btn);
        rightBtn = (ImageView) findView(R.id.qctalk_call_coming_ctrl_item_right_btn);
        leftText = (TextView) findView(R.id.qctalk_call_coming_ctrl_item_left_text);
        rightText = (TextView) findView(R.id.qctalk_call_coming_ctrl_item_right_text);
        middleText = (TextView) findView(R.id.qctalk_call_coming_ctrl_item_middle_text);
        unlockBackground = (RelativeLayout) findView(R.id.unlock_animate_background);
        unlockAnimate = (ImageView) findView(R.id.unlock_animate);
        unlockStateText = (TextView) findView(R.id.unlock_state_text);

        //适配不同屏幕的抓拍图大小
        int specWidth = ScreenUtils.getScreenWidth((Context) this);
        // Worked example with a 1080 px wide screen: specW = round(1080 * 0.5555556) = 600, so the
        // snapshot is 600 x 600, and marginTop = round(600 * 0.33333334) = 200.
        int specW = Math.round(specWidth * SNAPSHOT_SIZE_RATIO);
        int specH = specW;
        int marginTop = Math.round(specH * SNAPSHOT_MARGIN_RATIO);
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) snapshot.getLayoutParams();
        params1.setMargins(0, marginTop, 0, 0);
        params1.width = specW;
        params1.height = specH;
        snapshot.setLayoutParams(params1);
        // With a 1080 px width, videoH = round(1080 * 0.6666667) = 720 px; only the height is set,
        // and the width keeps the layout's value.
        int videoH = Math.round(specWidth * VIDEO_HEIGHT_RATIO);
        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) videoRoot.getLayoutParams();
        params2.height = videoH;
        videoRoot.setLayoutParams(params2);

        //默认隐藏视频，适配按键的空余
        videoRoot.setVisibility(View.GONE);
        // With a 1080 px width, ctrlItemMargin = round(1080 * 0.09259259) = 100 px on each side of
        // the control row.
        int ctrlItemMargin = Math.round(specWidth * CTRL_MARGIN_RATIO);
        ViewGroup.MarginLayoutParams params3 = (ViewGroup.MarginLayoutParams) overlayCtrlItem.getLayoutParams();
        params3.leftMargin = ctrlItemMargin;
        params3.rightMargin = ctrlItemMargin;
        overlayCtrlItem.setLayoutParams(params3);
    }

    private void registerListeners() {
        // Phone-state changes arrive in onPhoneCallStateChange, which updates phoneCalling for the
        // ringtone check in onCallIncoming.
        PhoneStateManager.getInstance().addListener(this, this);//监听来电状态
        // CallMediaManager is initialised before handleIntent, because onCallIncoming may enable
        // the ringtone right away.
        CallMediaManager.getInstance().init(this);
        CallController.getInstance().setCallListener(mCallListener);
        CallController.getInstance().addOpenLockListener(mOpenLockListener);
        if (UserConfigManager.getInstance().getConfig().isTalkDistanceInduction() ) {
            //监听距离变化
        	SensorManager.getInstance().register( this, SensorType.PROXIMITY, mProximityListener );
        }
        // Runs last, once every listener is in place, and feeds the launching intent's call into
        // the same path as an SDK callback.
        handleIntent( getIntent() );
    }

    /**
     * 显示或取消返回通话的通知
     *
     * @param status true 显示通知，false 取消通知
     */
    private void showCallNotification(boolean status) {
        // Called with true from onStop and from phone-state changes, and with false from onStart
        // and onDestroy, so the notification shows only while the screen is hidden or the phone
        // rings.
        if (status) {
            Intent intent = new Intent(this, MkComingActivity.class);
            // SINGLE_TOP with CLEAR_TOP brings back the running instance instead of stacking a
            // second call screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            NotificationHelper.show(this, intent, getString(R.string.touch_back_to_talk), NOTIFY_REQUEST_CODE);
        } else {
            NotificationHelper.cancel(this, NOTIFY_REQUEST_CODE);
        }
    }

    private final CallListener mCallListener = new CallListener() {

        @Override
        public void onCallIncoming(int dwCallId, String paramJson) {
            Logger.log(TAG, "onCallIncoming...dwCallId:%d,paramJson:%s", dwCallId, paramJson);
            // Three cases: a new call while another is held is rejected as busy; a new call with
            // none held is adopted; a repeat of the held id is ended with code 1000.
            if (MkComingActivity.this.callId != dwCallId) {
                String peerName = MtcCall.Mtc_CallGetPeerName(dwCallId);
                if (MkComingActivity.this.callId != MtcConstants.INVALIDID) {
                    CallController.getInstance().terminateCall(dwCallId, 1001/*占线*/, "", false);
                } else {
                    connected = false;
                    MkComingActivity.this.callId = dwCallId;
                    callInfo = paramJson;
                    peerNumber = peerName;
                    try {
                        // Fields that are absent from the JSON become empty strings through
                        // optString. An empty gate_id later sends the unlock to the peer instead
                        // of over HTTP.
                        JSONObject inco = new JSONObject(paramJson);
                        community.setText(inco.optString("community_name"));
                        deviceName.setText(inco.optString("device_name"));
                        unlockSignal = inco.optString("unlock_signal");
                        gateId = inco.optString("gate_id");
                    } catch (JSONException e) {
                        // On malformed info the peer number stands in as the device name, and
                        // unlockSignal and gateId keep their earlier values.
                        community.setText("");
                        deviceName.setText(peerNumber);
                    }
                    // A peer name such as "AioManager-..." marks the all-in-one device, which has
                    // no unlock action and no video in onAnswer.
                    aioCall = peerNumber.startsWith("AioManager-");
                    audioChronometer.setText(R.string.Calling);
                    leftText.setText(R.string.Ignore);
                    if (aioCall) {
                        ctrlItemMiddle.setVisibility(View.INVISIBLE);
                        snapshot.setImageResource(R.drawable.default_aio_icon);
                    }
                    // The ringtone is switched on only when no phone call was reported busy.
                    // phoneCalling is read only here, when a call arrives.
                    if (!phoneCalling) {
                        setRingtoneEnabled(true);
                    }
                    // Ringing is signalled before the snapshot load; loadSnapshot only sets up the
                    // image and does not block the alert.
                    CallController.getInstance().alertCall(MkComingActivity.this.callId);
                    loadSnapshot();
                }
            } else {
                CallController.getInstance().terminateCall(dwCallId, 1000/*正常挂断*/, "", false);
            }
        }

        @Override
        public void onCallConnecting(int dwCallId) {
            Logger.log(TAG, "onCallConnecting...");
            // videoCall was stored by onAnswer, so the peer is told with an info message whether
            // to start or stop video before media flows.
            JSONObject jsonObject = new JSONObject();
            if (videoCall) {
                try {
                    jsonObject.put("msg_type", "video_start");
                    MtcCall.Mtc_CallInfo(callId, jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String msg = MtcCall.Mtc_CallGetName(callId);
                // Renders into the view that onAnswer created with createVideoRender under
                // renderId.
                CallMediaManager.getInstance().startRender(renderId, msg);
            } else {
                //音频
                try {
                    jsonObject.put("msg_type", "video_stop");
                    MtcCall.Mtc_CallInfo(callId, jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onCallTalking(int dwCallId) {
            Logger.log(TAG, "onCallTalking...");
            // The chronometer restarts from zero here, replacing the "Calling" text set in
            // onCallIncoming.
            audioChronometer.setBase(SystemClock.elapsedRealtime());
            audioChronometer.start();
            // For an all-in-one device only the middle Decline control stays. Otherwise the left
            // control becomes Decline and the right (answer) control becomes unlock, matching the
            // connected branch of onAnswer.
            if (aioCall) {
                ctrlItemLeft.setVisibility(View.INVISIBLE);
                ctrlItemRight.setVisibility(View.INVISIBLE);
                ctrlItemMiddle.setVisibility(View.VISIBLE);
                middleBtn.setImageResource(R.drawable.call_decline_state);
                middleText.setText(R.string.Decline);
            } else {
                leftText.setText(R.string.Decline);
                ctrlItemMiddle.setVisibility(View.GONE);
                rightBtn.setImageResource(R.drawable.call_unlock_state);
                rightText.setText(R.string.open_lock);
            }

            connected = true;

            Logger.log(TAG, "接听超时计时终端，接听成功");
            // Talking reached in time, so the 3 s accept timeout must not fire and decline the
            // call.
            TimerManager.getInstance().cancel(acceptTimeoutId);
            // The id of this timer is not kept; the runnable checks connected, which onDecline
            // clears, so a call that has already ended is not declined again.
            TimerManager.getInstance().schedule(TALK_TIME_LIMIT_MS, new Runnable() {
                @Override
                public void run() {
                    if (connected) {
                        showMessage("您的通话已超过时长限制");
                        onDecline(null, 1000);
                    }
                }
            });
        }

        @Override
        public void onCallVideoReceiveStateChanged(int dwCallId, int dwState) {
            Logger.log(TAG, "onCallVideoReceiveStateChanged...");
        }

        @Override
        public void onCallNetStateChanged(int dwCallId, boolean localVioNet, boolean locatVioNet, int dwNetState) {
            Logger.log(TAG, "onCallNetStateChanged...");
        }

        @Override
        public void onCallReceivedInfo(int dwCallId, String msg) {
            Logger.log(TAG, "onCallReceivedInfo...");
        }

        @Override
        public void onCallTermed(int dwCallId, int dwStateCode, String reason) {
            Logger.log(TAG, "onCallTermed...mCallId:%d,dwCallId:%d,dwStateCode:%d,reason:%s", callId, dwCallId, dwStateCode, reason);
            // Terminations of other call ids, such as a second call rejected as busy, are ignored
            // so the current screen stays.
            if (dwCallId == callId) {
                onDecline(null, dwStateCode);
            }
        }
    };

    //打开锁的监听
    private OpenLockListener mOpenLockListener = new OpenLockListener() {

        @Override
        public void onOpenLockCallback(CallMessageType messageType, final OpenLockState openLockState, long blockId, CallMessage callMessage) {
            Logger.log(TAG, "onOpenLock.callback...cookie:%d,type:%s,state:%s", blockId, messageType.name(), openLockState.name());
            // Only INFO messages in the RECVOK state are handled, and only an "unlock_signal"
            // message is parsed as an unlock result.
            if (CallMessageType.INFO.equals(messageType)) {
                switch (openLockState) {
                    case RECVOK:
                        if ( "unlock_signal".equals( callMessage.getMsgType() ) ) {
                            UnlockResult unlockResult = JsonUtils.fromJson(callMessage.getMsgText(), UnlockResult.class);
                            // Result code 0 means success. A missing or unparsable body counts as
                            // failure with no extra text.
                            if (unlockResult == null || unlockResult.getResult_code() != 0) {
                                showUnlockFailure(unlockResult != null ? unlockResult.getResult_msg() : null);
                            } else {
                                onUnlockSuccess();
                            }
                        }
                        // Cancels the 3 s reply timeout from unlockByPeer, on any RECVOK info and
                        // not only on unlock replies.
                        TimerManager.getInstance().cancel( unlockTimeoutId );
                        break;
                    default:
                        break;
                }
            } else {
                Logger.log( TAG, "unsupport type " + messageType );
            }
        }
    };

    private ProximityListener mProximityListener = new ProximityListener() {

        private AtomicBoolean isNear = new AtomicBoolean(true);

        @Override
        public void onProximityChanged(int type, float[] values) {
            if (values != null && values.length > 0) {
                // A reading of 0 or less counts as near, for example values[0] = 0.0 gives near =
                // true.
                boolean near = values[0] <= 0;
                // Only transitions are forwarded to CallMediaManager. Because the flag starts
                // true, a first reading of zero or below produces no call.
                if (isNear.compareAndSet(!near, near)) {
                    CallMediaManager.getInstance().setProximityNear(near);
                }
            }
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        Logger.log(TAG, "onStart...");
        // The activity is visible again, so the "touch back to talk" notification is removed.
        showCallNotification(false);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.log(TAG, "onStop...");
        // When the screen leaves view during a call, a notification lets the user return through
        // the SINGLE_TOP intent.
        showCallNotification(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        showCallNotification(false);
        CallController.getInstance().removeOpenLockListener(mOpenLockListener);
        CallController.getInstance().setCallListener((CallListener) null);
        PhoneStateManager.getInstance().removeListener(this);
        // Listeners are detached before the managers are released, so no callback reaches this
        // activity after it is gone.
        PhoneStateManager.getInstance().release();
        CallMediaManager.getInstance().release();
        SnapshotManager.getInstance().setSnapshotListener(null);
        SnapshotManager.getInstance().clear();
        if (UserConfigManager.getInstance().getConfig().isTalkDistanceInduction() ) {
            SensorManager.getInstance().unregister( SensorType.PROXIMITY );
            ProximityScreenManager.getInstance().disable( ProximityScreenMode.PROXIMITY_SCREEN_OFF_MODE );
        }
    }

    /********************************* CLICK *********************************/

    /**
     * 接听按钮
     */
    public void onAnswer(View view) {
        Logger.log(TAG, "onAnswer...");
        // Once talking, the same button acts as unlock, because onCallTalking has turned it into
        // the unlock control.
        if (connected) {
            onOpenLock(view);
        } else {
            if ( UserConfigManager.getInstance().getConfig().isTalkDistanceInduction() ) {
                // Screen-off by proximity is enabled only on answer; onDestroy disables it under
                // the same config check.
                ProximityScreenManager.getInstance().enable(this, ProximityScreenMode.PROXIMITY_SCREEN_OFF_MODE);
            }
            // Video is used only when all three hold: the peer is not an all-in-one device, it
            // offers video, and the user enabled video.
            boolean videoCall = !aioCall && MtcCall.Mtc_CallPeerOfferVideo(callId) && UserConfigManager.getInstance().isVideoEnabled(this);
            if (videoCall) {
                renderId = CallMediaManager.getInstance().createVideoRender( getApplicationContext(), videoRoot);
                videoRoot.setVisibility(View.VISIBLE);
                snapshot.setVisibility(View.INVISIBLE);
            }
            // The local value is copied to the field read later by onCallConnecting.
            this.videoCall = videoCall;
            Logger.log(TAG, "onCallIncoming...isVideo:%b", videoCall);

            CallMediaManager.getInstance().setAudioActive(true);
            CallMediaManager.getInstance().prepareAudio();
            // If answering fails, the call is terminated with code -2 and no accept timer is
            // started.
            if (MtcConstants.ZOK != MtcCall.Mtc_CallAnswer( callId, 0, true, true ) ) {
                CallController.getInstance().terminateCall(callId, -2, "", false);
            } else {
                Logger.log(TAG, "接听超时计时开始");
                acceptTimeoutId = TimerManager.getInstance().schedule(ACCEPT_TIMEOUT_MS, new Runnable() {
                    @Override
                    public void run() {
                        Logger.log(TAG, "接听超时计时结束，挂断");
                        showMessage("接听失败");
                        onDecline(null, 1100);
                    }
                });
            }
        }
    }

    /**
     * 拒接按钮
     */
    public void onDecline(View view) {
        // A user decline before connecting reports code 1002; onDecline changes it to 1000 once
        // connected or unlocked.
        onDecline(view, 1002);
    }

    /**
     * errno is used only when the call never connected and no unlock succeeded; for example, an
     * accept timeout passes 1100 and a termed call passes its state code.
     */
    public void onDecline(View view, int errno) {
        Logger.log(TAG, "onDecline...");
        if (connected || unlockSucceeded) {
            CallController.getInstance().terminateCall(callId, 1000/*正常挂断*/, "", true);
        } else {
            //自己挂断
            CallController.getInstance().terminateCall(callId, errno, "", true);
        }
        // Clearing connected stops the talk-limit runnable and the unlock-animation callback from
        // declining again.
        connected = false;
        TimerManager.getInstance().cancel(acceptTimeoutId);
        CallMediaManager.getInstance().releaseRender(renderId);
        try {
            Class activity = Class.forName("");
            Intent intent = new Intent(this, activity);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } catch (ClassNotFoundException e) {

        }
        // The activity finishes on every path through this method.
        finish();
    }

    /**
     * 开锁按钮
     */
    public void onOpenLock(View view) {
        // An all-in-one call has no lock, so this action hangs up with the normal code 1000.
        if ( aioCall ) {
            onDecline(view, 1000 /*正常挂断*/);
        } else {
            Logger.log(TAG, "onOpenLock...");
            setPendingView(view, false);
            // The view is kept so that it can be restored when the unlock animation ends or the
            // failure display times out.
            pendingView = view;
            //动画背景
            unlockBackground.setVisibility(View.VISIBLE);
            unlockStateText.setText(R.string.open_lock_during);
            // The '1' background variants are used while connected and the plain ones before
            // answering; the same pairing repeats for the success and error backgrounds.
            unlockBackground.setBackgroundDrawable(getResources().getDrawable(connected ? R.drawable.await_background1 : R.drawable.await_background));
            try {
                unlockGif = new GifDrawable(getResources(), R.drawable.unlocking);
                unlockAnimate.setImageDrawable(unlockGif);
            } catch (IOException e) {

            }

            // A gate id from the call info selects the HTTP unlock; otherwise the request goes as
            // a signal to the peer.
            if (!TextUtils.isEmpty(gateId)) {
                //根据gate_id进行开锁
                unlockByGate();
            } else {
                //发送对端
                unlockByPeer();
            }
        }
    }

    private void unlockByGate() {
        // The request carries the gate id and the fixed signal type "aptm_call".
        UnlockRequest unlockRequest = new UnlockRequest( new UnlockParams( gateId, signalType ) );
        unlockRequest.execute(new ResponseCallback(UnlockResponse.class) {

            @Override
            public void success(Object object) {
                // Any successful response counts as an unlock; its fields are not checked.
                handleResponse((UnlockResponse)object);
            }

            public void handleResponse(UnlockResponse response) {
                //开门成功
                onUnlockSuccess();
            }

            @Override
            public void OnError() {
                // OnError reports a generic network error, while OnFailure passes on the server's
                // message.
                showUnlockFailure(getString(R.string.err_network));
            }

            @Override
            public void OnFailure(int errCode, String message) {
                showUnlockFailure(message);
            }
        });
    }

    private void unlockByPeer() {

        String uri = peerNumber;
        String myNumber = MtcUeDb.Mtc_UeDbGetUserName();
        Logger.log(TAG, "onOpenLock...mNumber:%s,mName:%s,mPeerName:%s,mUnlockSignal:%s", uri, myNumber, MtcCall.Mtc_CallGetPeerDisplayName(callId), unlockSignal);

        // The display name sent with the message is the local user name, wrapped in a small JSON
        // object.
        String unlockInfo = String.format(Locale.getDefault(), "{\"MtcImDisplayNameKey\":\"%s\"}", myNumber);
        String unlockUri = MtcUser.Mtc_UserFormUri(3, uri);
        // The signal body carries the peer's unlock_signal and the local user name with any
        // "QdUser-" prefix removed.
        UnlockSignalBody unlockSignalBody = new UnlockSignalBody( CallSignalType.aptm_call.name(),
                                                                  unlockSignal, myNumber.replace("QdUser-", "") );
        String unlockBody = JsonUtils.toJson( unlockSignalBody );
        // If the send is accepted, a 3 s timer waits for the reply in mOpenLockListener, which
        // cancels it on RECVOK; if the send is refused, failure shows at once.
        if (CallController.getInstance().sendMessage(0L, unlockUri, "unlock_signal", unlockBody, unlockInfo ) ) {
            unlockTimeoutId = TimerManager.getInstance().schedule(3000, new Runnable() {

                @Override
                public void run() {
                    showUnlockFailure(getString(R.string.err_timeout));
                }
            });
        } else {
            showUnlockFailure(getString(R.string.open_lock_send_fail));
        }
    }

    /**
     * Reached from both the HTTP callback and the peer reply, so unlockSucceeded is set whichever
     * path opened the lock.
     */
    private void onUnlockSuccess() {
        unlockSucceeded = true;
        unlockStateText.setText(R.string.open_lock_success);
        unlockBackground.setBackgroundDrawable(getResources().getDrawable(connected ? R.drawable.success_background1 : R.drawable.success_background));
        try {
            unlockGif = new GifDrawable(getResources(), R.drawable.unlocked);
            // The loop count of 1 makes the completion listener fire once, after a single play.
            unlockGif.setLoopCount(1);
            unlockGif.addAnimationListener(new AnimationListener() {
                @Override
                public void onAnimationCompleted(int i) {
                    Logger.print("动画执行完成");

                    unlockBackground.setVisibility(View.GONE);
                    setPendingView(pendingView, true);
                    // Unlocking before answering ends the call once the animation finishes; during
                    // a talk the call stays open.
                    if (!connected)
                        onDecline(null, 1000/*正常挂断*/);
                }
            });
            unlockAnimate.setImageDrawable(unlockGif);
        } catch (IOException e) {

        }
    }

    private void showUnlockFailure(final String msg) {
        // Posted to the UI thread because the HTTP callbacks and timer runnables that call this
        // method may run elsewhere.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (msg != null) {
                    unlockStateText.setText(getString(R.string.open_lock_failure) + "," + msg);
                } else {
                    unlockStateText.setText(R.string.open_lock_failure);
                }
                unlockBackground.setBackgroundResource(connected ? R.drawable.error_background1 : R.drawable.error_background);
                unlockAnimate.setImageDrawable(getResources().getDrawable(R.drawable.unlock_fail));
                // The failure stays visible for 1 s, then the overlay hides and the pending view
                // is restored on the UI thread.
                TimerManager.getInstance().schedule(1000, new Runnable() {

                    @Override
                    public void run() {
                        Logger.print("延时结束");
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                unlockBackground.setVisibility(View.GONE);
                                setPendingView(pendingView, true);
                            }
                        });
                    }
                });
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so the call screen can only be left through decline, unlock or
        // termination.
        return keyCode == KeyEvent.KEYCODE_BACK ? true : super.onKeyDown(keyCode, event);
    }

    private void loadSnapshot() {
        String uri = SnapshotManager.getInstance().getPeerName();
        String snapshotUrl = SnapshotManager.getInstance().getSnapshotUrl();
        // The snapshot is shown at once only if SnapshotManager already holds a non-empty URL for
        // this same peer; otherwise a listener waits for one.
        if (uri != null && uri.equals(peerNumber) && !TextUtils.isEmpty(snapshotUrl)) {
            Logger.log(TAG, "snapshot load  ");
            Glide.with(context).load(snapshotUrl).placeholder(R.drawable.default_head_icon).transform(new BitmapTransformation[]{new GlideTransformation(context)}).into(snapshot);
        } else {
            // The listener stays registered until onDestroy clears it, and it ignores snapshots
            // for other peers or with empty URLs.
            SnapshotManager.getInstance().setSnapshotListener(new SnapshotManager.SnapshotListener() {
                @Override
                public void onRecvSnapshot(String snapshotUrl, String uri) {
                    Logger.log(TAG, "snapshot load onRecvSnapshot");
                    if (uri != null && uri.equals(peerNumber) && !TextUtils.isEmpty(snapshotUrl)) {
                        Glide.with(context).load(snapshotUrl).placeholder(R.drawable.default_head_icon).transform(new BitmapTransformation[]{new GlideTransformation(context)}).into(snapshot);
                    }
                }
            });
        }
    }

    @Override
    public void onPhoneCallStateChange(boolean calling) {
        Logger.log(TAG, "onPhoneCallStateChange...calling:" + calling);
        // Only stored here; onCallIncoming reads it to decide whether to start the ringtone.
        phoneCalling = calling;
        showCallNotification(true);
    }

    private void setRingtoneEnabled(boolean isEnabled) {
    	if ( isEnabled ) {
            CallMediaManager.getInstance().enableRingtone();
		} else {
            CallMediaManager.getInstance().disableRingtone();
		}
	}

    private void handleIntent( Intent intent ) {
        // A missing call_id arrives as -1 and is handed to onCallIncoming unchanged, together with
        // the call_info string.
        int callId = intent.getIntExtra( "call_id", -1 );
        String callInfo = intent.getStringExtra( "call_info" );
        mCallListener.onCallIncoming( callId, callInfo );
    }
}
