/*
 * Drives the incoming-call screen of a cloud intercom call, from ringing through answering,
 * talking, door unlocking and hang-up. onInit receives the call item, fills the caller labels and
 * registers the phone-state, snapshot and optional proximity listeners, which finish later
 * removes. onAnswer asks CallManager to answer and arms a 3000 ms timeout that onTalkingStarted
 * cancels, then a 60-second talk limit ends the call. onOpenLock unlocks over HTTP when the caller
 * id yields a gate id and by an in-call signal otherwise; both paths meet in onUnlockSuccess or
 * onUnlockFailed, guarded by isUnlocked. Lifecycle callbacks show a return-to-call notification
 * while the screen is stopped and cancel it when it is visible.
 */
package com.welvetec.xqx.sdk.cloudtalk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.taldabex.call.CallItem;
import com.taldabex.call.CallManager;
import com.taldabex.call.CallParams;
import com.taldabex.call.CallRecordBean;
import com.taldabex.call.CallTermStatus;
import com.taldabex.call.RenderType;
import com.taldabex.call.VideoViewSet;
import com.welvetec.xqx.sdk.cloudtalk.R;
import com.welvetec.xqx.sdk.cloudtalk.api.CloudTalkRequest;
import com.welvetec.xqx.sdk.cloudtalk.api.request.RemoteUnlockRequest;
import com.welvetec.xqx.sdk.cloudtalk.api.response.UnlockResponse;
import com.welvetec.xqx.sdk.cloudtalk.delegate.SettingDelegate;
import com.welvetec.xqx.sdk.cloudtalk.delegate.SnapshotDelegate;
import com.welvetec.xqx.sdk.cloudtalk.delegate.TimerDelegate;
import com.welvetec.xqx.sdk.common.notification.NotificationHelper;
import com.welvetec.xqx.sdk.common.net.SimpleCallback;
import com.welvetec.xqx.sdk.common.sensor.OutPhoneStateDelegate;
import com.welvetec.xqx.sdk.common.sensor.PowerManagerDelegate;
import com.welvetec.xqx.sdk.common.sensor.SensorDelegate;
import com.welvetec.xqx.sdk.common.utils.LogUtils2;
import com.welvetec.xqx.sdk.common.utils.ScreenUtils;
import com.welvetec.xqx.sdk.common.view.CircleTransform;
import com.welvetec.xqx.sdk.zxj.activity.BaseTalkActivity;
import com.welvetec.xqx.sdk.zxj.base.CallType;
import com.welvetec.xqx.sdk.zxj.misc.Constant;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifDrawable;

public class CloudTalkComingActivity extends BaseTalkActivity implements
        OutPhoneStateDelegate.PhoneCallStateListener {

    /**
     * Tag passed to LogUtils2 for this screen's lifecycle and call messages.
     */
    private static final String logTag = "QTALK/MkComingActivity";

    /**
     * Layout ratios are applied to the screen width in initView; on a 1080 px wide screen they
     * give a 600 px square snapshot, a 200 px top margin, a 720 px video area and 100 px side
     * margins for the controls.
     */
    private static final float snapshotWidthRatio = 0.5555556f;
    private static final float snapshotMarginRatio = 0.33333334f;
    private static final float videoHeightRatio = 0.6666667f;
    private static final float controlMarginRatio = 0.09259259f;
    /**
     * Picked once when the class loads, so every instance in the process shows and cancels the
     * same notification id.
     */
    private static final int notificationId = NotificationHelper.randomNotificationId();
    /**
     * Used both for the answer timeout in onAnswer and for the in-call unlock timeout in
     * openLockByCall.
     */
    private static final int answerTimeoutMs = 3000;
    private static final int talkTimeLimitMs = 60000;

    private FrameLayout videoRoot;
    private RelativeLayout overlayRoot;
    private View overlayStateItem;
    private ImageView snapshotView;
    private TextView communityText;
    private TextView deviceNameText;
    private Chronometer audioChronometer;
    private Chronometer videoChronometer;

    private View overlayCtrlItem;
    private View ctrlLeftItem;
    private View ctrlMiddleItem;
    private View ctrlRightItem;
    private ImageView ctrlLeftButton;
    private ImageView ctrlMiddleButton;
    private ImageView ctrlRightButton;
    private TextView ctrlLeftText;
    private TextView ctrlRightText;
    private TextView ctrlMiddleText;

    private RelativeLayout unlockBackground;
    private ImageView unlockAnimate;
    private TextView unlockStateText;
    private GifDrawable unlockGif;

    /**
     * Set true only by onTalkingStarted and reset by onCallEnded; it switches the answer button to
     * unlocking and picks the background variants of the unlock overlay.
     */
    private boolean isTalking = false;
    private boolean isPhoneCalling = false;
    private boolean isVideoCall;
    private boolean isAioCall = false;
    /**
     * Reset at the start of each unlock attempt and set by onUnlockSuccess, after which late
     * failure callbacks or timeouts are ignored.
     */
    private boolean isUnlocked = false;

    /**
     * Button disabled during an unlock attempt, kept so the delayed callbacks can enable it again.
     */
    private View lockView;
    /**
     * Timer ids returned by TimerDelegate, kept so the pending timeout can be cancelled when the
     * answer or unlock result arrives.
     */
    private int answerTimeoutTaskId;
    private int openLockTimeoutTaskId;

    /**
     * Toggles the speaker each time the first sensor value moves between zero and a positive
     * reading; values[0] > 0 counts as near here.
     */
    private SensorDelegate.SensorListener proximityListener = new SensorDelegate.SensorListener() {
        // Starts as near, so a first positive reading matches the stored state and does not
        // toggle; a first reading of 0 flips it to not near and toggles once.
        private AtomicBoolean lastNear = new AtomicBoolean(true);

        @Override
        public void onValuesChanged(int type, float[] values) {
            if (values != null && values.length > 0) {
                boolean isNear = values[0] > 0F;
                // compareAndSet succeeds only when the stored state is the opposite of the new
                // one, so repeated identical readings never toggle the speaker twice.
                if (lastNear.compareAndSet(!isNear, isNear)) {
                    CallManager.getInstance().toggleSpeaker();
                }
            }
        }
    };

    /**
     * Loads the caller snapshot only when SnapshotDelegate holds a non-empty URL for the same gate
     * user as this call; otherwise it installs a listener that runs this method again on the next
     * snapshot event.
     */
    private void refreshSnapshot() {
        String gateUserId = SnapshotDelegate.getInstance().getGateUserId();
        String url = SnapshotDelegate.getInstance().getUrl();
        if (gateUserId == null ||
                callSession == null ||
                !gateUserId.equals(callSession.getUserId()) ||
                TextUtils.isEmpty(url)) {

            // Replaces any earlier listener; the recursive call re-checks the gate id, so a
            // snapshot for another user leaves the listener waiting.
            SnapshotDelegate.getInstance().setListener(new SnapshotDelegate.SnapshotListener() {
                @Override
                public void onSnapshot(String gateUserId, String url) {
                    LogUtils2.logWithTag(logTag, "snapshot load onRecvSnapshot");
                    refreshSnapshot();
                }
            });
        } else {
            LogUtils2.logWithTag(logTag, "snapshot load  ");
            // Shows the default head icon until the image loads, then crops the snapshot to a
            // circle.
            Glide.with(mContext)
                    .load(url)
                    .placeholder(R.drawable.default_head_icon)
                    .transform(new CircleTransform(mContext))
                    .into(snapshotView);
        }
    }

    /**
     * Sends a remote-unlock request for the given gate id; network errors report the network-error
     * string and server failures pass the server message through, both to onUnlockFailed.
     */
    private void unlockViaHttp(String gateUserId) {
        RemoteUnlockRequest requesetBean = new RemoteUnlockRequest(gateUserId, Constant.UnlockSignalType.aptm_call.name());
        CloudTalkRequest request = new CloudTalkRequest(requesetBean);
        request.send(new SimpleCallback<UnlockResponse>(UnlockResponse.class) {
            @Override
            public void OnError() {
                LogUtils2.logWithTag("unlock", "unlock fail via http ");
                onUnlockFailed(getString(R.string.err_network));
            }

            @Override
            public void OnFailure(int status, String message) {
                onUnlockFailed(message);
            }

            @Override
            public void success(UnlockResponse result) {
                LogUtils2.logWithTag("unlock", "unlock success via http ");
                onUnlockSuccess();
            }
        });
    }

    /**
     * Unlocks through the active call signal; if the signal is not sent, it fails at once,
     * otherwise a 3000 ms timeout reports failure unless onUnlockSuccess or onUnlockFailed cancels
     * it first.
     */
    private void openLockByCall() {
        if (CallManager.getInstance().sendUnlockSignal(Constant.UnlockSignalType.aptm_call.name())) {
            openLockTimeoutTaskId = TimerDelegate.getInstance().scheduleDelayed(answerTimeoutMs, new Runnable() {
                @Override
                public void run() {
                    onUnlockFailed(getString(R.string.err_timeout));
                }
            });
        } else {
            onUnlockFailed(getString(R.string.open_lock_send_fail));
        }
    }

    /**
     * Shows a notification that reopens the call when visible is true; when false it cancels that
     * notification and also any notification id the launching intent carried.
     */
    private void updateCallNotification(boolean visible) {
        if (visible) {
            Intent rerunIntent = new Intent(this, CloudTalkComingActivity.class);
            // SINGLE_TOP with CLEAR_TOP brings the running call screen back to the front instead
            // of stacking a new one on top.
            rerunIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            NotificationHelper.showVideoCallNotificationWithId(this, rerunIntent,
                    getString(R.string.touch_back_to_talk), notificationId);
        } else {
            NotificationHelper.cancelNotification(this, notificationId);
            // This local shadows the static field and holds the id passed by whoever launched the
            // screen; 0 or missing means there is nothing extra to cancel.
            int notificationId = getIntent().getIntExtra("KEY_NOTIFICATION_ID", 0);
            if (notificationId > 0) {
                LogUtils2.logWithTag(logTag, "onResume...notificationId:%d", notificationId);
                NotificationHelper.cancelNotification(getApplicationContext(), notificationId);
            }
        }
    }

    /**
     * Binds the views and sizes them from the screen width so the snapshot, video area and
     * controls keep their proportions on any device.
     */
    private void initView() {
        videoRoot = (FrameLayout) $(R.id.qctalk_call_coming_video_root);
        overlayRoot = (RelativeLayout) $(R.id.qctalk_call_coming_overlay_root);
        overlayStateItem = $(R.id.qctalk_call_coming_overlay_state_item);
        snapshotView = (ImageView) $(R.id.qctalk_call_coming_snapshot);
        communityText = (TextView) $(R.id.qctalk_call_coming_community);
        deviceNameText = (TextView) $(R.id.qctalk_call_coming_device_name);
        audioChronometer = (Chronometer) $(R.id.qctalk_call_coming_audio_chronometer);
        videoChronometer = (Chronometer) $(R.id.qctalk_call_coming_video_chronometer);

        overlayCtrlItem = $(R.id.qctalk_call_coming_overlay_ctrl_item);
        ctrlLeftItem = $(R.id.qctalk_call_coming_ctrl_item_left);
        ctrlMiddleItem = $(R.id.qctalk_call_coming_ctrl_item_middle);
        ctrlRightItem = $(R.id.qctalk_call_coming_ctrl_item_right);
        ctrlLeftButton = (ImageView) $(R.id.qctalk_call_coming_ctrl_item_left_btn);
        ctrlMiddleButton = (ImageView) $(R.id.qctalk_call_coming_ctrl_item_middle_btn);
        ctrlRightButton = (ImageView) $(R.id.qctalk_call_coming_ctrl_item_right_btn);
        ctrlLeftText = (TextView) $(R.id.qctalk_call_coming_ctrl_item_left_text);
        ctrlRightText = (TextView) $(R.id.qctalk_call_coming_ctrl_item_right_text);
        ctrlMiddleText = (TextView) $(R.id.qctalk_call_coming_ctrl_item_middle_text);

        unlockBackground = (RelativeLayout) $(R.id.unlock_animate_background);
        unlockAnimate = (ImageView) $(R.id.unlock_animate);
        unlockStateText = (TextView) $(R.id.unlock_state_text);

        float screenWidth = ScreenUtils.getScreenWidth(this);

        int snapshotWidth = Math.round(snapshotWidthRatio * screenWidth);
        int snapshotMargin = Math.round(snapshotWidth * snapshotMarginRatio);

        LinearLayout.LayoutParams paramSnapshot = (LinearLayout.LayoutParams)
                snapshotView.getLayoutParams();
        paramSnapshot.setMargins(0, snapshotMargin, 0, 0);
        paramSnapshot.width = snapshotWidth;
        paramSnapshot.height = snapshotWidth;
        snapshotView.setLayoutParams(paramSnapshot);

        int videoHeight = Math.round(videoHeightRatio * screenWidth);
        RelativeLayout.LayoutParams paramVideo = (RelativeLayout.LayoutParams)
                videoRoot.getLayoutParams();
        paramVideo.height = videoHeight;
        videoRoot.setLayoutParams(paramVideo);

        // The video area stays hidden until onAnswer starts a video call.
        videoRoot.setVisibility(View.GONE);

        int controlMargin = Math.round(screenWidth * controlMarginRatio);
        ViewGroup.MarginLayoutParams paramControl = (ViewGroup.MarginLayoutParams)
                overlayCtrlItem.getLayoutParams();
        paramControl.leftMargin = controlMargin;
        paramControl.rightMargin = controlMargin;
        overlayCtrlItem.setLayoutParams(paramControl);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.qctalk_mk_coming;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils2.logWithTag(logTag, "onCreate...");

        initView();
        // initData is handled by BaseTalkActivity; onInit below fills this screen once the call
        // item is known, so initView must run first.
        initData(getIntent());

        SnapshotDelegate.getInstance().registerListener();
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtils2.logWithTag(logTag, "onStart...");
        // Cancels the return-to-call notification whenever the screen becomes visible again;
        // onStop shows it again.
        updateCallNotification(false);
    }

    @Override
    protected void onTalkingStarted(boolean isVideoCall) { // 60s timer
        if (this.isTalking) {
            return;
        }

        audioChronometer.setBase(SystemClock.elapsedRealtime());
        audioChronometer.start();

        // A call whose user id marks it as AIO keeps only the middle button, turned into Decline,
        // while other calls relabel left as Decline and right as Unlock.
        if (isAioCall) {
            ctrlLeftItem.setVisibility(View.INVISIBLE);
            ctrlRightItem.setVisibility(View.INVISIBLE);
            ctrlMiddleItem.setVisibility(View.VISIBLE);
            ctrlMiddleButton.setImageResource(R.drawable.call_decline_state);
            ctrlMiddleText.setText(R.string.Decline);
        } else {
            ctrlLeftText.setText(R.string.Decline);
            ctrlMiddleItem.setVisibility(View.GONE);
            ctrlRightButton.setImageResource(R.drawable.call_unlock_state);
            ctrlRightText.setText(R.string.open_lock);

            // Reads the field rather than the parameter, so the snapshot is hidden only when
            // onInit decided on video.
            if (this.isVideoCall) {
                snapshotView.setVisibility(View.INVISIBLE);
            }
        }

        this.isTalking = true;
        LogUtils2.logWithTag(logTag, "接听超时计时终端，接听成功");
        // Answering succeeded, so the pending ANSWER_FAIL timeout from onAnswer is cancelled.
        TimerDelegate.getInstance().cancelTimer(answerTimeoutTaskId);

        // After 60000 ms the call is ended with a hang-up if it is still in the talking state.
        TimerDelegate.getInstance().scheduleDelayed(talkTimeLimitMs, new Runnable() {
            @Override
            public void run() {
                if (CloudTalkComingActivity.this.isTalking) {
                    showToast("您的通话已超过时长限制");
                    onCallEnded(true, CallTermStatus.TALKING);
                }
            }
        });
    }

    @Override
    protected void onTalkingStopped(boolean isVideoCall) {

    }

    @Override
    protected void onCallEnded(boolean needHangup, CallTermStatus statusCode) {
        LogUtils2.logWithTag(logTag, "onTerm...");
        if (needHangup) {
            CallManager.getInstance().hangUp(callSession.getUserId(), callListener);
        }

        this.isTalking = false;
        CloudTalkComingActivity.this.finish();
    }

    @Override
    protected void onCallRecord(CallRecordBean callRecord) {

    }

    @Override
    public void finish() {
        super.finish();
        TimerDelegate.getInstance().cancelTimer(answerTimeoutTaskId);
        OutPhoneStateDelegate.getInstance().removeListener(this);
        OutPhoneStateDelegate.getInstance().stop();
        // Drops the pending snapshot listener and URL so a later call does not reuse this caller's
        // snapshot.
        SnapshotDelegate.getInstance().setListener(null);
        SnapshotDelegate.getInstance().clearUrl();

        if (SettingDelegate.getInstance().getSettings().isTalkDistanceInduction()) {
            SensorDelegate.getInstance().unregister(SensorDelegate.SensorType.PROXIMITY);
            PowerManagerDelegate.getInstance().release(PowerManagerDelegate.PowerMode.PROXIMITY_SCREEN_OFF_MODE);
        }
    }

    @Override
    protected void onStop() {
        // Leaving the screen while the call is alive posts the notification that leads back to it.
        super.onStop();
        LogUtils2.logWithTag(logTag, "onStop...");
        updateCallNotification(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        updateCallNotification(false);
    }

    @Override
    public void onInit(CallType callType, CallItem callItem, CallParams callParams) {
        this.callSession = callItem;

        isVideoCall = callSession.isSendingVideo()
                && SettingDelegate.getInstance().isVideoAllowedOnNetwork(this);
        if (isVideoCall) {
            CallManager.getInstance().sendVideoStartMessage(callItem.getCallItem());
        }

        // The extra parameter is parsed as JSON for the community and device names; if it is not
        // valid JSON the community label is cleared and the display name is shown instead.
        try {
            JSONObject jsonObject = new JSONObject(callItem.getExtraParam());
            communityText.setText(jsonObject.optString("community_name"));
            deviceNameText.setText(jsonObject.optString("nick_name"));
        } catch (JSONException e) {
            communityText.setText("");
            deviceNameText.setText(callItem.getDisplayName());
        }

        // A user id beginning with "AioManager-" marks an AIO call, which gets a fixed icon and no
        // middle button while ringing.
        isAioCall = callItem.getUserId().startsWith("AioManager-");
        audioChronometer.setText(R.string.Calling);
        ctrlLeftText.setText(R.string.Ignore);

        if (isAioCall) {
            ctrlMiddleItem.setVisibility(View.INVISIBLE);
            snapshotView.setImageResource(R.drawable.default_aio_icon);
        }

        refreshSnapshot();

        OutPhoneStateDelegate.getInstance().addListener(this, this);

        // With distance induction on, proximity changes toggle the speaker through
        // proximityListener.
        if (SettingDelegate.getInstance().getSettings().isTalkDistanceInduction()) {
            SensorDelegate.getInstance().register(this, SensorDelegate.SensorType.PROXIMITY,
                    proximityListener);
        }
    }

    /**
     * Once talking, the same handler performs unlocking instead of answering.
     */
    public void onAnswer(View view) {
        LogUtils2.logWithTag(logTag, "onAnswer...");

        if (isTalking) {
            onOpenLock(view);
            return;
        }

        // Turns the screen off near the face during the call; the lock is released in finish.
        if (SettingDelegate.getInstance().getSettings().isTalkDistanceInduction()) {
            PowerManagerDelegate.getInstance().acquire(this,
                    PowerManagerDelegate.PowerMode.PROXIMITY_SCREEN_OFF_MODE);
        }

        LogUtils2.logWithTag(logTag, "onCallIncoming...isVideo:%b", isVideoCall);

        VideoViewSet videoViewSet = null;
        // Shows the video area and passes it with the small video container to the call engine,
        // both rendered full screen.
        if (isVideoCall) {
            videoRoot.setVisibility(View.VISIBLE);
            videoViewSet = new VideoViewSet(videoRoot,
                    (FrameLayout) getView(com.example.cloudtlakv2.R.id.video_root_small),
                    RenderType.RENDER_FULL_SCREEN, RenderType.RENDER_FULL_SCREEN);
        }

        // A true result starts the 3000 ms answer timeout that onTalkingStarted cancels; a false
        // result ends the call at once as FAIL_NOT_LOGIN.
        boolean ret = CallManager.getInstance().answerCall(callSession.getUserId(), isVideoCall, videoViewSet);
        if (ret) {
            answerTimeoutTaskId = TimerDelegate.getInstance().scheduleDelayed(answerTimeoutMs, new Runnable() {
                @Override
                public void run() {
                    LogUtils2.logWithTag(logTag, "接听超时计时结束，挂断");
                    CloudTalkComingActivity.this.showToast("接听失败");
                    onCallEnded(true, CallTermStatus.ANSWER_FAIL);
                }
            });
        } else {
            onCallEnded(true, CallTermStatus.FAIL_NOT_LOGIN);
        }
    }

    public void onTerm(View view) {
        // Hanging up while talking is recorded as TALKING, before that as OUT_CANCEL.
        CallTermStatus status = isTalking ? CallTermStatus.TALKING : CallTermStatus.OUT_CANCEL;
        onCallEnded(true, status);
    }

    /**
     * For AIO calls this button means Decline and simply ends the call.
     */
    public void onOpenLock(View view) {
        if (isAioCall) {
            onCallEnded(true, CallTermStatus.DECLINE);
            return;
        }

        LogUtils2.logWithTag(logTag, "onOpenLock...");

        // The button stays disabled until the success animation or the failure delay ends.
        setViewsEnabled(view, false);
        lockView = view;
        unlockBackground.setVisibility(View.VISIBLE);
        unlockStateText.setText(R.string.open_lock_during);
        unlockBackground.setBackgroundDrawable(getResources().getDrawable(isTalking ?
                R.drawable.await_background1 : R.drawable.await_background));
        try {
            unlockGif = new GifDrawable(getResources(), R.drawable.unlocking);
            unlockAnimate.setImageDrawable(unlockGif);
        } catch (IOException e) {
            e.printStackTrace();
        }
        isUnlocked = false;

        // The gate id is the caller id with the first "Gate-" removed, so "Gate-1234" becomes
        // "1234"; a missing session or id gives an empty string and selects the in-call signal
        // path.
        String gateUserId = callSession == null || callSession.getUserId() == null ? "" :
                callSession.getUserId().replaceFirst("Gate-", "");
        if (TextUtils.isEmpty(gateUserId)) {
            openLockByCall();
        } else {
            unlockViaHttp(gateUserId);
        }
    }

    /**
     * Runs at most once per attempt; it cancels the in-call timeout, plays the unlocked animation
     * once and waits for its duration before hiding the overlay.
     */
    @Override
    protected void onUnlockSuccess() {
        if (isUnlocked) {
            return;
        }
        TimerDelegate.getInstance().cancelTimer(openLockTimeoutTaskId);

        isUnlocked = true;
        unlockStateText.setText(R.string.open_lock_success);
        unlockBackground.setBackgroundDrawable(getResources().getDrawable(isTalking ?
                R.drawable.success_background1 : R.drawable.success_background));
        try {
            unlockGif = new GifDrawable(getResources(), R.drawable.unlocked);
            unlockGif.setLoopCount(1);

            int unlockedDuration = unlockGif.getDuration();

            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtils2.logError("动画执行完成");
                    unlockBackground.setVisibility(View.GONE);
                    setViewsEnabled(lockView, true);
                    // An unlock done before answering ends and hangs up the call after the
                    // animation; an unlock while talking keeps the call open.
                    if (!isTalking) {
                        onCallEnded(true, CallTermStatus.TALKING);
                    }
                }
            }, unlockedDuration);
            unlockAnimate.setImageDrawable(unlockGif);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onUnlockFailed(final String cause) {
        if (isUnlocked) {
            return;
        }
        TimerDelegate.getInstance().cancelTimer(openLockTimeoutTaskId);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (cause != null) {
                    // A non-null cause is appended after a comma to the generic failure text.
                    unlockStateText.setText(getString(R.string.open_lock_failure) + ","
                            + cause);
                } else {
                    unlockStateText.setText(R.string.open_lock_failure);
                }
                unlockBackground.setBackgroundResource(isTalking ?
                        R.drawable.error_background1 : R.drawable.error_background);
                unlockAnimate.setImageDrawable(getResources().getDrawable(R.drawable.unlock_fail));
                // The failure state stays on screen for 1000 ms, then the overlay is hidden and
                // the button is enabled again on the UI thread, allowing a retry.
                TimerDelegate.getInstance().scheduleDelayed(1000, new Runnable() {
                    @Override
                    public void run() {
                        LogUtils2.logError("延时结束");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                unlockBackground.setVisibility(View.GONE);
                                setViewsEnabled(lockView, true);
                            }
                        });
                    }
                });
            }
        });
    }

    @Override
    public void onPhoneCallStateChange(boolean isInPhoneCall) {
        LogUtils2.logWithTag(logTag, "onPhoneCallStateChange...calling:" + isInPhoneCall);
        isPhoneCalling = isInPhoneCall;
        updateCallNotification(true);
    }
}
