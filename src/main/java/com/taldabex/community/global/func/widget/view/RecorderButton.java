/*
 * Turns a button into a tap-to-toggle voice recording control that tells a listener when recording
 * starts and how it ends. A first tap records the start time, vibrates, plays a cue and switches
 * to the recording background. A second tap, or dragging out of bounds while recording, switches
 * to the cancel look and reports a cancel. Callers end a session through stopRecording, which
 * measures the elapsed time and reports a too-short, normal or cancelled result before returning
 * to idle. setState keeps the logical state field and the background drawable in step.
 */
package com.taldabex.community.global.func.widget.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.taldabex.community.R;

import com.welvetec.opendoor.utils.VibratorUtils;

/**
 * 录制按钮
 * 第一次点击时开始录音，第二次点击取消录音
 */
public class RecorderButton extends Button {

    private Context hostContext;

    /**
     * 逻辑上的状态
     */
    private static final int STATE_IDLE = 1;
    private static final int STATE_RECORDING = 2;
    private static final int STATE_CANCEL = 3;

    /**
     * Changed through setState so that the background follows; reset writes this field directly
     * without touching the background.
     */
    private int state = STATE_IDLE;

    /**
     * 按住状态
     */
    private boolean pressed = false;

    /**
     * 手指移出按钮范围的容差距离，超出则取消
     */
    private static final int MOVE_TOLERANCE = 50;

    /**
     * 视图上的状态/UI上的状态
     */
    private int idleBackground = R.drawable.manager_icon_vioce_white;

    private int recordBackground = R.drawable.manager_icon_vioce;

    private int cancelBackground = R.drawable.manager_icon_vioce_white;

    /**
     * 是否正在录音
     */
    private boolean recording;

    private RecorderStateListener stateListener;

    /**
     * 录制时间
     */
    private float recordTime;

    private long startTime;

    /**
     * 最小录制持续时间seconds
     */
    private float minDuration = 2f;

    public RecorderButton(Context context) {
        super(context);
        init(context);
    }

    public RecorderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RecorderButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 修改按钮点击状态
     */
    private void setState(int state) {
        // Skipping unchanged states avoids reapplying the same background on every move event.
        if (this.state != state) {
            Log.e("UI", "修改按钮状态");
            this.state = state;
            switch (state) {
                case STATE_IDLE:
                    Log.e("UI", "恢复默认");
                    setBackgroundResource(idleBackground);
                    break;
                case STATE_RECORDING:
                    Log.e("UI", "录音");
                    setBackgroundResource(recordBackground);
                    break;
                case STATE_CANCEL:
                    Log.e("UI", "取消");
                    setBackgroundResource(cancelBackground);
                    break;
            }
        }

    }

    /**
     * 恢复初始状态
     */
    private void reset() {
        pressed = false;
        recording = false;
        recordTime = 0;
        state = STATE_IDLE;
    }

    /**
     * 判断是否滑动到取消录制的位置
     */
    private boolean isOutOfBounds(int x, int y) {
        Log.e("UI", "getWidth＝" + getWidth() + "---getHeight=" + getHeight());
        // Horizontally, any point outside the width counts as out, while vertically a 50 px band
        // is allowed: with a height of 100, y = 140 stays in and y = 160 is out.
        if (x < 0 || x > getWidth() || y < -MOVE_TOLERANCE || y > getHeight() + MOVE_TOLERANCE) {
            return true;//取消状态
        }
        return false;
    }

    /**
     * 停止录制
     */
    public void stopRecording() {
        if (!recording) {
            setState(STATE_IDLE);
            reset();//恢复一次默认状态
            return;
        }
        // Elapsed time in seconds. For example, starting at 10000 ms and stopping at 11500 ms
        // gives 1.5, which is under the 2-second minimum, so the result is reported as invalid.
        recordTime = (System.currentTimeMillis() - startTime) / 1000f;
        if (!pressed || recordTime < this.minDuration) {
            //太短录制，不发送录音
            pressed = false;
            // Sounds play only when a listener is set, in each of these branches.
            if (stateListener != null) {
                playSound(R.raw.fy);
                stateListener.onFinish(true, false);//非合法,暂停
            }

        } else if (STATE_RECORDING == state) {
            //正常结束
            if (stateListener != null) {
                playSound(R.raw.gj);
                stateListener.onFinish(false, false);
            }
        } else if (STATE_CANCEL == state) {
            //取消录制
            if (stateListener != null) {
                playSound(R.raw.fy);
                stateListener.onFinish(false, true);

            }
        }
        // setState must run before reset. Because reset sets state to idle directly, calling reset
        // first would make setState see no change and leave the old background showing.
        setState(STATE_IDLE);
        reset();
    }


    private void playSound(int resId) {
        // Each cue gets its own player, which is released when playback completes.
        MediaPlayer player = MediaPlayer.create(hostContext, resId);
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        player.start();
    }

    public void init(Context context) {
        this.hostContext = context;
        //原始背景
        setBackgroundResource(idleBackground);

        //点击事件
        setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!recording) {
                    // 开始录音
                    recording = true;
                    pressed = true;
                    startTime = System.currentTimeMillis();
                    VibratorUtils.vibrate(hostContext, 60L);
                    if (stateListener != null) {
                        stateListener.onStart();
                    }
                    playSound(R.raw.fx);
                    setState(STATE_RECORDING);

                } else {
                    // A second tap while recording cancels. Recording is cleared, so a later
                    // stopRecording takes its early idle path without reporting a second time.
                    recording = false;
                    setState(STATE_CANCEL);
                    if (stateListener != null) {
                        stateListener.onFinish(false, true);
                    }

                }


            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();
        Log.e("UI", "x=" + x + "  ,y=" + y);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                Log.e("UI", "ACTION_DOWN");
                if (recording) {
                    setState(STATE_RECORDING);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                Log.e("UI", "ACTION_MOVE");
                if (recording) {
                    // Each move event that lands out of bounds while recording notifies the
                    // listener of a cancel; moving back inside only restores the recording look.
                    if (isOutOfBounds(x, y)) {
                        setState(STATE_CANCEL);

                        //取消录制通知
                        if (stateListener != null) {
                            stateListener.onFinish(false, true);
                        }

                    } else {
                        setState(STATE_RECORDING);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                Log.e("UI", "ACTION_UP");
                break;
        }

        // Returning the base result keeps normal press and click handling, so the click listener
        // still toggles recording.
        return super.onTouchEvent(event);
    }

    /**
     * 录音控制接口
     */
    public interface RecorderStateListener {

        void onStart();


        /**
         * @param invalid 是否录音无效
         * @param cancel  是否是取消操作
         */
        void onFinish(boolean invalid, boolean cancel);
    }

    /**
     * 设置录音监听
     *
     * @param listener 录音监听接口
     */
    public void setRecorderStateListener(RecorderStateListener listener) {
        this.stateListener = listener;
    }

}
