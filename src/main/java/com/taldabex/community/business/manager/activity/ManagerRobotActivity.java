/*
 * Runs a chat screen with a robot assistant that shows messages in a pull-to-refresh list and
 * takes either typed text or hold-to-talk voice input. Sends, feedback and history requests go to
 * RobotChatPresenter under one random sessionId, and the presenter calls back through the
 * RobotChatView methods to add user (right) and robot (left) messages, tips, alerts and older
 * history pages. Voice input is driven by the audio button's touch listener, which shares
 * isRecording, cancelSend and a 30-second CountDownTimer with the start and stop helpers.
 * setListener and getData use the presenter and sessionId that onQdCreate creates.
 */
package com.taldabex.community.business.manager.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.R;
import com.taldabex.community.business.manager.bean.ManagerChatMsgBean;
import com.taldabex.community.business.manager.bean.ManagerRobotChatHistoryBean;
import com.taldabex.community.module.manager.adapter.TipsServiceAdapter;
import com.taldabex.community.manager.adapter.RobotChatAdapter;
import com.taldabex.community.manager.contract.ManagerRobotChatContract;
import com.taldabex.community.manager.presenter.RobotChatPresenter;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.skip.dispatch.SkipDispatcher;
import com.taldabex.community.statistics.constants.StatisticsConstants;
import com.taldabex.community.statistics.report.StatisticsReporter;
import com.taldabex.community.utils.AppVersion;
import com.taldabex.community.utils.UiUtils;
import com.taldabex.community.framework.activity.QDBaseActivity;
import com.taldabex.community.global.constant.eventbus.RobotScrollBottomEvent;
import com.taldabex.community.global.func.netty.NettyClient;
import com.taldabex.community.global.func.skipmodel.bean.SkipBean;
import com.selvevio.sdk.event.EventBusHelper;
import com.selvevio.sdk.permission.MaterialPermissions;
import com.selvevio.uicomp.widget.listview.horizontal.HorizontalListView;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableRecyclerView;
import com.taldabex.qddialog.helper.DialogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.droidsonroids.gif.GifDrawable;

public class ManagerRobotActivity extends QDBaseActivity implements View.OnClickListener, ManagerRobotChatContract.RobotChatView {
    private InputMethodManager inputMethodManager;
    private RefreshableRecyclerView chatRecyclerView;
    private RobotChatAdapter chatAdapter;
    private HorizontalListView tipsServicesListView;
    private TextView titleBackText;
    private TextView staffServiceText;
    private ImageView headPortraitImage;
    private ImageView audioToggleButton;
    private EditText inputEditText;
    private RelativeLayout audioButton;
    private TextView sendButton;
    private LinearLayout recordAnimationLayout;
    private TextView voiceTextView;
    private TextView topRemindText;
    private ImageView voiceImage;
    private ImageView headImage;
    private PopupWindow popupWindow;
    private RobotChatPresenter presenter;
    /**
     * True while the held finger has slid far enough up to discard the recording; ACTION_CANCEL
     * also sets it, and each UP or CANCEL clears it again.
     */
    private boolean cancelSend;
    /**
     * Created on the first recording, restarted on later ones, stopped on each stop and recycled
     * in onDestroy.
     */
    private GifDrawable topAnimationDrawable, headAnimationDrawable;
    private TextView timerText;
    /**
     * Built in setListener, started by every recording and cancelled on every stop; onDestroy
     * nulls it so the null checks elsewhere skip it afterwards.
     */
    private CountDownTimer countDownTimer;
    /**
     * Paging cursor for older history; it keeps the last non-empty next id, because a page without
     * one only flips noMoreRecords.
     */
    private String nextChatRecordGroupId = "";
    /**
     * Once true, pull-to-refresh shows a toast and ends the refresh instead of asking the
     * presenter for another page.
     */
    private boolean noMoreRecords;
    private String sessionId;
    private boolean hasAudioPermission;
    /**
     * True only between startVoiceRecording and stopVoiceRecording; the UP handler reads it to
     * decide whether there is a recording to send or discard.
     */
    private boolean isRecording;

    /**
     * Vibrates for 1000 ms; the countdown calls it on each of its final ticks.
     */
    private void vibrateDevice() {
        Vibrator vibrator = (Vibrator) mContext.getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(1000);
    }

    /**
     * Each call gets its own MediaPlayer, which frees itself on completion, so overlapping sounds
     * don't share a player.
     */
    private void playSound(int resId) {
        MediaPlayer player = MediaPlayer.create(mContext, resId);
        player.setOnCompletionListener(MediaPlayer::release);
        player.start();
    }

    /**
     * Switches the bottom bar to keyboard mode; the toggle then shows the microphone icon and the
     * voice label as the way back.
     */
    private void showTextInput() {
        audioButton.setVisibility(View.GONE);
        inputEditText.setVisibility(View.VISIBLE);
        sendButton.setVisibility(View.VISIBLE);
        audioToggleButton.setImageResource(R.drawable.manager_robot_mic);
        ((TextView) findViewById(R.id.tvAudio)).setText("语音");
    }

    /**
     * Voice mode also hides the soft keyboard so it doesn't cover the hold-to-talk button.
     */
    private void showAudioInput() {
        audioButton.setVisibility(View.VISIBLE);
        inputEditText.setVisibility(View.GONE);
        sendButton.setVisibility(View.GONE);
        audioToggleButton.setImageResource(R.drawable.manager_robot_keyboard);
        ((TextView) findViewById(R.id.tvAudio)).setText("键盘");
        hideSoftInput();
    }

    private void openUrl(String url) {
        if (TextUtils.isEmpty(url) || (!url.startsWith("http:") && !url.startsWith("https:"))) {
            Toast.makeText(mContext, "URL格式不正确！", Toast.LENGTH_SHORT).show();
        } else {
            PageNavigator.openRobotWebView(mContext, url);
        }
    }

    /**
     * On the first call the GIFs are only created and attached to the two images; later calls
     * restart the existing ones. A failure to load a GIF is caught so the timer, label and
     * recording state are still set.
     */
    private void startVoiceRecording() {
        try {
            if (topAnimationDrawable != null && headAnimationDrawable != null) {
                topAnimationDrawable.start();
                headAnimationDrawable.start();
            } else {
                topAnimationDrawable = new GifDrawable(getResources(), R.drawable.robot_top_animation);
                headAnimationDrawable = new GifDrawable(getResources(), R.drawable.robot_head_portrait_animation);
                voiceImage.setImageDrawable(topAnimationDrawable);
                headImage.setImageDrawable(headAnimationDrawable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The timer is null before setListener and after onDestroy, so no countdown runs then.
        if (countDownTimer != null) countDownTimer.start();

        voiceTextView.setText("松开 结束");

        recordAnimationLayout.setVisibility(View.VISIBLE);
        isRecording = true;
    }

    /**
     * Resets only the UI, the flag and the countdown; sending or discarding the audio is left to
     * the caller (touch UP or the timer's onFinish).
     */
    private void stopVoiceRecording() {
        recordAnimationLayout.setVisibility(View.GONE);
        isRecording = false;
        timerText.setVisibility(View.GONE);
        voiceTextView.setText("按住 说话");
        if (null != topAnimationDrawable && topAnimationDrawable.isRunning()) {
            topAnimationDrawable.stop();
        }
        if (null != headAnimationDrawable && headAnimationDrawable.isRunning()) {
            headAnimationDrawable.stop();
        }
        if (countDownTimer != null) countDownTimer.cancel();
    }

    @Override
    public void customerRightUiDraw(ManagerChatMsgBean chatMsgBean) {
        // Scrolls to an index equal to the current item count, before the new message is handed to
        // the adapter.
        chatRecyclerView.getRefreshableView().scrollToPosition(chatAdapter.getItemCount());
        chatAdapter.addMessage(chatMsgBean);
    }

    @Override
    protected void getData() {
        presenter.sendPlainText(sessionId);
    }

    public void hideSoftInput() {
        inputMethodManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
    }

    @Override
    public void hideTipsServicesLv() {
        tipsServicesListView.setVisibility(View.GONE);
    }

    @Override
    protected void initView() {
        ArrayList<ManagerChatMsgBean> chatMsgs = new ArrayList<>();
        chatAdapter = new RobotChatAdapter(this, chatMsgs);
        chatRecyclerView = findViewById(R.id.chat_rv);
        chatRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        chatRecyclerView.setAdapter(chatAdapter);
        tipsServicesListView = findViewById(R.id.service_list);

        titleBackText = findViewById(R.id.title_back_tv);
        staffServiceText = findViewById(R.id.title_staff_service_tv);
        headPortraitImage = findViewById(R.id.head_portrait_iv);
        audioToggleButton = findViewById(R.id.ivAudio);
        inputEditText = findViewById(R.id.etContent);
        audioButton = findViewById(R.id.btnAudio);
        sendButton = findViewById(R.id.btnSend);

        recordAnimationLayout = findViewById(R.id.record_animation_layout);
        voiceTextView = findViewById(R.id.voice_text_tv);
        topRemindText = findViewById(R.id.top_remind_tv);
        timerText = findViewById(R.id.timer_tv);
        voiceImage = findViewById(R.id.voice_img);
        headImage = findViewById(R.id.head_img);
    }

    /**
     * Unregisters from the event bus first so onScrollBottom is not delivered to a destroyed
     * activity. The timer is cancelled and nulled so a pending tick or finish cannot touch views
     * or the presenter, and a pending answer timeout is removed so it cannot draw on this screen.
     */
    @Override
    protected void onDestroy() {
        EventBusHelper.getInstance().unregister3(this);
        if (topAnimationDrawable != null && !topAnimationDrawable.isRecycled()) {
            topAnimationDrawable.recycle();
        }
        if (headAnimationDrawable != null && !headAnimationDrawable.isRecycled()) {
            headAnimationDrawable.recycle();
        }

        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (presenter != null) {
            presenter.cancelTimeout();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onOptionQuestion(String questionId, String questionText) {
        // A tapped option is sent with its question id so the presenter can post it as the user's
        // text.
        presenter.sendCustomerText(questionId, sessionId, questionText);
    }

    @Override
    public void onOptionSkipModel(String skipData) {
        // A null bean (unparsable data) and every skip number but the one checked go to
        // handleQrCode; the checked number opens the staff chat page with this session.
        SkipBean skipBean = SkipDispatcher.getInstance().parseSkipBean(skipData);
        if (skipBean != null && skipBean.getSkno() == 4206) {//跳客服直接打开原生的界面
            PageNavigator.openAiRobotChat(mContext, sessionId);
        } else {
            SkipDispatcher.getInstance().handleQrCode(mContext, skipData);
        }
    }

    @Override
    public void onOptionURL(String url) {
        openUrl(url);
    }

    @Override
    public void onPraiseClick(String askId, String originalAnswer) {
        // "1" marks a praise; onTrampleClick sends "2" for the same askId and answer.
        presenter.sendFeedback("1", sessionId, askId, originalAnswer);
    }

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.manager_activity_robot_chat_list);
        presenter = new RobotChatPresenter(this);
        // A UUID without its four dashes, so 36 characters become 32 hex digits, reused for every
        // presenter call and the staff chat page.
        sessionId = UUID.randomUUID().toString().replace("-", "");
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        EventBusHelper.getInstance().register3(this);
        // 161 must match the request code checked in onRequestPermissionsResult.
        // hasAudioPermission is assigned here and set again when the result callback reports a
        // grant.
        hasAudioPermission = MaterialPermissions.requestActivityPermission(this, 161, Manifest.permission.RECORD_AUDIO);
        UiUtils.setStatusBarColor(this, getResources().getColor(R.color.c1));
        // the robot's chat connection, which waits while it connects
        new Thread(NettyClient::start).start();
    }

    @Override
    public void onRefreshComplete() {
        // Guarded because the presenter can call back after the view is gone or before initView
        // has bound it.
        if (chatRecyclerView != null) chatRecyclerView.onRefreshComplete();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 161) {
            try {
                // An empty grantResults array throws here and lands in the catch, which shows the
                // failure toast without changing hasAudioPermission.
                if (grantResults[PackageManager.PERMISSION_GRANTED] == PackageManager.PERMISSION_GRANTED) {
                    hasAudioPermission = true;
                    Toast.makeText(this, "开始体验小丁助手吧", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "请添加手机权限，缺少手机权限，您将不能使用语音功能", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                Toast.makeText(this, "获取权限失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScrollBottom(RobotScrollBottomEvent event) {
        // Always scrolls once; type 2 also schedules a second scroll 500 ms later.
        chatRecyclerView.getRefreshableView().smoothScrollToPosition(chatAdapter.getItemCount());
        if (event.getType() == 2) {
            UiUtils.postDelayedToMainThread(new Runnable() {
                @Override
                public void run() {
                    // The delayed scroll runs only when the list reports that it cannot scroll
                    // further down.
                    if (!ViewCompat.canScrollVertically(chatRecyclerView, 1)) {
                        chatRecyclerView.getRefreshableView().smoothScrollToPosition(chatAdapter.getItemCount());
                    }
                }
            }, 500);
        }
    }

    @Override
    public void onTrampleClick(String askId, String originalAnswer) {
        presenter.sendFeedback("2", sessionId, askId, originalAnswer);
    }

    @Override
    public void robotLeftUiDraw(ManagerChatMsgBean chatMsg) {
        chatAdapter.addMessage(chatMsg);
    }

    @Override
    public void robotResponseSkipModel(String skipData) {
        SkipDispatcher.getInstance().handleQrCode(mContext, skipData);
    }

    @Override
    public void setChatHistoryList(ManagerRobotChatHistoryBean chatHistoryBean) {
        // An empty next id ends paging but leaves nextChatRecordGroupId unchanged.
        String chatRecordGroupId = chatHistoryBean.getNextChatRecordGroupId();
        if (!TextUtils.isEmpty(chatRecordGroupId)) {
            nextChatRecordGroupId = chatRecordGroupId;
            noMoreRecords = false;
        } else {
            noMoreRecords = true;
        }

        List<ManagerChatMsgBean> historyChatMsgs = chatHistoryBean.getChatRecordDtoList();
        if (historyChatMsgs != null && historyChatMsgs.size() > 0) {
            // Only the first message of each loaded page gets a visible timestamp.
            historyChatMsgs.get(0).setShowTime(true);
            chatAdapter.addHistoryMessages(historyChatMsgs);
        }
    }

    @Override
    protected void setListener() {
        // 30 s limit with 1 s ticks; onFinish releases the recording through the presenter, as a
        // normal release does, and then resets the UI.
        countDownTimer = new CountDownTimer(1000 * 30, 1000) {
            @Override
            public void onFinish() {
                presenter.release();
                stopVoiceRecording();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // For example 4800 ms left gives 4, so from about 5 s left each tick vibrates and
                // shows the remaining whole seconds.
                long currentSecond = millisUntilFinished / 1000;
                if (currentSecond < 6) {
                    vibrateDevice();
                    timerText.setVisibility(View.VISIBLE);
                    timerText.setText(currentSecond + "");
                }
            }
        };

        chatRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Loads the page before the stored cursor; the presenter is expected to call
                // onRefreshComplete when it is done.
                if (!noMoreRecords) {
                    presenter.loadChatHistory(nextChatRecordGroupId);
                } else {
                    Toast.makeText(mContext, "没有更多记录了~", Toast.LENGTH_SHORT).show();
                    onRefreshComplete();
                }
            }
        });

        staffServiceText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageNavigator.openAiRobotChat(mContext, sessionId);
            }
        });

        titleBackText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput();
                StatisticsReporter.getInstance().onEvent(StatisticsConstants.PageCodes.PAGE_CODE_006_03_03, StatisticsConstants.EventIds.EVENT_CLOSE_BUTLERSERVICE_BOTTOM_CLICK);
                finish();
            }
        });

        audioToggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isShown is true while the hold-to-talk button is visible, so a tap in voice mode
                // switches to typing and opens the keyboard.
                if (audioButton.isShown()) {
                    showTextInput();
                    inputEditText.requestFocus();
                    showSoftInput();
                } else {
                    inputEditText.clearFocus();
                    showAudioInput();
                }
            }
        });

        audioButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // A fast repeat tap skips starting a recording. UP then only runs
                        // stopVoiceRecording.
                        if (!AppVersion.isFastClick()) {
                            if (hasAudioPermission) {
                                playSound(R.raw.fx);
                                presenter.checkBeforeSend(sessionId);
                                startVoiceRecording();
                            } else {
                                Toast.makeText(mContext, "请添加手机权限，缺少手机权限，您将不能使用语音功能", Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        // A gesture taken away by the system or a parent discards the recording.
                        cancelSend = true;
                        // falls through
                    case MotionEvent.ACTION_UP:
                        // Read before stopVoiceRecording, which clears isRecording.
                        boolean wasRecording = isRecording;
                        // The UI is reset on every UP or CANCEL, even when DOWN skipped recording
                        // because of a fast click or missing permission.
                        stopVoiceRecording();

                        // cancelSend is cleared here so the next press starts in send mode. The
                        // else branch releases the recording for sending. Nothing is reset or
                        // released when no recording is active.
                        if (cancelSend) {
                            cancelSend = false;
                            if (wasRecording) {
                                playSound(R.raw.fx);
                                presenter.resetReplying();
                            }
                            if (countDownTimer != null) countDownTimer.cancel();
                        } else if (wasRecording) {
                            playSound(R.raw.gj);
                            presenter.release();
                            if (countDownTimer != null) countDownTimer.cancel();
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Y is relative to the button, so moveY is how far above its top edge the
                        // finger is: getY -25 gives 25 (cancel mode), getY 5 gives -5 (send mode).
                        float moveY = 0 - motionEvent.getY();
                        if (moveY > 10) {
                            voiceTextView.setText("松开 取消发送");
                            topRemindText.setText("松开 取消发送");
                            cancelSend = true;
                        } else {
                            cancelSend = false;
                            voiceTextView.setText("松开 结束");
                            topRemindText.setText("松开发送 上滑取消");
                        }
                        break;
                }
                // Consuming every event keeps MOVE, UP and CANCEL coming to this listener after
                // DOWN.
                return true;
            }
        });

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed first, so "  hi  " is sent as "hi" and blank input gets the
                // prompt toast; the 100 limit counts the trimmed characters.
                String sendText = inputEditText.getText().toString().trim();
                if (!TextUtils.isEmpty(sendText)) {
                    if (sendText.length() <= 100) {
                        presenter.sendTextIfOnline(sendText, sessionId);
                        // Cleared only after a send request, so text over the limit stays in the
                        // box for editing.
                        inputEditText.setText("");
                    } else {
                        Toast.makeText(mContext, "每次最多输入100字", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext, "请输入内容", Toast.LENGTH_SHORT).show();
                }
            }
        });

        headPortraitImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageNavigator.openWeb(mContext, "https://m2.community.example/scrawl/623");
            }
        });
    }

    @Override
    public void showAlert(String msg) {
        DialogUtils.showMessageDialog(mContext, msg);
    }

    public void showSoftInput() {
        // The keyboard request is posted so it runs after the focus change has been handled.
        inputEditText.requestFocus();
        inputEditText.post(new Runnable() {
            @Override
            public void run() {
                inputMethodManager.showSoftInput(inputEditText, 0);
            }
        });
    }

    @Override
    public void showTipsServicesLv(List<String> strings) {
        // A tapped tip is sent as if the user had typed it, through the same online-checking send
        // as the send button.
        TipsServiceAdapter tipServiceAdapter = new TipsServiceAdapter(mContext, strings, new TipsServiceAdapter.OnServiceClickListener() {
            @Override
            public void onServiceClick(String text) {
                presenter.sendTextIfOnline(text, sessionId);
            }
        });
        tipsServicesListView.setAdapter(tipServiceAdapter);
        tipsServicesListView.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateFeedBackStatus(String askId, int status) {
        // Guarded because initView creates the adapter and a feedback result may arrive without
        // it.
        if (chatAdapter != null) {
            chatAdapter.updateFeedback(askId, status);
        }
    }

    @Override
    public void robotLeftUiDraw(final ManagerChatMsgBean chatMsg, long speakTime) {
        // speakTime is passed as the post delay, so the robot's message appears that long after
        // the call.
        UiUtils.postDelayedToMainThread(new Runnable() {
            @Override
            public void run() {
                chatAdapter.addMessage(chatMsg);
            }
        }, speakTime);
    }
}
