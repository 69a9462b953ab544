/*
 * Plays one sound at a time from an AssetFileDescriptor through a single MediaPlayer that lives as
 * long as this object. The atomic playing flag ties play, stop and the prepared callback together.
 * play stops any current sound, resets the player, sets the flag and prepares asynchronously. The
 * callback starts playback only if the flag is still set, so a stop() that lands before
 * preparation finishes keeps the sound from starting.
 */
package com.taldabex.faceaccess.talk.ui.handler;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.PowerManager;

import java.util.concurrent.atomic.AtomicBoolean;

public class AudioPlayer {
    private static final String TAG = "QMediaPlayer";

    private final AtomicBoolean playing = new AtomicBoolean(false);
    private final MediaPlayer mediaPlayer = new MediaPlayer();

    /**
     * @param context
     * @param streamType {@link AudioManager}
     */
    public AudioPlayer(Context context, int streamType) {
        // API 21 and up take the stream type as the legacy stream type inside AudioAttributes;
        // older releases only accept setAudioStreamType.
        if (Build.VERSION.SDK_INT >= 21) {
            mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .setLegacyStreamType(streamType)
                    .build());
        } else {
            mediaPlayer.setAudioStreamType(streamType);
        }
        // Holds a partial wake lock during playback so the CPU keeps running with the screen off;
        // this needs the WAKE_LOCK permission.
        mediaPlayer.setWakeMode(context, PowerManager.PARTIAL_WAKE_LOCK);
    }

    public void play(final AssetFileDescriptor fd, final boolean loop) {
        try {
            stop();
            mediaPlayer.reset();
            if (playing.compareAndSet(false, true)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    mediaPlayer.setDataSource(fd);
                } else {
                    mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                }
                mediaPlayer.setLooping(loop);
                mediaPlayer.prepareAsync();
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        if (playing.get()) {
                            mp.start();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // Runs on every path, including failures, so the caller must not reuse fd after
                // play returns.
                fd.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void stop() {
        if (playing.compareAndSet(true, false)) {
            try {
                mediaPlayer.stop();
                mediaPlayer.reset();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
