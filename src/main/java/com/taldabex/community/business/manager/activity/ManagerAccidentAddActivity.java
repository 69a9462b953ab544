/*
 * Lets a user file an incident report for a selected room, either by holding a button to record a
 * voice note (capped at 60 seconds) or by typing text, plus up to three photos. The touch
 * handlers, the full-screen record popup, the countdown and the recorder share isRecording,
 * recordTimer, recordSeconds and audioPath. Together they decide whether a take is kept, discarded
 * or too short. Submission is a chain: validateAndSubmit, then fillAccidentInfo, uploadImages,
 * uploadMedia and submitReport. Each step fills accidentBean and calls the next only on success,
 * and it hides the loading indicator and shows a toast when it fails.
 */
package com.taldabex.community.business.manager.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.brick.bean.BrickBindingRoomBean;
import com.taldabex.community.business.manager.bean.ManagerAccidentBean;
import com.taldabex.community.business.mine.house.activity.MineHouseSelectedActivity;
import com.taldabex.community.analytics.UmengEventTracker;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.utils.AppVersion;
import com.taldabex.community.utils.ToastUtils2;
import com.taldabex.community.room.binding.RoomBindingManager;
import com.taldabex.community.manager.request.MatterSubmitModel;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.framework.http.QDUploadManager;
import com.taldabex.community.global.audiorecorder.Mp3Recorder;
import com.taldabex.image.callback.ImageCompressCallback;
import com.taldabex.image.loader.ImageLoader;
import com.taldabex.image.loader.PhotoCompressor;
import com.taldabex.image.loader.PhotoManager;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpUpLoadFileCallback;
import com.selvevio.sdk.permission.MaterialPermissions;
import com.selvevio.sdk.util.KeyboardUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * 创建报事活动
 */
public class ManagerAccidentAddActivity extends QDBaseTitleActivity implements
        View.OnClickListener {
    private static final int STATE_IDLE = 14;
    private static final int STATE_RECORDING = 1;
    private static final int STATE_PLAYING = 2;
    private static final int ONE_MINUTE_MS = 1 * 60 * 1000;
    private static final String TAG = "ManagerAccidentAddActivity";
    /**
     * Sets the countdown length (60 × 1000 ms). It is also the duration stored when the countdown
     * runs out.
     */
    private static final Integer MAX_RECORD_SECONDS = 60;
    /**
     * The message code that the handler below reacts to by redrawing the microphone level image.
     */
    public static final int MSG_UPDATE_VOLUMN = 1;

    private int stateCode = 0;
    /**
     * True shows the record controls and makes uploadMedia upload audio. False takes the report
     * text from the edit box instead.
     */
    private boolean isVoiceMode = false;

    private Mp3Recorder audioRecorder;
    private File picFile;
    private Date recordStartTime;
    private Date recordEndTime;
    private ImageView recordImage;
    private TextView recordDescText;
    /**
     * Absolute path of the latest recording. It is set in startRecording, kept as the voice value
     * by finishRecording and uploaded by uploadMedia.
     */
    private String audioPath;
    /**
     * Elapsed seconds, written on each countdown tick. It stays null until the first tick, and
     * finishRecording treats null as 0.
     */
    private Integer recordSeconds;

    private TextView roomNameText;
    private LinearLayout descLayout;

    private ImageView actionIcon;
    private LinearLayout speakContainer;
    private LinearLayout recordContainer;
    private LinearLayout soundLayout;
    private ImageView soundIcon;
    private TextView recordText;
    private ImageView recordDelIcon;
    private RelativeLayout contentLayout;
    private EditText contentEdit;
    private TextView contentCountText;

    /**
     * Local paths of the chosen photos. It drives both the thumbnail strip and uploadImages, and
     * pickPhotos stops adding at three.
     */
    private List<String> picPaths = new ArrayList<String>();
    private LinearLayout imageContainer;
    private FrameLayout addPhotoLayout;
    private ImageView addImageIcon;
    private ImageView deleteIcon;

    private Button submitButton;


    /**
     * Accumulates the report across steps: voice and duration after recording, name and phone in
     * fillAccidentInfo, uploaded URLs in the upload steps.
     */
    private ManagerAccidentBean accidentBean;

    /**
     * Role ids read from the intent. They are passed both to the default-room lookup and to the
     * room selector.
     */
    private ArrayList<Integer> permissions;
    /**
     * Null when no default room exists. validateAndSubmit refuses to submit until one is chosen.
     */
    private BrickBindingRoomBean bindingRoom;
    private Dialog dialog;

    private Drawable talkDrawable;
    private Drawable inputDrawable;

    private MediaPlayer mediaPlayer;
    private Activity activity;
    private MatterSubmitModel submitRequest;
    /**
     * Y of the first MOVE and of the UP in a press. A downward drag of more than 200 px discards
     * the take.
     */
    private int touchStartY, touchEndY;

    private PopupWindow recordPopup;
    private CountDownTimer recordTimer;

    /**
     * Maps the recorder's volume reading to one of six microphone images.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_UPDATE_VOLUMN) {
                if (audioRecorder == null
                        || TextUtils.isEmpty(audioRecorder.volumn)) {
                    return;
                }
                // The cast applies to the parsed double, then integer division by 4 follows. For
                // example, "13.7" gives 13, then 3, which shows big4. A reading of 25 gives 6,
                // which falls to the default image.
                int signalValue = (int) Double
                        .parseDouble(audioRecorder.volumn) / 4;
                switch (signalValue) {
                    case 0:
                        recordImage
                                .setImageResource(R.drawable.manager_icon_microphone_big1);
                        break;
                    case 1:
                        recordImage
                                .setImageResource(R.drawable.manager_icon_microphone_big2);
                        break;
                    case 2:
                        recordImage
                                .setImageResource(R.drawable.manager_icon_microphone_big3);
                        break;
                    case 3:
                        recordImage
                                .setImageResource(R.drawable.manager_icon_microphone_big4);
                        break;
                    case 4:
                        recordImage
                                .setImageResource(R.drawable.manager_icon_microphone_big5);
                        break;
                    case 5:
                        recordImage
                                .setImageResource(R.drawable.manager_icon_microphone_big6);
                        break;
                    default:
                        recordImage
                                .setImageResource(R.drawable.manager_icon_microphone_big1);
                        break;
                }
            }
        }
    };
    private String picFilePath = null;
    private boolean isPicPending = false;
    /**
     * Reset at each new press so that the first MOVE records the starting Y.
     */
    private boolean touchStarted = false;
    /**
     * Prevents startRecording from starting twice and finishRecording from stopping twice. It is
     * cleared on cancel, finish and destroy.
     */
    private boolean isRecording = false;
    /**
     * Prompt shown in place of a room name when bindingRoom is null.
     */
    private String roomHintHtml = "<font color='#666666'>请选择房间: </font>";

    @Override
    protected void getData() {
        // The roles allowed to report, under the key start2AccidentAdd puts them.
        permissions = this.getIntent().getIntegerArrayListExtra("permission");
        // May return null when no bound room fits these roles. updateView then shows the prompt.
        bindingRoom = RoomBindingManager.getInstance().getDefaultRoom(
                permissions);

        accidentBean = new ManagerAccidentBean();
        // Loaded once here and swapped by toggleInputMode. The icon always shows the mode you
        // would switch to.
        talkDrawable = getResources().getDrawable(
                R.drawable.manager_img_accident_talk_gray);
        inputDrawable = getResources().getDrawable(
                R.drawable.manager_icon_accident_input_gray);

        // Writes into roomNameText and the other views, so those must already be bound when this
        // runs.
        updateView();
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.accident_repair_add);
    }

    @Override
    protected void initView() {
        roomNameText = (TextView) findViewById(R.id.room_name);
        descLayout = (LinearLayout) findViewById(R.id.layout_desc);

        actionIcon = (ImageView) findViewById(R.id.action_icon);
        speakContainer = (LinearLayout) findViewById(R.id.speak_container);
        recordContainer = (LinearLayout) findViewById(R.id.record_container);
        soundLayout = (LinearLayout) findViewById(R.id.layout_sound);
        soundIcon = (ImageView) findViewById(R.id.iv_sound);
        recordText = (TextView) findViewById(R.id.record_txt);
        recordDelIcon = (ImageView) findViewById(R.id.record_del_btn);
        contentLayout = (RelativeLayout) findViewById(R.id.accident_content_layout);
        contentEdit = (EditText) findViewById(R.id.accident_content);
        contentCountText = (TextView) findViewById(R.id.accident_content_count);

        imageContainer = (LinearLayout) findViewById(R.id.layout_image);
        addPhotoLayout = (FrameLayout) findViewById(R.id.layout_add_photo);
        addImageIcon = (ImageView) findViewById(R.id.iv_image_add);
        deleteIcon = (ImageView) findViewById(R.id.iv_del);

        submitButton = (Button) findViewById(R.id.submit_btn);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The room selector returns the chosen room under "selectedRoom". Replacing bindingRoom
        // means the next submission uses it.
        if (resultCode == MineHouseSelectedActivity.RESULT_SELECTED) {
            BrickBindingRoomBean room = (BrickBindingRoomBean) data
                    .getSerializableExtra("selectedRoom");
            bindingRoom = room;
            roomNameText.setText(room.getRoom().getShowDesc());
        }
    }

    @Override
    public void onBackPressed() {
        // While the record popup is up, Back discards the current take instead of leaving the
        // screen.
        if (recordPopup != null && recordPopup.isShowing()) {
            recordPopup.dismiss();
            cancelRecording();

        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {

        // Some views registered in setListener have no case here, so clicks on them do nothing.
        switch (v.getId()) {
            case R.id.room_name:
                PageNavigator.selectHouse(this, permissions, bindingRoom);
                break;
            case R.id.action_icon:
                toggleInputMode();
                break;
            case R.id.iv_image_add:
                pickPhotos(v);
                break;
            case R.id.layout_sound:
                //播放录音
                playVoice();
                break;
            case R.id.record_del_btn:
                deleteRecord();
                break;
            case R.id.submit_btn:
                validateAndSubmit();
                break;

        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Cancelling the countdown keeps onFinish from running after the screen is gone. The
        // recorder and player are released too.
        if (recordTimer != null) {
            recordTimer.cancel();
            recordTimer = null;
        }
        if (isRecording && audioRecorder != null) {
            try {
                audioRecorder.stopRecording();
            } catch (IOException e) {
                e.printStackTrace();
            }
            isRecording = false;
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        activity = this;

        // One request object, reused by every submitReport call through resetParams.
        submitRequest = new MatterSubmitModel();

        // The popup is built once and shown again for each recording.
        initRecordPopup();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permission, int[] grantResults) {
        // 161 is the request code passed in setupSpeakTouch. On grant, the popup opens and
        // recording starts without waiting for a new press.
        if (requestCode == 161) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showRecordPopup();
            } else {
                Toast.makeText(this, "未授权录音权限,请设置应用允许访问该权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // The picture path is restored only while a picture is pending.
        if (isPicPending) {
            this.picFilePath = savedInstanceState.getString("picFilePath");
            isPicPending = false;
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the pending picture file's path so it can be read back after the activity is
        // recreated.
        if (this.isPicPending) {
            this.picFilePath = null;
            outState.putString("picFilePath", this.picFile.getAbsolutePath());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void setListener() {
        roomNameText.setOnClickListener(this);
        actionIcon.setOnClickListener(this);

        // All these views go to onClick. Only room_name, action_icon, iv_image_add, layout_sound,
        // record_del_btn and submit_btn have cases there.
        recordContainer.setOnClickListener(this);
        soundLayout.setOnClickListener(this);
        soundIcon.setOnClickListener(this);
        recordText.setOnClickListener(this);
        recordDelIcon.setOnClickListener(this);

        contentLayout.setOnClickListener(this);
        contentEdit.setOnClickListener(this);
        contentCountText.setOnClickListener(this);

        imageContainer.setOnClickListener(this);
        addPhotoLayout.setOnClickListener(this);
        addImageIcon.setOnClickListener(this);
        deleteIcon.setOnClickListener(this);

        submitButton.setOnClickListener(this);

        // The speak button uses a touch listener instead of a click, because recording runs for as
        // long as the finger is held.
        setupSpeakTouch();
    }

    @Override
    protected void updateView() {
        if (bindingRoom != null) {
            roomNameText.setText(bindingRoom.getRoom().getShowDesc());
        } else {
            roomNameText.setText(Html.fromHtml(roomHintHtml));
        }

        // The screen always opens in voice mode, with the speak button shown.
        isVoiceMode = true;
        actionIcon.setImageDrawable(inputDrawable);
        showSpeakMode();
        contentCountText.setText("剩余140字");

        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Remaining count is 140 minus the current length. For example, 25 typed
                // characters show 115.
                contentCountText.setText("剩余" + (140 - contentEdit.getText().length()) + "字");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        //更新图片显示
        refreshPhotoList();
    }

    /**
     * Clearing touchStarted lets the first MOVE of this press set the starting Y used for the
     * swipe-to-cancel check.
     */
    private void showRecordPopup() {
        touchStarted = false;
        recordPopup.showAtLocation(roomNameText, Gravity.BOTTOM, 0, 0);
        startRecording();
    }

    private int refreshIntervalMs = 2000;
    private Runnable refreshRunnable = new Runnable() {
        public void run() {
            handler.postDelayed(refreshRunnable, refreshIntervalMs);
        }
    };

    /**
     * Rebuilds the strip from picPaths. The add tile goes at index 0, followed by one tile per
     * path in list order.
     */
    private void refreshPhotoList() {
        if (picPaths == null) {
            return;
        }
        imageContainer.removeAllViews();
        // removeAllViews also detached the add tile, so this re-adds it before the thumbnails.
        if (imageContainer.findViewById(R.id.layout_add_photo) == null) {
            imageContainer.addView(addPhotoLayout, 0);
        }
        for (final String path : picPaths) {
            final String fileUrl = "file://" + path;

            final View itemView = View.inflate(this, R.layout.list_item_accident_add_phot, null);

            ImageView imageView = (ImageView) itemView.findViewById(R.id.iv_image);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    ArrayList<String> urls = new ArrayList<>();
                    for (String s : picPaths) {
                        urls.add("file://" + s);
                    }

                    // Child 0 is the add tile, so the photo index is the child index minus one.
                    // For example, the tile at child 2 is photo 1. It is found by comparing each
                    // child with the tapped image's parent.
                    int index = 0;

                    int count = imageContainer.getChildCount();
                    for (int i = 0; i < count; i++) {
                        View child = imageContainer.getChildAt(i);
                        if (child == view.getParent()) {
                            index = i - 1;
                            break;
                        }
                    }

                    PageNavigator.previewImagesWithSave(ManagerAccidentAddActivity.this, urls, index, -1);

                }
            });

            ImageLoader.loadDefaultImage(activity, fileUrl, imageView);

            ImageView delImageView = (ImageView) itemView.findViewById(R.id.iv_del);
            delImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    imageContainer.removeView(itemView);
                    // Removes the first equal path string, keeping the list in step with the
                    // tiles.
                    picPaths.remove(path);

                    // Brings the add tile back once a deletion drops the count below three and the
                    // tile is absent.
                    if (picPaths.size() < 3 && imageContainer.findViewById(R.id.layout_add_photo) == null) {
                        imageContainer.addView(addPhotoLayout, 0);
                    }
                }
            });

            imageContainer.addView(itemView);
        }
    }

    /**
     * Width in pixels for the recorded-voice bar: 15 per second plus 100, capped at 400 above 20
     * seconds. For example, 5 s gives 175, 20 s gives 400 and 21 s gives 400 rather than 415.
     */
    private int calcVoiceWidth(Integer audioLength) {
        if (audioLength != null && audioLength > 20) {
            return 400;
        }
        return audioLength * 15 + 100;
    }

    private void initRecordPopup() {
        View popupView = LayoutInflater.from(this).inflate(
                R.layout.record_mask, null);
        RelativeLayout recordImageLayout = (RelativeLayout) popupView
                .findViewById(R.id.record_img_container);
        // Once the popup covers the screen it receives the ongoing gesture. This handler mirrors
        // the speak button's MOVE and UP logic so release still ends the take.
        popupView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchStarted = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (!touchStarted) {
                            touchStartY = (int) event.getY();
                            touchStarted = true;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        touchEndY = (int) event.getY();

                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        recordPopup.dismiss();
                        // Y grows downward. A start of 300 and an end of 550 differ by 250 and
                        // cancel. An end of 450 differs by 150 and keeps the take.
                        if (touchEndY - touchStartY > 200) {
                            cancelRecording();
                        } else {
                            finishRecording();
                        }
                        break;

                    default:
                        break;
                }
                return true;
            }
        });
        recordImage = (ImageView) popupView.findViewById(R.id.record_img);
        recordDescText = (TextView) popupView.findViewById(R.id.record_desc);

        // Covers the whole screen. Because the popup is not focusable, key presses such as Back
        // still reach onBackPressed.
        recordPopup = new PopupWindow(popupView, LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        recordPopup
                .setBackgroundDrawable(getResources()
                        .getDrawable(
                                R.drawable.common_bg_popupwindos_black_mask));
        recordPopup.setOutsideTouchable(false);
        recordPopup.setFocusable(false);
    }

    private void setupSpeakTouch() {
        speakContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // start recording only once the microphone permission is granted
                        if (MaterialPermissions.checkOrRequest(ManagerAccidentAddActivity.this, 161, "android.permission.RECORD_AUDIO")) {
                            showRecordPopup();
                        }

                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Only the first MOVE sets the start, so the threshold measures the whole
                        // drag.
                        if (!touchStarted) {
                            touchStartY = (int) event.getY();
                            touchStarted = true;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        touchEndY = (int) event.getY();

                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        recordPopup.dismiss();
                        // Same threshold as the popup handler. Whichever listener sees the UP
                        // decides between cancel and finish.
                        if (touchEndY - touchStartY > 200) {
                            cancelRecording();
                        } else {
                            finishRecording();
                        }
                        break;

                    default:
                        break;
                }
                return true;
            }
        });
    }

    private void toggleInputMode() {
        isVoiceMode = !isVoiceMode;


        // In voice mode, an existing take brings back the recorded bar. Otherwise the speak button
        // is shown.
        if (isVoiceMode) {

            actionIcon.setImageDrawable(inputDrawable);
            if (accidentBean.getVoice() != null
                    && accidentBean.getVoice().length() > 0) {
                showVoiceDone();
            } else {
                showSpeakMode();
            }
        } else {
            actionIcon.setImageDrawable(talkDrawable);
            showTextMode();
        }
    }

    private void showTextMode() {
        speakContainer.setVisibility(View.GONE);
        recordContainer.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
    }

    private void showSpeakMode() {
        speakContainer.setVisibility(View.VISIBLE);
        recordContainer.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);
    }

    /**
     * Takes of three seconds or more show the bar with a seconds label. For example, 7 shows 7" at
     * width 205. Shorter takes toast and return to the speak button.
     */
    private void showVoiceDone() {
        if (accidentBean.getVoiceNum() != null
                && accidentBean.getVoiceNum().intValue() >= 3) {
            speakContainer.setVisibility(View.GONE);
            recordContainer.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);

            recordText.setText(accidentBean.getVoiceNum() + "\"");
            recordText.setWidth(calcVoiceWidth(accidentBean.getVoiceNum()));
        } else {
            Toast.makeText(activity, "录音时间太短", Toast.LENGTH_SHORT).show();
            showSpeakMode();
        }
    }

    private void startRecording() {
        // Ignores a second start while a take is running, for example a permission grant arriving
        // during a press.
        if (!isRecording) {
            try {
                // stop before start
                if (audioRecorder != null) {
                    // Stops any earlier recorder before replacing it with a fresh one.
                    audioRecorder.stopRecording();
                }

                audioRecorder = new Mp3Recorder(this);
                String audioRoot = activity.getExternalFilesDir(
                        "/taldabex/audio/")
                        .getAbsolutePath();
                String audioFile = createAudioFileName();
                // Each recording gets a fresh UUID file name under the app's external files
                // directory "/taldabex/audio/".
                audioPath = audioRoot + File.separatorChar
                        + audioFile;
                audioRecorder.startRecording(audioPath);
                recordStartTime = new Date();
                isRecording = true;

                startCountdown();
            } catch (IllegalStateException e) {
                if (recordPopup != null && recordPopup.isShowing()) {
                    recordPopup.dismiss();
                }
                finish();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void startCountdown() {
        // A new timer is made only when none exists. Cancel and finish set it back to null so the
        // next take gets a fresh 60-second count.
        if (recordTimer == null) {
            recordTimer = new CountDownTimer(MAX_RECORD_SECONDS * 1000, 1000) {
                @Override
                public void onFinish() {
                    // Reaching the limit stores 60 s and ends the take as a normal finish. The
                    // later finger release then finds isRecording false and does nothing.
                    recordSeconds = MAX_RECORD_SECONDS;
                    ToastUtils2.showToast(activity, "最多只能说1分钟");
                    recordPopup.dismiss();
                    finishRecording();
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    recordDescText.setText("手指下滑，取消录音(" + millisUntilFinished / 1000 + "\")");
                    // Elapsed time is the limit minus the whole seconds remaining. For example, 54
                    // 300 ms left gives 54 remaining and 6 elapsed.
                    recordSeconds = MAX_RECORD_SECONDS - (int) (millisUntilFinished / 1000);
                }
            }.start();

        }
    }

    private void uploadImages() {
        // The loading indicator is hidden by each failure branch here and by submitReport's
        // onAfter on the success path.
        showLoading();
        if (picPaths != null && picPaths.size() > 0) {
            // 压缩图片
            PhotoCompressor.getInstance().compress(activity, picPaths, new ImageCompressCallback() {
                @Override
                public void onCompressed(File[] paths) {
                    // The compressed files are uploaded, and the returned URLs replace the
                    // placeholder list set by fillAccidentInfo before the chain moves on.
                    QDUploadManager.getInstance().UploadImagesFileTask(paths, new QDHttpUpLoadFileCallback<List<String>>() {
                        @Override
                        public void onError(final QDResponseError error, final String message) {
                            hideLoading();
                            Toast.makeText(activity, message, Toast.LENGTH_SHORT)
                                    .show();
                        }

                        @Override
                        public void onSuccess(final QDResponse<List<String>> response) {
                            if (response.isSuccess()) {
                                List<String> responseImages = response.getData();
                                accidentBean.setPics(responseImages);
                                uploadMedia();
                            } else {
                                hideLoading();
                                Toast.makeText(activity, response.getMsg(), Toast.LENGTH_SHORT)
                                        .show();
                            }
                        }
                    });
                }

                @Override
                public void onStart() {

                }

                @Override
                public void onFail(String error) {
                    hideLoading();
                    Toast.makeText(ManagerAccidentAddActivity.this, error, Toast.LENGTH_SHORT).show();
                }
            });

        } else {
            // With no photos the report carries null pics, not the empty list.
            accidentBean.setPics(null);
            uploadMedia();
        }
    }

    private void uploadMedia() {

        // Voice mode uploads the single file at audioPath. Text mode needs no upload and goes
        // straight to submission.
        if (isVoiceMode) {
            File[] indices = new File[1];
            indices[0] = new File(audioPath);
            QDUploadManager.getInstance().UploadAudiosFileTask(indices, new QDHttpUpLoadFileCallback<List<String>>() {

                @Override
                public void onError(final QDResponseError error,
                                    final String message) {
                    hideLoading();
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT)
                            .show();
                }

                @Override
                public void onSuccess(QDResponse<List<String>> response) {
                    if (response.isSuccess()) {
                        List<String> responseAudios = response.getData();

                        // The first returned URL replaces the local path as the voice value. An
                        // empty result still submits, with an empty voice.
                        if (responseAudios != null && responseAudios.size() > 0) {
                            accidentBean.setVoice(responseAudios.get(0));
                            accidentBean.setContent("");
                        } else {
                            accidentBean.setVoice("");
                            accidentBean.setContent("");
                        }
                        submitReport();
                    } else {
                        hideLoading();
                        Toast.makeText(activity, response.getMsg(), Toast.LENGTH_SHORT)
                                .show();
                    }
                }
            });

        } else {
            // Text mode clears any recorded voice and sends zero seconds, so only the typed text
            // is reported.
            accidentBean.setContent(contentEdit.getText().toString());
            accidentBean.setVoice("");
            accidentBean.setVoiceNum(0);
            submitReport();
        }
    }

    private void submitReport() {
        // bindingRoom is non-null here because validateAndSubmit checks it before the chain
        // starts.
        submitRequest.resetParams(UserCache.getAccountId2(),
                bindingRoom.getRoom().getProjectId(),
                bindingRoom.getRoom().getId(),
                accidentBean.getName(),
                accidentBean.getPhone(),
                accidentBean.getContent(),
                accidentBean.getPics(),
                accidentBean.getVoice(),
                accidentBean.getVoiceNum());
        submitRequest.request(new QDHttpParserCallback<BaseBean>() {
            @Override
            public void onAfter(QDResponse QDResponse, Exception e) {
                hideLoading();
            }

            @Override
            public void onSuccess(QDResponse<BaseBean> response) {
                if (response.isSuccess()) {

                    String type;
                    // Builds the analytics label from the mode plus a photo suffix. For example,
                    // voice with two photos gives voice-plus-image.
                    if (isVoiceMode) {
                        type = "语音";
                    } else {
                        type = "文字";
                    }

                    if (picPaths != null && picPaths.size() > 0) {
                        type += "+图片";
                    }
                    UmengEventTracker.getInstance().onEvent("event_manager_matter_addMatterSubmitClick", "报事内容分类", type);

                    // Reports success to the caller and closes. A failed response only toasts,
                    // leaving the form filled for another try.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Toast.makeText(activity, response.getMsg(), Toast.LENGTH_SHORT)
                            .show();
                }
            }
        });
    }

    /**
     * This stops the recorder and clears the voice field. The stored duration is left as it is,
     * and the countdown is cancelled.
     */
    private void cancelRecording() {
        if (recordTimer != null) {
            recordTimer.cancel();
            recordTimer = null;
        }
        isRecording = false;
        try {
            audioRecorder.stopRecording();
            recordEndTime = new Date();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // With the voice cleared, switching back to voice mode shows the speak button rather than
        // the recorded bar.
        accidentBean.setVoice("");
    }

    private void finishRecording() {
        if (recordTimer != null) {
            recordTimer.cancel();
            recordTimer = null;
        }
        // Runs only for a live take. This turns the second call, after the countdown already
        // finished, into a no-op.
        if (isRecording) {
            try {
                audioRecorder.stopRecording();
                recordEndTime = new Date();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (recordSeconds == null) {
                recordSeconds = 0;
            }
            // Takes under three seconds keep an empty voice, so validateAndSubmit rejects them.
            // For example, 2 gives "" and 6 keeps audioPath. The local path is also what playVoice
            // plays.
            accidentBean.setVoice(recordSeconds >= 3 ? audioPath : "");
            accidentBean.setVoiceNum(recordSeconds);
            isRecording = false;

            // Shows the recorded bar, or the too-short toast, using the duration stored just
            // above.
            showVoiceDone();
        }
    }

    private void fillAccidentInfo() {
        // Builds the building label as "group - building - desc", dropping the group part when it
        // is empty. For example, "A", "3" and "101" give "A - 3 - 101".
        if (bindingRoom.getRoom() != null) {
            accidentBean.setProjectId(bindingRoom.getRoom().getProjectId());
            accidentBean.setProjectName(bindingRoom.getRoom().getProjectName());
            String groupName = bindingRoom.getRoom().getGroupName();
            if (TextUtils.isEmpty(groupName)) {
                groupName = "";
            } else {
                groupName += " - ";
            }
            accidentBean.setBuilding(groupName
                    + bindingRoom.getRoom().getBuildingName() + " - "
                    + bindingRoom.getRoom().getDesc());
        } else {
            accidentBean.setProjectId(UserCache.getProjectId2());
            accidentBean.setProjectName(UserCache.getProjectName2());
        }

        // Falls back to a fixed default name and an empty phone when the cached member or its
        // fields are missing.
        if (UserCache.getMember2() != null) {
            if (!TextUtils.isEmpty(UserCache.getMember2().getMemberName())) {
                accidentBean.setName(UserCache.getMember2().getMemberName());
            } else {
                accidentBean.setName("千丁用户");
            }
            if (!TextUtils.isEmpty(UserCache.getMember2().getMemberMobile())) {
                accidentBean.setPhone(UserCache.getMember2().getMemberMobile());
            } else {
                accidentBean.setPhone("");
            }
        } else {
            accidentBean.setName("千丁用户");
            accidentBean.setPhone("");
        }

        accidentBean.setStatus(0);
        // Placeholder only. uploadImages overwrites it with the uploaded URLs or with null.
        accidentBean.setPics(new ArrayList<String>());
    }

    private String createAudioFileName() {
        // An upper-case random UUID keeps each take in its own file.
        return UUID.randomUUID().toString().toUpperCase() + ".mp3";
    }

    private String createImageFileName() {
        return UUID.randomUUID().toString().toUpperCase() + ".png";
    }

    @Override
    protected int getQdContentView() {
        return R.layout.manager_activity_accident_add;
    }

    private void pickPhotos(View view) {
        // Hides the keyboard so the picker is not covered by it.
        KeyboardUtil.hideSoftInput(activity, view);

        if (picPaths != null && picPaths.size() >= 3) {
            ToastUtils2.showToast(this, "最多只能上传三张图片");
            return;
        }
        // Opens the picker with a limit of three and the current selection. The result replaces
        // the whole list rather than appending.
        PhotoManager.getInstance().openDialogWithSelection(activity, 3, picPaths, new PhotoManager.SelectCallback() {
            @Override
            public void onGalleryError(int errorOrigin, String errorMessage) {
                Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onGalleryPhotos(List<String> imagePaths, boolean fromCamera) {
                picPaths.clear();
                picPaths.addAll(imagePaths);
                refreshPhotoList();
            }
        });
    }

    private void deleteRecord() {
        accidentBean.setVoice("");
        // A null duration makes any later showVoiceDone treat the take as too short.
        accidentBean.setVoiceNum(null);
        showSpeakMode();
    }


    private void playVoice() {

        // The sound icon's background must be an AnimationDrawable. It keeps running until
        // playback completes.
        final AnimationDrawable animation = (AnimationDrawable) soundIcon.getBackground();
        if (!animation.isRunning()) {
            animation.start();
        }

        // A tap during playback does nothing further. Otherwise a player is created, or reset for
        // reuse, before the new source is set.
        if (mediaPlayer == null || !mediaPlayer.isPlaying()) {

            try {
                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            // The finished player releases itself and clears the field, so the
                            // next tap builds a new one and the animation returns to frame 0.
                            ManagerAccidentAddActivity.this.mediaPlayer.release();
                            ManagerAccidentAddActivity.this.mediaPlayer = null;

                            if (animation.isRunning()) {
                                animation.stop();
                                animation.selectDrawable(0);
                            }
                        }
                    });
                } else {
                    mediaPlayer.reset();
                }

                mediaPlayer
                        .setDataSource(accidentBean.getVoice());
                mediaPlayer.prepare();
                mediaPlayer.start();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }

    }

    private void validateAndSubmit() {
        // Rapid repeat taps are dropped, so one submission chain starts per tap.
        if (AppVersion.isFastDoubleClick()) {
            return;
        }

        // Checks run in order: a room must be chosen first, then a voice take in voice mode or
        // non-empty text in text mode.
        if (bindingRoom == null) {
            ToastUtils2.showToast(ManagerAccidentAddActivity.this, "请选择一个房屋");
        } else if (isVoiceMode
                && (accidentBean.getVoice() == null || accidentBean.getVoice()
                .length() == 0)) {
            ToastUtils2.showToast(ManagerAccidentAddActivity.this, "请留言");
        } else if (!isVoiceMode
                && (contentEdit.getText().toString() == null || contentEdit
                .getText().toString().length() == 0)) {
            ToastUtils2.showToast(this, "请输入留言内容");
        } else {
            // The sender and room details must be filled before uploads begin, because
            // submitReport reads them at the end of the chain.
            fillAccidentInfo();
            uploadImages();
        }

    }

}
