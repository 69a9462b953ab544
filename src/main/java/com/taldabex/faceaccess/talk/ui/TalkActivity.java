/*
 * Runs the intercom call screen. It starts the ring through the shared talk service, plays a
 * looping ringtone and waits for the user to answer, hang up or unlock. Button clicks only send
 * requests to the service, and the screen changes when the service reports results back through
 * onAction. One HandlerHelper timer drives two named messages: a one-shot ring timeout, and a
 * once-per-second talk tick that updates the call time and enforces the talk limit. Cleanup runs
 * in endCall and again in onDestroy whenever the timer exists.
 */
package com.taldabex.faceaccess.talk.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.taldabex.faceaccess.talk.R;
import com.taldabex.faceaccess.talk.callback.ITalkActionCallback;
import com.taldabex.faceaccess.talk.common.Orientation;
import com.taldabex.faceaccess.talk.common.TalkAction;
import com.taldabex.faceaccess.talk.common.TalkBundle;
import com.taldabex.faceaccess.talk.log.Logger;
import com.taldabex.faceaccess.talk.sdk.CloudTalkManager;
import com.taldabex.faceaccess.talk.ui.handler.AudioPlayer;
import com.taldabex.faceaccess.talk.ui.handler.HandlerHelper;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 对讲界面
 */
public class TalkActivity extends AppCompatActivity
        implements View.OnClickListener, ITalkActionCallback, HandlerHelper.MessageListener {

    private static final String TAG = "TalkActivity";
    private static final String EXTRA_BUNDLE = "talk.bundle";
    private static final String ACTION_RING = "ring";
    private static final String ACTION_TALK = "talk";
    private static final String[] REQUIRED_PERMISSIONS = {
            Manifest.permission.MODIFY_AUDIO_SETTINGS,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
    };

    /** 会话实体 */
    private TalkBundle talkBundle;

    /** 呼叫铃声 */
    private AudioPlayer ringtonePlayer;

    /** 通话界面操作 */
    private FrameLayout remoteViewContainer;     //远程画面（对方视频）展示窗口
    private AppCompatImageView videoBackground;  //视频视图背景
    private AppCompatTextView callStatusView;    //呼叫状态提示框
    private AppCompatTextView callTimeView;      //通话时长提示框
    private AppCompatImageView answerView;       //接听按钮（未接通时显示）
    private AppCompatTextView answerTextView;    //接听提示框

    /** 定时信息 */
    private HandlerHelper talkTimer;
    private int talkSeconds = 0;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this be started from a non-Activity context; the bundle travels
     * as a Serializable extra.
     */
    public static void start(Context context, TalkBundle bundle) {
        Intent intent = new Intent(context, TalkActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_BUNDLE, bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        readBundle();
        // With no bundle, readBundle has already called finish; returning skips layout and timer
        // setup, so talkTimer stays null and onDestroy skips cleanup.
        if (null == talkBundle) {
            return;
        }

        applyOrientation();

        requestPermissions();

        setContentView(R.layout.fac_activity_video_talk);
        init();
        startCall();
    }

    /** 从blundle获取会话信息 */
    private void readBundle() {
        talkBundle = (TalkBundle) getIntent().getSerializableExtra(EXTRA_BUNDLE);
        if (null == talkBundle) {
            finish();
        }
    }

    /** 屏幕方向 */
    private void applyOrientation() {
        // Writes full brightness into the window attributes, then picks landscape or portrait from
        // the call config and requests it only when it differs from the current one.
        getWindow().getAttributes().screenBrightness = 1;
        Orientation orientation = talkBundle.talkConfig.orientation;
        int reqOrientation = Orientation.LANDSCAPE == orientation ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        if (getRequestedOrientation() != reqOrientation) {
            setRequestedOrientation(reqOrientation);
        }
    }

    /** 申请权限 */
    private void requestPermissions() {
        ArrayList<String> denied = new ArrayList<>();
        for (String permission : REQUIRED_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.size() > 0) {
            // Only missing permissions are requested, with request code 0; setup continues at once
            // without waiting for the user's answer.
            ActivityCompat.requestPermissions(this, denied.toArray(new String[denied.size()]), 0);
        }
    }

    /**
     * Back is ignored, so the screen closes only through the ring timeout or a HANGUP action.
     */
    @Override
    public void onBackPressed() {
    }

    /** 初始化 */
    private void init() {
        Logger.logDebug(TAG, "init");
        AppCompatTextView locationView = findViewById(R.id.fac_locationView);
        locationView.setText(talkBundle.displayName);
        answerView = findViewById(R.id.fac_answerView);
        answerView.setOnClickListener(this);
        findViewById(R.id.fac_hangUpView).setOnClickListener(this);
        findViewById(R.id.fac_unlockView).setOnClickListener(this);
        videoBackground = findViewById(R.id.fac_videoBackgroundView);
        callStatusView = findViewById(R.id.fac_callStatusView);
        callStatusView.setText("正在呼叫...");
        remoteViewContainer = findViewById(R.id.fac_remoteViewContainer);
        callTimeView = findViewById(R.id.fac_callTimeView);
        answerTextView = findViewById(R.id.fac_answerTextView);
        // Registered here and removed in endCall or, at the latest, in onDestroy.
        CloudTalkManager.getInstance().getTalkService().addTalkActionCallback(this);
        // Only the remote video container is handed to the service; the local view argument is
        // null.
        CloudTalkManager.getInstance().getTalkService().setViewLayout(null, remoteViewContainer);
    }

    /** 开始呼叫 */
    private void startCall() {
        // A failure to ring or play is swallowed, and the ring timeout below is still armed.
        try {
            CloudTalkManager.getInstance().getTalkService().ring(talkBundle);
            ringtonePlayer = new AudioPlayer(this, AudioManager.STREAM_RING);
            ringtonePlayer.play(getResources().openRawResourceFd(R.raw.talk_journey), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        startRingTimer();
    }

    /** 结束通话 */
    private void endCall() {
        // finish only schedules destruction, so the cleanup after it still runs on this instance.
        finish();
        CloudTalkManager.getInstance().getTalkService().removeTalkActionCallback(this);
        stopRingtone();
        releaseTimer();
    }

    @Override
    protected void onDestroy() {
        // talkTimer is created in startCall, so a non-null timer means setup ran; the same cleanup
        // repeats here to cover exits that skip endCall.
        if (null != talkTimer) {
            CloudTalkManager.getInstance().getTalkService().removeTalkActionCallback(this);
            stopRingtone();
            releaseTimer();
        }
        super.onDestroy();
    }

    /** 启动呼叫超时计时器 */
    private void startRingTimer() {
        ensureTimer();
        // Cancelling first keeps a single pending ring timeout. Example: ringTimeout 30 gives a
        // 30000 ms delay, after which handleMessage hangs up.
        talkTimer.cancel(ACTION_RING);
        talkTimer.sendDelayed(ACTION_RING, talkBundle.talkConfig.ringTimeout * 1000);
    }

    /** 启动通话限制计时器 */
    private void startTalkTimer() {
        ensureTimer();
        talkTimer.cancel(ACTION_TALK);
        // The first tick fires one second after answering; each tick schedules the next.
        talkTimer.sendDelayed(ACTION_TALK, 1000);
    }

    /** 停止声音和取消计时器 */
    private void stopRingtone() {
        try {
            // ringtonePlayer is null when startCall failed before creating it; the catch absorbs
            // that and the ring timer is still cancelled.
            ringtonePlayer.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
        cancelRingTimer();
    }

    /** 取消ring计时器 */
    private void cancelRingTimer() {
        talkTimer.cancel(ACTION_RING);
    }

    /** 结束计时器 */
    private void releaseTimer() {
        if (null != talkTimer) {
            talkTimer.release();
        }
    }

    /** 保证计时器存在 */
    private synchronized void ensureTimer() {
        // Synchronized so two callers cannot each create a timer.
        if (null == talkTimer) {
            talkTimer = new HandlerHelper(true, this);
        }
    }

    @Override
    public void handleMessage(String name) {
        Logger.logDebug(TAG, "handleMessage...name:" + name);
        switch (name) {
            case ACTION_RING:
                // No answer before the ring timeout: the call is hung up on the service and the
                // screen closes at once.
                CloudTalkManager.getInstance().getTalkService().hangup(talkBundle);
                endCall();
                break;
            case ACTION_TALK:
                // The local copy holds the value before the increment, so the first tick shows
                // 00:00. Example: talkTimeout 90 shows 00:00 through 01:29; the tick holding 90
                // requests hang-up, schedules no further tick and leaves closing to the HANGUP
                // action.
                int talkSeconds = this.talkSeconds++;
                if (talkSeconds >= talkBundle.talkConfig.talkTimeout) {
                    CloudTalkManager.getInstance().getTalkService().hangup(talkBundle);
                    break;
                }
                callTimeView.setText(
                        String.format(Locale.getDefault(),"%02d:%02d", talkSeconds / 60, talkSeconds % 60));
                talkTimer.sendDelayed(ACTION_TALK, 1000);
                break;
            default:
                break;
        }
    }

    @Override
    public void onAction(TalkAction action, boolean success, String msg) {
        Logger.logDebug(TAG, "onAction...action:" + action + ",success:" + success + ",msg:" + msg);
        // View changes go through runOnUiThread, so this callback may arrive on any thread;
        // actions not listed are ignored.
        switch (action) {
            case HANGUP:
                endCall();
                break;
            case REMOTE_UNLOCK:
                showToast(success ? "开锁成功" : ("开锁失败:" + msg + ", 请重试"));
                break;
            case ANSWER:
                // The ringtone and ring timeout stop whether or not answering succeeded.
                stopRingtone();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On success the status text, background and answer controls are hidden;
                        // on failure they stay visible so the user can retry.
                        callStatusView.setVisibility(success ? View.INVISIBLE : View.VISIBLE);
                        videoBackground.setVisibility(success ? View.GONE : View.VISIBLE);
                        answerView.setVisibility(success ? View.INVISIBLE : View.VISIBLE);
                        answerTextView.setVisibility(success ? View.INVISIBLE : View.VISIBLE);
                    }
                });
                if (success) {
                    startTalkTimer();
                } else {
                    showToast("接听失败:" + msg + ", 请重试");
                }
                break;
            default:
        }
    }

    /** 显示提示信息 */
    private void showToast(String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fac_answerView) {
            callStatusView.setText("通话连接中...");
            CloudTalkManager.getInstance().getTalkService().answer(talkBundle);
            // Stopping the ringtone also cancels the ring timeout, so a slow connection is not cut
            // off by it; the visible switch waits for the ANSWER action.
            stopRingtone();
        } else if (id == R.id.fac_hangUpView) {
            // The click only requests hang-up; the screen closes when the service reports HANGUP
            // through onAction.
            CloudTalkManager.getInstance().getTalkService().hangup(talkBundle);
        } else if (id == R.id.fac_unlockView) {
            CloudTalkManager.getInstance().getTalkService().remoteUnlock(talkBundle);
        }
    }

}
