/*
 * Plays one video: onQdCreated reads the URL, title and thumbnail extras, initView finds the
 * player and hides the title bar, and getData sets up the player and starts it automatically. The
 * lifecycle methods set Jzvd's static pending values on pause and resume, pause the current player
 * if it is playing, and release all videos on destroy.
 */
package com.taldabex.community.global.func.videoplayer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.taldabex.community.R;
import com.taldabex.community.utils.ToastUtils2;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.global.func.videoplayer.base.Jzvd;
import com.taldabex.community.global.func.videoplayer.media.PhoneEditBindingBase;

/**
 * 描述:视频播放
 * </p>
 */
public class VideoPlayerActivity extends QDBaseTitleActivity {

    /**
     * 播放的url
     */
    public static final String PLAY_URL = "video_play_url";
    /**
     * 播放的title
     */
    public static final String PLAY_TITLE = "video_play_title";
    /**
     * 缩略图url
     */
    public static final String PLAY_THUMBNAIL = "video_play_thumbnail";
    private String playUrl; // 播放的url
    private String videoTitle; // 标题
    private String thumbnailUrl; // 缩略图url
    private QDJzvdStd videoPlayer;

    @Override
    protected int getQdContentView() {
        return R.layout.activity_video_player;
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            playUrl = intent.getStringExtra(PLAY_URL);
            videoTitle = intent.getStringExtra(PLAY_TITLE);
            thumbnailUrl = intent.getStringExtra(PLAY_THUMBNAIL);
        }
    }

    @Override
    protected void getData() {
        // Without a URL there is nothing to play, so the activity shows a toast and closes.
        if (TextUtils.isEmpty(playUrl)) {
            ToastUtils2.showToast(mContext, "播放地址为空");
            finish();
            return;
        }

        // PhoneEditBindingBase is the media class the player uses; the title and 0 are passed
        // through to setUp.
        videoPlayer.setUp(playUrl, videoTitle, 0, PhoneEditBindingBase.class);
        videoPlayer.resetVideoViews();
        // After 100 ms, a simulated tap on the start button begins playback; the start button and
        // the overlay are then hidden, so no manual start is offered.
        videoPlayer.postDelayed(new Runnable() {
            @Override
            public void run() {
                videoPlayer.startButton.performClick();
                // 隐藏掉开始按钮
                videoPlayer.startButton.setVisibility(View.GONE);
                videoPlayer.overlayView.setVisibility(View.GONE);
            }
        }, 100);
        if (!TextUtils.isEmpty(thumbnailUrl)) {
            // The thumbnail is loaded only when a URL was given, so an empty extra leaves the
            // thumb view as it is.
            Glide.with(this).load(thumbnailUrl).into(videoPlayer.thumbImageView);
        }
    }

    @Override
    protected void initView() {
        if (findViewById(R.id.title_rl) != null) {
            findViewById(R.id.title_rl).setVisibility(View.GONE);
        }
        videoPlayer = findViewById(R.id.video_player);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Jzvd.releaseAllVideos();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Writes Jzvd's shared pending values before pausing; onResume writes its own values back.
        Jzvd.pendingState = 6;
        Jzvd.pendingScreen = 1;
        // Each link is checked because at pause time there may be no current player, or one
        // without a media interface.
        if (Jzvd.currentJzvd != null
                && Jzvd.currentJzvd.mediaInterface != null
                && Jzvd.currentJzvd.mediaInterface.isPlaying()) {
            Jzvd.currentJzvd.onStatePause();
            Jzvd.currentJzvd.mediaInterface.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Jzvd.pendingState = 1;
        Jzvd.pendingScreen = 1;
    }
}
