/*
 * Builds a compact audio player bar by inflating its layout into itself: a cover image, a title, a
 * list button, a close button and an AudioPlayProgressView that shows the play or pause icon with
 * a progress ring. Setters pass cover URLs to ImageLoader and pass icon and progress values to the
 * progress view. Clicks from five views are funneled into one onClick that maps them onto three
 * AudioClickListener callbacks. A close click also resets the icon to play with zero progress.
 */
package com.taldabex.cloud.widget.audio;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.taldabex.community.R;
import com.taldabex.image.loader.ImageLoader;

public class AudioPlayerView extends LinearLayout implements View.OnClickListener{

    private ImageView closeButton;
    private ImageView listButton;
    private AudioPlayProgressView playProgressView;
    private ImageView coverImageView;
    private TextView titleView;
    private LinearLayout closeLayout;
    private LinearLayout playLayout;
    private AudioClickListener clickListener;

    public AudioPlayerView(Context context) {
        this(context, null);
    }

    public AudioPlayerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioPlayerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Passing this as root attaches the inflated children to this LinearLayout, so the
        // returned view is this view itself.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_audio_player, this);
        closeButton = (ImageView) rootView.findViewById(R.id.audio_close);
        closeLayout = (LinearLayout) rootView.findViewById(R.id.audio_close_ly);
        coverImageView = (ImageView) rootView.findViewById(R.id.audio_img);
        listButton = (ImageView) rootView.findViewById(R.id.audio_list);
        playProgressView = (AudioPlayProgressView) rootView.findViewById(R.id.audio_play);
        playLayout = (LinearLayout) rootView.findViewById(R.id.audio_play_ly);
        titleView = (TextView) rootView.findViewById(R.id.audio_title);

        // Each icon and its surrounding layout share the same handler, so tapping either one gives
        // the same callback.
        closeButton.setOnClickListener(this);
        closeLayout.setOnClickListener(this);
        listButton.setOnClickListener(this);
        playProgressView.setOnClickListener(this);
        playLayout.setOnClickListener(this);
    }

    public void setImage(String url) {
        if (coverImageView != null) {
            ImageLoader.loadDefaultImage(getContext(), url, coverImageView);
        }
    }

    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setPlayImage(int resId) {
        if (playProgressView != null) {
            playProgressView.setImageResource(resId);
        }
    }

    /**
     * The value uses the progress view's scale, where 100 draws a full ring.
     */
    public void setPlayProgress(float progress) {
        if (playProgressView != null) {
            playProgressView.setProgress(progress);
        }
    }

    /**
     * Only swaps the icon and keeps the current ring progress, unlike showPlayIcon and
     * showPauseIcon, which also reset the progress to 0.
     */
    public void setPlayState(boolean playing) {
        if (playProgressView == null) {
            return;
        }
        if (playing) {
            playProgressView.setImageResource(R.drawable.icon_audio_pause);
        } else {
            playProgressView.setImageResource(R.drawable.icon_audio_play);
        }
    }

    public void showPlayIcon() {
        if (playProgressView != null) {
            playProgressView.setImageResource(R.drawable.icon_audio_play);
            playProgressView.setProgress(0.0f);
        }
    }

    public void showPauseIcon() {
        if (playProgressView != null) {
            playProgressView.setImageResource(R.drawable.icon_audio_pause);
            playProgressView.setProgress(0.0f);
        }
    }

    /**
     * Returns the last value given to the progress view, or 0 if that view is absent.
     */
    public float getPlayProgress() {
        float progress = 0;
        if (playProgressView != null) {
            progress = playProgressView.getProgress();
        }
        return progress;
    }

    public interface AudioClickListener{
        void onCloseClicked();
        void onListClicked();
        void onPlayClicked();
    }

    public void setOnAudioClickListener(AudioClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * The close branch resets the icon and ring before notifying, so the bar shows the play icon
     * with zero progress even without a listener. List and play clicks do nothing when no listener
     * is set.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.audio_close :
            case R.id.audio_close_ly :
                showPlayIcon();
                if (clickListener != null) {
                    clickListener.onCloseClicked();
                }
                break;
            case R.id.audio_list :
                if (clickListener != null) {
                    clickListener.onListClicked();
                }
                break;
            case R.id.audio_play:
            case R.id.audio_play_ly:
                if (clickListener != null) {
                    clickListener.onPlayClicked();
                }
                break;
            default:
                break;
        }
    }
}
