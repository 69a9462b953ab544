package com.taldabex.community.global.func.videoplayer.base;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A video player view: setUp gives it the url, the title, the screen and the media engine class;
 * startVideo shows the picture on a TextureView inside surfaceContainer and plays it once the
 * engine is prepared. Only one player plays at a time: currentJzvd is the one that started last,
 * and releaseAllVideos stops it. Subclasses draw the controls from the state callbacks.
 */
public abstract class Jzvd extends FrameLayout implements TextureView.SurfaceTextureListener {

    public static final int STATE_NORMAL = 1;
    public static final int STATE_PREPARING = 2;
    public static final int STATE_PLAYING = 4;
    public static final int STATE_AUTO_COMPLETE = 5;
    public static final int STATE_PAUSE = 6;
    public static final int STATE_ERROR = 7;

    public static final int SCREEN_NORMAL = 1;

    /** The player that started last, or null once released. */
    public static Jzvd currentJzvd;
    /**
     * The state the host screen wants for the player when its picture comes back: STATE_PAUSE
     * while the screen is paused keeps a returning surface from restarting playback.
     */
    public static int pendingState = STATE_NORMAL;
    /** The screen the host screen shows the player on. */
    public static int pendingScreen = SCREEN_NORMAL;

    public int currentState = STATE_NORMAL;
    public int screen = SCREEN_NORMAL;
    public String url;
    public String title;
    public JZMediaInterface mediaInterface;
    public FrameLayout surfaceContainer;

    private Class<? extends JZMediaInterface> mediaInterfaceClass;
    private TextureView textureView;
    private Surface surface;

    public Jzvd(Context context) {
        super(context);
        init(context);
    }

    public Jzvd(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /** Inflates the layout and finds surfaceContainer and the controls. */
    protected abstract void init(Context context);

    public void setUp(String url, String title, int screen, Class<? extends JZMediaInterface> mediaInterfaceClass) {
        this.url = url;
        this.title = title;
        this.screen = screen;
        this.mediaInterfaceClass = mediaInterfaceClass;
        onStateNormal();
    }

    /** Starts, pauses or resumes, depending on the state. */
    public void onClickStart() {
        if (url == null) {
            return;
        }
        if (currentState == STATE_NORMAL || currentState == STATE_AUTO_COMPLETE || currentState == STATE_ERROR) {
            startVideo();
        } else if (currentState == STATE_PLAYING) {
            mediaInterface.pause();
            onStatePause();
        } else if (currentState == STATE_PAUSE) {
            mediaInterface.start();
            onStatePlaying();
        }
    }

    /** Stops the player that plays now, makes this one current and starts loading the url. */
    public void startVideo() {
        if (currentJzvd != null && currentJzvd != this) {
            currentJzvd.reset();
        }
        currentJzvd = this;
        releaseMedia();
        try {
            mediaInterface = mediaInterfaceClass.getConstructor(Jzvd.class).newInstance(this);
        } catch (Exception e) {
            onStateError();
            return;
        }
        surfaceContainer.removeAllViews();
        textureView = new TextureView(getContext());
        textureView.setSurfaceTextureListener(this);
        surfaceContainer.addView(textureView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        onStatePreparing();
    }

    /** Called by the engine when the video can play. */
    public void onPrepared() {
        if (pendingState == STATE_PAUSE) {
            onStatePause();
            return;
        }
        mediaInterface.start();
        onStatePlaying();
    }

    public void onStateNormal() {
        currentState = STATE_NORMAL;
        updateViews();
    }

    public void onStatePreparing() {
        currentState = STATE_PREPARING;
        updateViews();
    }

    public void onStatePlaying() {
        currentState = STATE_PLAYING;
        updateViews();
    }

    public void onStatePause() {
        currentState = STATE_PAUSE;
        updateViews();
    }

    public void onStateAutoComplete() {
        currentState = STATE_AUTO_COMPLETE;
        updateViews();
    }

    public void onStateError() {
        currentState = STATE_ERROR;
        updateViews();
    }

    /** Shows the controls of currentState. */
    protected abstract void updateViews();

    /** Puts the controls back to the state before the first start. */
    public void resetVideoViews() {
        surfaceContainer.removeAllViews();
        onStateNormal();
    }

    /** Leaves the screen that hosts the player; the host decides what that means. */
    public void exitHostActivity() {
    }

    /** Releases the engine and shows the player as not started. */
    public void reset() {
        releaseMedia();
        resetVideoViews();
    }

    public static void releaseAllVideos() {
        if (currentJzvd != null) {
            currentJzvd.reset();
            currentJzvd = null;
        }
    }

    private void releaseMedia() {
        if (mediaInterface != null) {
            mediaInterface.release();
            mediaInterface = null;
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        if (mediaInterface != null && surface == null) {
            surface = new Surface(surfaceTexture);
            mediaInterface.prepare(url, surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // The engine's player drew into the dead surface: it goes too, and a returning texture
        // prepares the url again on the new surface.
        if (surface != null) {
            if (mediaInterface != null) {
                mediaInterface.release();
            }
            surface.release();
            surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
