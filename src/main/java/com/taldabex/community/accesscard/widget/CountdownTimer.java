/*
 * Counts down once per second on a background thread and posts tick and finish callbacks through a
 * Handler on the main looper, so listeners run on the UI thread. start2 calls onStart on the
 * caller's thread, then the worker posts onTick for each value at or below threshold and one
 * onFinish at the end.
 */
package com.taldabex.community.accesscard.widget;

import android.os.Handler;
import android.os.Looper;

public class CountdownTimer {
    public int total;
    public int threshold;
    Listener listener;
    Handler handler;
    private int remaining = 0;
    /**
     * Volatile so the worker thread sees increments made by later start2 calls on another thread.
     */
    private volatile int generation = 0;

    public CountdownTimer(int total) {
        // With threshold equal to total every tick is reported, since remaining after its
        // decrement is always below total.
        this(total, total);
    }

    private CountdownTimer(int total, int threshold) {
        this.total = total;
        this.threshold = threshold;
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * The only public way to set a threshold below total; with total 60 and threshold 10 the
     * listener gets ticks 10 down to 0, eleven calls.
     */
    public static CountdownTimer create(int total, int threshold) {
        return new CountdownTimer(total, threshold);
    }

    public void reset() {
        this.remaining = this.total;
    }

    public void start2(final Listener listener) {
        this.listener = listener;
        if (null != listener) {
            listener.onStart();
        }

        // Callbacks read the field so that stop() silences a running countdown
        final int gen = ++generation;
        new Thread() {
            @Override
            public void run() {
                remaining = total;
                // Post-decrement: for total 3 the test sees 3, 2, 1 and the body sees 2, 1, 0, so
                // three ticks about a second apart, the first posted at once.
                while (gen == generation && remaining-- > 0) {
                    try {
                        if (remaining <= threshold && null != CountdownTimer.this.listener) {
                            // Copied into a final local because remaining keeps changing before
                            // the posted Runnable runs.
                            final int value = remaining;
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Listener current = CountdownTimer.this.listener;
                                    if (null != current) {
                                        current.onTick(value);
                                    }
                                }
                            });
                        }
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // onFinish is posted only if no later start2 replaced this run and the listener is
                // still set; it is checked again on the main thread because stop may run after the
                // post.
                if (gen == generation && null != CountdownTimer.this.listener) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (null != CountdownTimer.this.listener) {
                                CountdownTimer.this.listener.onFinish();
                            }

                        }
                    });
                }
            }
        }.start();
    }

    public void stop() {
        listener = null;
        // Zeroing remaining makes the worker's next loop test fail.
        remaining = 0;
    }

    public interface Listener {

        void onStart();

        void onTick(int remaining);

        void onFinish();
    }
}
