/*
 * Plays one call or notification tone at a time from classpath media assets, each on its own
 * thread through AudioTrackPlayer. Every play method first stops the current tone, then starts a
 * new player whose sample rate and channel layout suit that clip, and sets whether it loops. The
 * idle flag lets only one player start until stopPlayer releases it.
 */
package com.taldabex.zxj.call.tone;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;

import java.util.concurrent.atomic.AtomicBoolean;

public class RingtonePlayer {

    private static final String TAG = "b";
    private AudioTrackPlayer player;
    private Context context;
    /**
     * True when no player has been started since the last stopPlayer. The finish listener leaves
     * it unchanged, so a clip that ends by itself keeps it false until stopPlayer runs.
     */
    private AtomicBoolean idle = new AtomicBoolean(true);
    /**
     * Read when a player is created, so setStreamType affects only tones started afterwards.
     */
    private int streamType = AudioManager.STREAM_RING;

    public RingtonePlayer(Context context) {
        this.context = context;
    }

    /**
     * The int argument reaches AudioTrackPlayer's sample-rate parameter. If idle is already false,
     * this returns null without starting anything. Each started player ends after its current pass
     * once 45 seconds have passed.
     */
    private AudioTrackPlayer startPlayer(int mediaResId, int channel, String path) {
        if (idle.compareAndSet(true, false)) {
            AudioTrackPlayer player = new AudioTrackPlayer(context, streamType, mediaResId, channel, path);
            player.setPlayTimeout(45 * 1000);
            player.setListener(new AudioTrackPlayer.OnFinishedListener() {
                @Override
                public void onFinished() {

                }
            });
            new Thread(player).start();
            return player;
        }
        return null;
    }

    public AudioTrackPlayer getPlayer() {
        return player;
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    public void playBusy() {
        stopPlayer(true);
        player = startPlayer(16000, AudioFormat.CHANNEL_OUT_MONO, "/assets/media/busy.wav");
        player.setLooping(false);
    }

    public void playCallIn() {
        stopPlayer(true);
        player = startPlayer(22050, AudioFormat.CHANNEL_OUT_MONO, "/assets/media/call_in.wav");
        // Looping is set just after the thread starts; the player reads the flag only at the end
        // of each pass, so it still governs the repeat.
        player.setLooping(true);
    }

    public void playCallOut() {
        stopPlayer(true);
        player = startPlayer(8000, AudioFormat.CHANNEL_OUT_MONO, "/assets/media/call_out.wav");
        player.setLooping(true);
    }

    public void playCallWy() {
        stopPlayer(true);
        player = startPlayer(44100, AudioFormat.CHANNEL_OUT_STEREO, "/assets/media/call_wy.wav");
        player.setLooping(false);
    }

    public void playHangup() {
        stopPlayer(true);
        player = startPlayer(44100, AudioFormat.CHANNEL_OUT_MONO, "/assets/media/hangup.wav");
        player.setLooping(false);
    }

    public void playMessage() {
        stopPlayer(true);
        player = startPlayer(44100, AudioFormat.CHANNEL_OUT_STEREO, "/assets/media/message.wav");
        player.setLooping(false);
    }

    public void playNewCall() {
        stopPlayer(true);
        idle.set(true);
        player = startPlayer(8000, AudioFormat.CHANNEL_OUT_MONO, "/assets/media/new_call.wav");
        player.setLooping(false);
    }

    public void playNoAnswer() {
        stopPlayer(true);
        player = startPlayer(16000, AudioFormat.CHANNEL_OUT_MONO, "/assets/media/no_answer.wav");
        player.setLooping(false);
    }

    public void playTaldabex() {
        stopPlayer(true);
        player = startPlayer(44100, AudioFormat.CHANNEL_OUT_STEREO, "/assets/media/taldabex.wav");
        player.setLooping(false);
    }


    public void playRingBusy() {
        stopPlayer(true);
        player = startPlayer(8000, AudioFormat.CHANNEL_OUT_MONO, "/assets/media/ring_busy.wav");
        player.setLooping(false);
    }

    public void playUnableToConnect() {
        stopPlayer(true);
        player = startPlayer(16000, AudioFormat.CHANNEL_OUT_MONO, "/assets/media/unabletoconnect.wav");
        player.setLooping(false);
    }

    public void playUnlock() {
        stopPlayer(true);
        player = startPlayer(44100, AudioFormat.CHANNEL_OUT_STEREO, "/assets/media/unlock.wav");
        player.setLooping(false);
    }

    /**
     * With atNow true, any current player is stopped; with false, only a looping one is, and a
     * one-shot clip plays to its end. Either way the reference is dropped and idle becomes true,
     * but only when idle was false.
     */
    public void stopPlayer(boolean atNow) {
        String msg = "stop atNow == " + atNow;
        if (idle.compareAndSet(false, true)) {
            if (null != player) {
                String msg1 = "isLoop == " + player.isLooping();
                if (atNow) {
                    player.stop();
                } else if (player.isLooping()) {
                    player.stop();
                }

                player = null;

            }
        }
    }
}
