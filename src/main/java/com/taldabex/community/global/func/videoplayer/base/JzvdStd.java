/*
 * Standard player view built on Jzvd. It inflates its own layout, keeps the views it needs in
 * public fields, shows the title passed to setUp, and sends taps on the start and back buttons to
 * onClickStart and exitHostActivity. updateViews turns the current playback state into what is
 * shown: the thumbnail, the darkening cover, the loading overlay and the play or pause icon. The
 * fields stay null until init has run, so setUp and updateViews need it to run first.
 */
package com.taldabex.community.global.func.videoplayer.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.community.R;

/**
 * The standard player: a cover picture, a title bar with a back button, and a start button that
 * shows play or pause. coverView darkens the picture until the video plays; overlayView lies over
 * the whole player while it loads.
 */
public class JzvdStd extends Jzvd implements View.OnClickListener {

    public ImageView startButton;
    public ImageView thumbImageView;
    public ImageView backButton;
    public TextView titleTextView;
    public View coverView;
    public View overlayView;

    public JzvdStd(Context context) {
        super(context);
    }

    public JzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        // The layout is inflated into this view itself, so each findViewById below searches it;
        // surfaceContainer is a field of Jzvd.
        inflate(context, R.layout.jz_layout_std, this);
        surfaceContainer = findViewById(R.id.jz_surface_container);
        startButton = findViewById(R.id.jz_start);
        thumbImageView = findViewById(R.id.jz_thumb);
        backButton = findViewById(R.id.jz_back);
        titleTextView = findViewById(R.id.jz_title);
        coverView = findViewById(R.id.jz_cover);
        overlayView = findViewById(R.id.jz_overlay);
        startButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void setUp(String url, String title, int screen, Class<? extends JZMediaInterface> mediaInterfaceClass) {
        super.setUp(url, title, screen, mediaInterfaceClass);
        titleTextView.setText(title);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.jz_start) {
            onClickStart();
        } else if (v.getId() == R.id.jz_back) {
            exitHostActivity();
        }
    }

    @Override
    protected void updateViews() {
        // Paused counts as started, so the thumbnail stays hidden while paused but the cover comes
        // back. In STATE_PAUSE the thumbnail and overlay are gone and the cover and play icon
        // show; in STATE_PREPARING the thumbnail, cover and overlay all show.
        boolean started = currentState == STATE_PLAYING || currentState == STATE_PAUSE;
        thumbImageView.setVisibility(started ? GONE : VISIBLE);
        coverView.setVisibility(currentState == STATE_PLAYING ? GONE : VISIBLE);
        overlayView.setVisibility(currentState == STATE_PREPARING ? VISIBLE : GONE);
        startButton.setImageResource(currentState == STATE_PLAYING
                ? R.drawable.icon_audio_pause : R.drawable.icon_audio_play);
    }
}
