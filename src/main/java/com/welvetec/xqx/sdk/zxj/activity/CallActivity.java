/*
 * Runs the screen for one outgoing or incoming audio or video call. onCreate reads the launch
 * intent into CallParams (and, for incoming calls, a CallItem), builds the video renderer and
 * draws the ringing layout. It then registers a CallStateListener with CallManager and either
 * dials or checks the active call. Listener callbacks move the layout from ringing to talking and
 * start a one-second timer for the duration display and control auto-hide. When the call ends, a
 * local record is saved, uploaded for outgoing calls, and the screen closes after a delay. The
 * proximity sensor toggles the speaker, and a notification leads back to the screen while it is
 * stopped.
 */
package com.welvetec.xqx.sdk.zxj.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;

import com.example.cloudtlakv2.R;
import com.google.gson.Gson;
import com.juphoon.cloud.JCCallItem;
import com.taldabex.call.CallDirection;
import com.taldabex.call.CallItem;
import com.taldabex.call.CallManager;
import com.taldabex.call.CallMediaType;
import com.taldabex.call.CallParams;
import com.taldabex.call.CallRecordBean;
import com.taldabex.call.CallStateListener;
import com.taldabex.call.CallTermStatus;
import com.taldabex.call.NetStatus;
import com.taldabex.call.RenderType;
import com.taldabex.call.VideoViewSet;
import com.welvetec.xqx.sdk.api2.ApiCall;
import com.welvetec.xqx.sdk.callrecord.CallRecordManager;
import com.welvetec.xqx.sdk.common.BaseActivity;
import com.welvetec.xqx.sdk.common.net.SimpleCallback;
import com.welvetec.xqx.sdk.common.notification.NotificationHelper;
import com.welvetec.xqx.sdk.common.sensor.PowerManagerDelegate;
import com.welvetec.xqx.sdk.common.sensor.SensorDelegate;
import com.welvetec.xqx.sdk.common.utils.UiUtils;
import com.welvetec.xqx.sdk.common.utils.LogUtils2;
import com.welvetec.xqx.sdk.common.utils.TimeUtils;
import com.welvetec.xqx.sdk.zxj.base.CallType;
import com.welvetec.xqx.sdk.zxj.bean.Record;
import com.welvetec.xqx.sdk.zxj.bean.UploadCallRecordReq;

import java.util.concurrent.atomic.AtomicBoolean;

public class CallActivity extends BaseActivity {
    private static final String TAG = "CallActivity";

    /**
     * Chosen at random once per class load, so this screen's notification is shown and cancelled
     * under the same id.
     */
    private static final int NOTIFICATION_ID = NotificationHelper.randomNotificationId();
    /**
     * Controls hide after 5000 ms without a touch, checked on each one-second timer tick.
     */
    private static final int CONTROLS_HIDE_DELAY_MS = 5000;
    /**
     * Delay of 2000 ms between showing the result toast and closing the screen.
     */
    private static final int FINISH_DELAY_MS = 2 * 1000;
    public static final String KEY_CALL_PAD_NAME = "KEY_CALL_PAD_NAME";
    public static final String KEY_CALL_PAD_AVATAR = "KEY_CALL_PAD_AVATAR";

    private CallItem callSession;
    private CallStateListener callListener;
    private CallParams callParams;
    private CallType callType;
    private String padName;
    private String padAvatar;

    private VideoViewSet videoRenderer;

    private CountDownTimer durationTimer;
    private TextView timeText;
    private TextView tipsText;
    private FrameLayout callOpLayout;

    /**
     * Time in milliseconds of the last touch or timer start. It is compared with the current time
     * to auto-hide the controls.
     */
    private long lastTouchTime = 0L;
    private boolean videoCall = false;
    /**
     * Last talking state seen. Layout changes happen only when a callback reports a different
     * value.
     */
    private boolean isTalking = false;
    private boolean isHangUpByLocal = false;    // 判断呼叫结束原因
    private CallRecordManager callRecordDao;

    /**
     * Chooses the toast text. A null status comes from the hang-up button and shows the
     * talking-cancel text. TALKING picks a local or remote cancel text by isHangUpByLocal, and any
     * other status shows its own description. The error code is only logged.
     */
    private void dealWithResult(CallTermStatus callStatus, int errorCode) {
        LogUtils2.logWithTag(TAG, "dealWithResult...status:%s, reason:%d", callStatus, errorCode);
        String tips;
        if (callStatus == null) {
            tips = getString(isHangUpByLocal ? R.string.call_result_talking_cancel
                    : R.string.call_result_talking_cancel);
        } else if (callStatus == CallTermStatus.TALKING) {
            tips = getString(isHangUpByLocal ? R.string.call_result_talking_cancel
                    : R.string.call_result_calling_cancelled);
        } else {
            tips = callStatus.getDescribe();
        }
        if (null != tips) {
            showToast(tips);
        }
        // 延迟关闭通话界面
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Posted on the main looper, so the toast stays visible for FINISH_DELAY_MS before
                // the screen closes.
                finish();
            }
        }, FINISH_DELAY_MS);
    }


    private void startCallSession() {
        callListener = new CallStateListener() {

            @Override
            public void onCallEnded(CallItem callItem, CallTermStatus status, CallRecordBean recordBean) {
                LogUtils2.logWithTag(TAG, "onCallRemove...userid:%s, direction:%d",
                        callItem.getUserId(), callItem.getDirection());
                // The record is stored, and uploaded for outgoing calls, before endCall schedules
                // the screen to close.
                saveCallRecord(recordBean);
                // Passing false makes endCall skip hangUp and leave isHangUpByLocal as it is.
                endCall(false, status, 0);
            }

            @Override
            public void onCallStateChanged(CallItem callItem, boolean isTalking) {
                LogUtils2.logWithTag(TAG, "onCallUpdate...userid:%s, direction:%d",
                        callItem.getUserId(), callItem.getDirection());
                callSession = callItem;
                videoCall = callSession.isSendingVideo();
                // Only a change in talking state redraws. Entering talking shows the call
                // controls, and leaving it returns to the ringing layout for the current media
                // type.
                if (CallActivity.this.isTalking != isTalking) {
                    CallActivity.this.isTalking = isTalking;
                    if (isTalking) {
                        showTalkingState(callSession.isSendingVideo());
                    } else {
                        switchCallLayout(callSession.isSendingVideo());
                    }
                }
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
                if ((netStatus == NetStatus.NET_STATUS_BAD || netStatus == NetStatus.NET_STATUS_VERY_BAD)
                        && videoCall) {
                    showToast(R.string.call_network_signal_bad);
                }
            }
        };

        CallManager.getInstance().toggleSpeaker();

        // Registration comes before makeCall, so the listener is in place before the outgoing call
        // starts.
        CallManager.getInstance().registerCallbackForUser(callParams.getUserId(), callListener);
        // 拨打电话
        if (callType == CallType.OUT) {
            // makeCall gets the renderer built in initData. A false return shows a failure toast
            // and closes the screen.
            boolean bCall = CallManager.getInstance().makeCall(callParams, videoRenderer);
            if (!bCall) {
                showToast(R.string.call_result_fail);
                finish();
            }
        } else {
            // An incoming call is accepted only if CallManager has an active item and, when a
            // session is known, that item has the same user id. Otherwise the screen shows a
            // failure toast and closes.
            JCCallItem callItem = CallManager.getInstance().getActiveCallItem();
            if (callItem == null || !callItem.getActive() ||
                    (callSession != null && !callItem.getUserId().equals(callSession.getUserId()))) {
                showToast(R.string.call_result_answer_fail);
                finish();
            }
        }

        // Proximity screen-off mode and the proximity sensor are held for the screen's lifetime
        // and released in onDestroy.
        PowerManagerDelegate.getInstance()
                .acquire(this, PowerManagerDelegate.PowerMode.PROXIMITY_SCREEN_OFF_MODE);
        SensorDelegate.getInstance().register(this, SensorDelegate.SensorType.PROXIMITY,
                proximityListener);
    }

    /**
     * Draws the ringing layout: the video or audio header with the pad name and avatar, the
     * incoming answer buttons or the outgoing controls, and tips that depend on whether the call
     * is incoming. The talking controls stay hidden until showTalkingState.
     */
    private void updateCallingLayout(boolean isVideo, final boolean isIncomming) {
        setViewVisible(R.id.video_head_frame, isVideo, true);
        TextView videoHeadTitle = (TextView) getView(R.id.video_head_title);
        videoHeadTitle.setText(padName);

        setViewVisible(R.id.audio_head_frame, !isVideo, false);
        TextView audioHeadTitle = (TextView) getView(R.id.audio_head_title);
        audioHeadTitle.setText(padName);

        // timeText and callOpLayout are first fetched here, so the timer and onTouchEvent depend
        // on this running before talking begins.
        timeText = (TextView) getView(R.id.tv_time);
        callOpLayout = (FrameLayout) getView(R.id.call_op);

        setViewVisible(R.id.call_in_frame, isIncomming, true);
        setViewVisible(R.id.call_out_frame, !isIncomming, true);
        setViewVisible(R.id.call_ctrl_frame, false, true);

        if (isVideo) {
            tipsText = (TextView) getView(R.id.video_head_tips);
            tipsText.setText(callType == CallType.INCOMING ?
                    R.string.call_tips_need_answer_video : R.string.call_tips_waiting_video);
            UiUtils.loadImage(mContext, 10, padAvatar, R.drawable.icon_avatar_default,
                    (ImageView) getView(R.id.video_head_icon));

            TextView answerVideoBtn = (TextView) getView(R.id.call_in_answer);
            answerVideoBtn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_call_video_online, 0, 0);
        } else {
            tipsText = (TextView) getView(R.id.audio_head_tips);
            tipsText.setText(callType == CallType.INCOMING ?
                    R.string.call_tips_need_answer_audio : R.string.call_tips_waiting_audio);
            UiUtils.loadImage(mContext, 10, padAvatar, R.drawable.icon_avatar_default,
                    (ImageView) getView(R.id.audio_head_icon));

            TextView answerAudioBtn = (TextView) getView(R.id.call_in_answer);
            answerAudioBtn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_call_answer, 0, 0);
            setViewVisible(R.id.call_in_switch_audio, false, true);
        }

        getView(R.id.call_ctrl_speaker_or_audio_mode).setSelected(true);
    }

    /**
     * Moves the UI to the talking state first. If a call is already talking, it asks CallManager
     * to stop video, which the audio-mode and switch-audio buttons use. Otherwise it answers the
     * ringing call for the current session's user id, or for an empty id when there is no session.
     */
    private void answerCall(boolean answerWithVideo) {
        showTalkingState(answerWithVideo);
        if (isTalking) {
            CallManager.getInstance().stopVideo(true);
        } else {
            String key = callSession != null ? callSession.getUserId() : "";
            CallManager.getInstance().answerCall(key, answerWithVideo, videoRenderer);
        }
    }

    /**
     * Switches from the ringing controls to the talking controls. It locks landscape for video and
     * portrait for audio, and starts the duration timer once.
     */
    private void showTalkingState(boolean isCallingVideo) {
        LogUtils2.logWithTag(TAG, "onTalking");

        setViewVisible(R.id.video_camera_switch, isCallingVideo, true);

        setViewVisible(R.id.video_head_frame, false, true);
        setViewVisible(R.id.audio_head_frame, !isCallingVideo, false);

        setViewVisible(R.id.call_in_frame, false, true);
        setViewVisible(R.id.call_out_frame, false, true);
        setViewVisible(R.id.call_ctrl_frame, true, true);

        setRequestedOrientation(isCallingVideo ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        if (isCallingVideo) {
            TextView controlsTextView = (TextView) getView(R.id.call_ctrl_speaker_or_audio_mode);
            controlsTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_call_audio_mode, 0, 0);
            controlsTextView.setText(R.string.call_audio_mode);
        } else {
            TextView tipsText = (TextView) getView(R.id.audio_head_tips);
            tipsText.setText(R.string.call_tips_talking);

            TextView controlsTextView = (TextView) getView(R.id.call_ctrl_speaker_or_audio_mode);
            controlsTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.bg_call_speaker, 0, 0);
            controlsTextView.setText(R.string.call_speaker);
        }

        // One timer per screen. Later calls, such as a switch to audio, keep the existing timer.
        if (durationTimer == null) {
            // 计时器使用创建时的通话对象
            final CallItem talkingSession = callSession;
            if (talkingSession != null) {
                // A countdown of Integer.MAX_VALUE ms (about 24.8 days) with one-second ticks acts
                // as a repeating timer until cancel is called.
                durationTimer = new CountDownTimer(Integer.MAX_VALUE, 1000) {
                    @Override
                    public void onTick(long l) {
                        // begin and now are both in seconds. For begin 1000 and now 1065,
                        // TimeUtils formats a duration of 65. A begin of 0 or less leaves the text
                        // unchanged.
                        long begin = talkingSession.getTalkingBeginTime();
                        if (begin > 0) {
                            long now = System.currentTimeMillis() / 1000;
                            int duration = (int) (now - begin);
                            timeText.setText(TimeUtils.formatDuration(duration));
                        }
                        // Hides the visible controls once more than 5000 ms have passed since the
                        // last touch or the timer start.
                        if (callOpLayout.getVisibility() == View.VISIBLE
                                && System.currentTimeMillis() - lastTouchTime > CONTROLS_HIDE_DELAY_MS) {
                            callOpLayout.setVisibility(View.INVISIBLE);
                        }
                        // The timer stops itself once the captured call item is no longer active.
                        if (!talkingSession.isActive()) {
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                    }
                };
                // Resetting the touch time gives the controls a full delay before the first
                // auto-hide.
                lastTouchTime = System.currentTimeMillis();
                durationTimer.start();
            }
        }
    }

    /**
     * Only a local hang-up sets isHangUpByLocal, before the result text is chosen, and asks
     * CallManager to hang up. Both paths then show the result, schedule finish and stop the
     * duration timer.
     */
    private void endCall(boolean hangupByLocal, final CallTermStatus status,
                         final int errorCode) {
        if (hangupByLocal) {
            isHangUpByLocal = true;
            CallManager.getInstance().hangUp(callParams.getUserId(), callListener);
        }
        dealWithResult(status, errorCode);
        if (durationTimer != null) {
            durationTimer.cancel();
            durationTimer = null;
        }
    }

    private void switchCallLayout(boolean isCallingVideo) {
        setRequestedOrientation(isCallingVideo ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        updateCallingLayout(isCallingVideo, callType == CallType.INCOMING);
    }

    /**
     * Toggles the speaker on each proximity transition rather than on every reading.
     */
    private SensorDelegate.SensorListener proximityListener = new SensorDelegate.SensorListener() {
        private AtomicBoolean nearState = new AtomicBoolean(true);

        @Override
        public void onValuesChanged(int type, float[] values) {
            if (values != null && values.length > 0) {
                float distance = values[0];

                // curNear is true for a reading above zero. Starting from nearState true, a first
                // reading of 5 changes nothing. A following reading of 0 flips the state and
                // toggles the speaker, and repeated 0 readings do nothing more.
                boolean curNear = distance > 0;
                if (nearState.compareAndSet(!curNear, curNear)) {
                    CallManager.getInstance().toggleSpeaker();
                }  //切换输出设备
            }
        }
    };

    /**
     * Builds a local Record from the end-of-call record and stores it. A null record is ignored.
     */
    private void saveCallRecord(CallRecordBean recordBean) {
        if (recordBean != null) {
            LogUtils2.logWithTag(TAG, "CallRecordBean:%s", new Gson().toJson(recordBean));
            // The user id loses its Pad- prefix to form the device id, so Pad-42 becomes 42.
            String deviceId = callParams.getUserId().replace("Pad-", "");
            int callStatus = recordBean.getCall_term_status().getValue();
            // Media type maps audio to 2 and anything else to 1. Direction maps IN to 1 and
            // anything else to 2.
            int fromType = recordBean.getMedia_type() == CallMediaType.AUDIO ? 2 : 1;
            int inType = recordBean.getCall_direction() == CallDirection.IN ? 1 : 2;
            Record record = new Record(deviceId, inType, recordBean.getStart(), fromType,
                    recordBean.getDuratuion(), callStatus);
            LogUtils2.logWithTag(TAG, "Record:%s", new Gson().toJson(record));
            callRecordDao.addRecord(record);
            // 上报到服务器  (只有“呼出”才往服务器上报)
            if (callType == CallType.OUT) {
                // The apartment id comes from the launch extra KEY_CALL_APTMID. Only a successful
                // upload is logged.
                String talkCallApartment = getIntent().getStringExtra("KEY_CALL_APTMID");
                UploadCallRecordReq request = new UploadCallRecordReq(talkCallApartment,
                        recordBean.getStart(), recordBean.getDuratuion(),
                        recordBean.is_received(), recordBean.getCall_term_status().getValue(),
                        recordBean.getCall_error_code());
                new ApiCall(request).send(new SimpleCallback<Object>(null, Object.class) {
                    @Override
                    public void success(Object result) {
                        LogUtils2.logWithTag(TAG, "UploadCallRecord...success");
                    }
                });
            }
        }
    }

    /**
     * Shows a notification that brings this screen back while it is stopped, and removes it when
     * the screen starts again or is destroyed. Removal also cancels the notification whose id was
     * passed in KEY_NOTIFICATION_ID, when that id is above zero.
     */
    private void updateTalkNotification(boolean isShow) {
        if (isShow) {
            Intent notificationIntent = new Intent(this, CallActivity.class);
            // CLEAR_TOP with SINGLE_TOP reuses the running instance, which receives onNewIntent
            // instead of a fresh onCreate.
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            NotificationHelper.showVideoCallNotificationWithId(this, notificationIntent,
                    getString(R.string.call_touch_back_to_talk), NOTIFICATION_ID);
        } else {
            NotificationHelper.cancelNotification(this, NOTIFICATION_ID);
            int notificationId = getIntent().getIntExtra("KEY_NOTIFICATION_ID", 0);
            if (notificationId > 0) {
                LogUtils2.logWithTag(TAG, "onStart...notificationId:%d", notificationId);
                NotificationHelper.cancelNotification(getApplicationContext(), notificationId);
            }
        }
    }

    /**
     * Visibility changes run on the UI thread, so this can be called from any thread. When hiding,
     * useGone picks GONE over INVISIBLE.
     */
    private void setViewVisible(@IdRes final int id, final boolean isVisible, final boolean useGone) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                View view = getView(id);
                view.setVisibility(isVisible ? View.VISIBLE : (useGone ? View.GONE : View.INVISIBLE));
            }
        });
    }

    private void keepScreenOn() {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON;
        window.setAttributes(layoutParams);
    }

    /**
     * Outgoing calls take the pad name and avatar from launch extras, and incoming calls take them
     * from the call item. A missing or empty name falls back to a string resource. The renderer
     * binds the full and small video frames, so the content view must already be set.
     */
    private void initData() {
        callType = (CallType) getIntent().getSerializableExtra("KEY_TYPE");
        LogUtils2.logWithTag(TAG, "initData...callItem.direction:%s", callType);

        if (callType == CallType.OUT) {    // 呼出
            String callDataStr = getIntent().getStringExtra("KEY_CALL_PARAMS");
            callParams = new Gson().fromJson(callDataStr, CallParams.class);
            padName = getIntent().getStringExtra(KEY_CALL_PAD_NAME);
            padAvatar = getIntent().getStringExtra(KEY_CALL_PAD_AVATAR);
        } else {    // 呼入
            String callSessionJson = getIntent().getStringExtra("KEY_CALL_ITEM");
            callSession = new Gson().fromJson(callSessionJson, CallItem.class);
            callParams = new CallParams(callSession.getUserId(), callSession.isSendingVideo(),
                    callSession.getDisplayName(), callSession.getHeadIconUrl(), null);
            padName = callSession.getDisplayName();
            padAvatar = callSession.getHeadIconUrl();
        }
        // videoCall starts from the launch parameters and then follows each state callback.
        videoCall = callParams.isVideo();

        videoRenderer = new VideoViewSet(
                (FrameLayout) getView(R.id.video_root),
                (FrameLayout) getView(R.id.video_root_small),
                RenderType.RENDER_FULL_SCREEN,
                RenderType.RENDER_FULL_SCREEN);
        if (padName == null || padName.isEmpty()) {
            padName = getString(R.string.zxj_pad);
        }

        callRecordDao = new CallRecordManager();
    }

    private void initViews() {
        updateCallingLayout(callParams.isVideo(), callType == CallType.INCOMING);
    }

    public void answer(View view) {
        answerCall(videoCall);
    }

    public void hangUp(View view) {
        endCall(true, null, 0);
    }

    /**
     * Back presses are swallowed, so the screen closes only through a hang-up or the end of the
     * call.
     */
    @Override
    public void onBackPressed() {
    }

    public void mute(View view) {
        CallManager.getInstance().mute();
        view.setSelected(!view.isSelected());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 全屏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Window features and flags are set before super.onCreate and setContentView. initData
        // needs the content view for the renderer, initViews needs callParams, and
        // startCallSession needs both.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        keepScreenOn();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call);
        LogUtils2.logWithTag(TAG, "onCreate");

        initData();
        initViews();
        startCallSession();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any call notification and releases the sensor and wake mode taken in
        // startCallSession.
        updateTalkNotification(false);
        SensorDelegate.getInstance().unregister(SensorDelegate.SensorType.PROXIMITY);
        PowerManagerDelegate.getInstance()
                .release(PowerManagerDelegate.PowerMode.PROXIMITY_SCREEN_OFF_MODE);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils2.logWithTag(TAG, "onNewIntent");
    }

    @Override
    protected void onStart() {
        super.onStart();
        updateTalkNotification(false);
    }

    @Override
    protected void onStop() {
        super.onStop();
        updateTalkNotification(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A tap while talking toggles the controls and restarts the auto-hide delay.
        if (event.getAction() == MotionEvent.ACTION_DOWN && isTalking) {
            boolean isVisible = callOpLayout.getVisibility() == View.VISIBLE;
            callOpLayout.setVisibility(isVisible ? View.INVISIBLE : View.VISIBLE);
            lastTouchTime = System.currentTimeMillis();
        }
        return super.onTouchEvent(event);
    }

    /**
     * During video this drops to audio through answerCall. During audio it toggles the speaker and
     * mirrors the state on the button.
     */
    public void speakerOrAudioMode(View view) {
        if (videoCall) {
            answerCall(false);
        } else {
            CallManager.getInstance().toggleSpeaker();
            view.setSelected(!view.isSelected());
        }
    }

    public void switchAudio(View view) {
        answerCall(false);
    }

    public void switchCamera(View view) {
        CallManager.getInstance().switchCamera();
    }

    public void switchVideo(View view) {
        CallManager.getInstance().swapVideoViews();
    }

    @Override
    public void setTitle() {
    }
}
