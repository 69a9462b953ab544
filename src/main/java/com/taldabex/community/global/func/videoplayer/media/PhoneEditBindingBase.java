/*
 * Media engine for Jzvd on the system MediaPlayer. prepare builds a fresh player, connects its
 * prepared, completion and error callbacks to the matching Jzvd methods, and starts asynchronous
 * loading onto the given surface. start, pause and isPlaying act on that player. release frees it
 * and drops the reference, after which the other calls do nothing and isPlaying reports false.
 */
package com.taldabex.community.global.func.videoplayer.media;

import android.media.MediaPlayer;
import android.view.Surface;

import com.taldabex.community.global.func.videoplayer.base.JZMediaInterface;
import com.taldabex.community.global.func.videoplayer.base.Jzvd;

/**
 * The player's media engine on the system MediaPlayer: it loads the url asynchronously and tells
 * the player when the video is prepared, has played to its end, or failed.
 */
public class PhoneEditBindingBase extends JZMediaInterface {

    private MediaPlayer mediaPlayer;

    public PhoneEditBindingBase(Jzvd jzvd) {
        super(jzvd);
    }

    @Override
    public void prepare(String url, Surface surface) {
        // A new player on each call; the listeners are set before prepareAsync so that none of its
        // callbacks can be missed.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                jzvd.onPrepared();
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                jzvd.onStateAutoComplete();
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                jzvd.onStateError();
                // Returning true marks the error as handled, so MediaPlayer does not also fire the
                // completion listener.
                return true;
            }
        });
        try {
            mediaPlayer.setSurface(surface);
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // Any exception while setting the surface or source, or while starting the load, is
            // reported to the player as an error rather than thrown.
            jzvd.onStateError();
        }
    }

    @Override
    public void start() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    @Override
    public void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    @Override
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Cleared so that later calls take the null branches instead of touching a released
            // player.
            mediaPlayer = null;
        }
    }
}
