/*
 * A countdown driven by one Handler message type that calls onTick about once per interval and
 * onFinish when the end time is reached; it can be paused and resumed. start fixes an end time on
 * the elapsedRealtime clock, and each message recomputes the time left from it and schedules the
 * next one. pause cancels pending messages and records the clock, and resume moves the end time
 * later by the time spent paused. State changes and the handler both hold the object's monitor.
 */
package cn.lorbevio.taldabex.igosdk.mvp.widget;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

public abstract class PausableCountDownTimer {
    /**
     * elapsedRealtime at which the countdown should stop.
     */
    private long stopTimeInFuture;

    /**
     * 用于暂停
     */
    private long pauseTime;

    private final long millisInFuture; // 一共要经历多长毫秒数

    /**
     * 计数间隔 eg. 1000
     */
    private final long countDownInterval; // 倒计时间隔，如每隔1s发出一次回调

    private final String tag = "CustomCountDownTimer";

    private boolean isCancelled = false;

    private boolean isPaused = false;


    public PausableCountDownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    /**
     * Callback fired on regular interval.
     *
     * @param millisUntilFinished The amount of time until finished.
     */
    public abstract void onTick(long millisUntilFinished);

    /**
     * Callback fired when the time is up.
     */
    public abstract void onFinish();

    /**
     * Cancel the countdown.
     */
    public final synchronized void cancel() {

        isCancelled = true;
        // Pending messages are removed, and isCancelled makes any that still arrive return without
        // ticking.
        handler.removeMessages(1);

    }

    public final synchronized void pause() {

        cancel();
        pauseTime = SystemClock.elapsedRealtime();
        isPaused = true;
    }

    /**
     * Resume the countdown.
     *
     */
    public final synchronized void resume() {


        isPaused = false;
        isCancelled = false;

        // The end time shifts by the paused span. Paused with 4000 ms left and resumed 3000 ms
        // later, the end moves 3000 ms later, so 4000 ms still remain.
        stopTimeInFuture += SystemClock.elapsedRealtime() - pauseTime;


        String message = "mStopTimeInFuture: " + this.stopTimeInFuture;

        handler.sendMessage(handler.obtainMessage(1));
    }

    /**
     * Start the countdown.
     */
    public synchronized final PausableCountDownTimer start() {


        isCancelled = false;
        isPaused = false;

        // A zero or negative duration calls onFinish synchronously on the caller's thread, and no
        // message is sent.
        if (millisInFuture <= 0) {
            onFinish();
            return this;
        }


        stopTimeInFuture = SystemClock.elapsedRealtime() + millisInFuture;

        handler.sendMessage(handler.obtainMessage(1));
        return this;
    }

    /**
     * Created with the no-argument constructor, the handler binds to the Looper of the thread that
     * constructs the timer. Construction therefore needs a thread with a Looper, and all callbacks
     * run on that thread.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {


            synchronized (PausableCountDownTimer.this) {

                if (isCancelled) {
                    return;
                }

                if (isPaused) {
                    return;
                }

                long millisLeft = stopTimeInFuture - SystemClock.elapsedRealtime();

                String message = "millisLeft: " + millisLeft;


                if (millisLeft <= 0) {
                    onFinish();
                } else if (millisLeft < countDownInterval) {
                    // no tick, just delay until done
                    //当剩余的时间小于时间间隔
                    sendMessageDelayed(obtainMessage(1), millisLeft);

                } else {

                    long lastTickStart = SystemClock.elapsedRealtime();


                    //回调
                    onTick(millisLeft);

                    // The delay counts from before onTick, so onTick's own runtime is subtracted.
                    // With a 1000 ms interval and an onTick that takes 2500 ms, delay starts at
                    // -1500; the loop raises it to -500 and then to 500, skipping the missed
                    // ticks.
                    long delay = lastTickStart + countDownInterval - SystemClock.elapsedRealtime();

                    // special case: user's onTick took more than interval to
                    // complete, skip to next interval

                    //当处理时间大于时间间隔时，跳过。
                    while (delay < 0) delay += countDownInterval;

                    sendMessageDelayed(obtainMessage(1), delay);
                }
            }
        }
    };


}
