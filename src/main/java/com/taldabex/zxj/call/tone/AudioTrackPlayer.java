/*
 * Plays raw 16-bit PCM bytes from a classpath asset, an Android raw resource or a file through a
 * streaming AudioTrack, on whichever thread runs it. run raises the thread priority and loops:
 * each pass builds a fresh track, streams the whole source, then stops and releases the track.
 * Looping repeats passes one second apart until stop, the timeout or looping turns off. stop only
 * clears flags, which the streaming and loop checks pick up. The listener is called after the loop
 * ends without an exception.
 */
package com.taldabex.zxj.call.tone;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.InputStream;

public class AudioTrackPlayer implements Runnable {

    private static final String TAG = "AudioTrackPlayer";
    private static final String RAW_PREFIX = "/raw/";
    //default
    private static int DEFAULT_SAMPLE_RATE = 11025;
    private AudioTrack track;
    private int streamType;
    private int sampleRate;
    private int channelConfig;
    private String source;
    private int minBufferSize;
    /**
     * Starts true in the constructors, so isPlaying reports true even before run. stop clears it
     * from another thread, which is why it is volatile.
     */
    private volatile boolean playing;
    /**
     * Bytes read from the source and written to the track per chunk, so a stop takes effect within
     * one 4096-byte chunk.
     */
    private final int bufferSize = 1024 * 4;
    private Context context;
    private OnFinishedListener listener;
    private volatile boolean looping;
    private float leftVolume = -1;
    private float rightVolume = -1;
    /**
     * -1 means no time limit; see playLoop.
     */
    private int playTimeoutMs = -1;

    public AudioTrackPlayer(Context context, String uri) {
        this(context, AudioManager.STREAM_MUSIC, DEFAULT_SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO, uri);
    }

    public AudioTrackPlayer(Context context, int sampleRate, String uri) {
        this(context, AudioManager.STREAM_MUSIC, sampleRate, AudioFormat.CHANNEL_OUT_MONO, uri);
    }

    public AudioTrackPlayer(Context context, int streamType, int sampleRate, int channelConfig, int resId) {
        this.streamType = streamType;
        this.context = context;
        this.sampleRate = sampleRate;
        this.channelConfig = channelConfig;
        // Encodes the resource id in the source path; streamData recognises the prefix and parses
        // the id back.
        source = RAW_PREFIX + resId;
        this.playing = true;
    }

    public AudioTrackPlayer(Context context, int streamType, int sampleRate, int channelConfig, String uri) {
        this.streamType = streamType;
        this.context = context;
        this.sampleRate = sampleRate;
        this.channelConfig = channelConfig;
        source = uri;
        this.playing = true;
    }

    private void playLoop() throws InterruptedException {
        try {
            String msg = "playTimeout == " + playTimeoutMs;
            final long timeStart = System.currentTimeMillis();
            boolean timeout = false;
            while (playing) {
                initTrack(context);
                track.play();
                streamData();
                track.stop();
                track.release();

                // The timeout counts from the start of the first pass and is checked only between
                // passes, so a running pass always finishes. With 45000 ms and 20-second passes,
                // the third pass starts at about 42 s and is the last.
                timeout = playTimeoutMs == -1 ? false : ((System.currentTimeMillis() - timeStart) > playTimeoutMs);
                if (looping && !timeout) {
                    Thread.sleep(1000);
                } else {
                    break;
                }
            }
            // If an exception escapes the loop, the catch below skips this line and the listener
            // is not called.
            playing = false;
            if (null != listener) {
                listener.onFinished();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initTrack(Context context) {
        minBufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
        String msg = "get minBufferSize : " + minBufferSize;
        track = new AudioTrack(streamType, sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT, minBufferSize, AudioTrack.MODE_STREAM);
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int curVol = audioManager.getStreamVolume(streamType);
        String msg1 = "curVol == " + curVol;
        // Volumes start at -1, so a track keeps its default volume unless setVolume was given two
        // positive values.
        if (leftVolume > 0 && rightVolume > 0) {
            track.setStereoVolume(leftVolume, rightVolume);
        }
    }

    private void streamData() throws InterruptedException {
        InputStream inStream = null;
        DataInputStream dis = null;
        try {
            byte[] mPCMBuffer = new byte[bufferSize];
            // Paths starting with /assets/ are read from the classpath, /raw/<id> from the app's
            // raw resources, and anything else as a file path.
            if (source.startsWith("/assets/")) {
                inStream = getClass().getResourceAsStream(source);
            } else if (source.startsWith(RAW_PREFIX)) {
                int resId = Integer.valueOf(source.replace(RAW_PREFIX, ""));
                inStream = context.getResources().openRawResource(resId);
            } else {
                inStream = new FileInputStream(source);
            }
            dis = new DataInputStream(inStream);
            int readCount = 0;
            // Bytes go to the track unparsed, including any file header. The playing flag is
            // checked after each read, so stop ends the pass early.
            while ((readCount = dis.read(mPCMBuffer, 0, mPCMBuffer.length)) > -1 && playing) {
                track.write(mPCMBuffer, 0, readCount);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    e.toString();
                }
            }
            if (dis != null) {
                try {
                    dis.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    e.toString();
                }
            }
        }
    }

    public boolean isLooping() {
        return looping;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setListener(OnFinishedListener l) {
        listener = l;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setPlayTimeout(int timeout) {
        playTimeoutMs = timeout;
    }

    public void setVolume(float left, float right) {
        this.leftVolume = left;
        this.rightVolume = right;
        // The values are also kept for initTrack, which applies them to every later track.
        if (track != null) {
            track.setStereoVolume(this.leftVolume, this.rightVolume);
        }
    }

    public void stop() {
        looping = false;
        playing = false;
    }

    @Override
    public void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
        try {
            playLoop();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public interface OnFinishedListener {
        /**
         * called when play completed
         */
        void onFinished();
    }
}
