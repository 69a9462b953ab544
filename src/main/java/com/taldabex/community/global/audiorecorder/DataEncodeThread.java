package com.taldabex.community.global.audiorecorder;

import android.media.AudioRecord;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;

/**
 * Encodes the recorded PCM into MP3 on its own thread: each period notification of the
 * AudioRecord takes what the recorder put into the ring buffer, encodes it with SimpleLame and
 * writes it to the file; message 1 on its handler encodes the rest, flushes the encoder and ends
 * the thread.
 */
public class DataEncodeThread extends Thread implements AudioRecord.OnRecordPositionUpdateListener {

    private static final int MSG_STOP = 1;

    private final RingBuffer ringBuffer;
    private final FileOutputStream os;
    private final byte[] buffer;
    private final byte[] mp3Buffer;
    private final CountDownLatch handlerReady = new CountDownLatch(1);
    private Handler handler;
    private volatile boolean isQuit;

    public DataEncodeThread(RingBuffer ringBuffer, FileOutputStream os, int bufferSize) {
        this.ringBuffer = ringBuffer;
        this.os = os;
        this.buffer = new byte[bufferSize];
        // LAME's worst case: 1.25 * samples + 7200 bytes.
        this.mp3Buffer = new byte[(int) (7200 + (bufferSize / 2) * 1.25)];
    }

    @Override
    public void run() {
        Looper.prepare();
        handler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_STOP) {
                    while (processData() > 0) {
                        // encode what is left
                    }
                    flushAndRelease();
                    Looper.myLooper().quit();
                }
            }
        };
        handlerReady.countDown();
        Looper.loop();
    }

    /** The handler of this thread; waits until the thread has made it. */
    public Handler getHandler() {
        try {
            handlerReady.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return handler;
    }

    public boolean getIsQuit() {
        return isQuit;
    }

    @Override
    public void onMarkerReached(AudioRecord recorder) {
    }

    @Override
    public void onPeriodicNotification(AudioRecord recorder) {
        processData();
    }

    /** Encodes what the ring buffer holds; returns the number of PCM bytes taken. */
    private int processData() {
        int bytes = ringBuffer.read(buffer, buffer.length);
        if (bytes > 0) {
            int samples = bytes / 2;
            short[] pcm = new short[samples];
            for (int i = 0; i < samples; i++) {
                pcm[i] = (short) ((buffer[2 * i] & 0xff) | (buffer[2 * i + 1] << 8));
            }
            int encoded = SimpleLame.encode(pcm, pcm, samples, mp3Buffer);
            write(encoded);
        }
        return bytes;
    }

    private void flushAndRelease() {
        write(SimpleLame.flush(mp3Buffer));
        SimpleLame.close();
        isQuit = true;
    }

    private void write(int length) {
        if (length > 0) {
            try {
                os.write(mp3Buffer, 0, length);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
