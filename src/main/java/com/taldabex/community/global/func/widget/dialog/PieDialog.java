/*
 * Shows a pie-style progress ring in a dialog, with the angle driven by one of two modes chosen on
 * the Builder. In timer mode, show starts a java.util.Timer that steps the angle from 0 to 360
 * degrees and then wraps. In manual mode no timer runs, and callers set the angle through
 * setProgress. The dialog reads its Builder on each show and builds the PieView once per showing.
 * On dismiss it cancels the timer, resets the counter and drops the view, so the next show starts
 * over.
 */
package com.taldabex.community.global.func.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;

import com.taldabex.community.global.func.widget.dialog.views.PieView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * <p>
 * 饼图样式Dialog
 * </p>
 */
public class PieDialog extends BaseAnimationDialog {

    private PieView pieView;
    private Timer timer;
    private int frameIndex = 0;
    private Builder builder;

    /**
     * Converts a fraction to degrees, e.g. 0.25 gives 90. The call is ignored in timer mode and
     * whenever no view exists, that is, before show or after dismiss.
     */
    public void setProgress(float u){
        if (builder.mode==DialogConstants.MODE_MANUAL){
            if (pieView!=null){
                pieView.setProgressAngle(u*360);
            }
        }
    }

    @Override
    public void show() {
        if (pieView==null){
            // The side length is screen width times scale, e.g. 1080 × 0.25 = 270 px.
            int size = (int) (getScreenWidth(builder.context) * builder.scale);
            //新建动画专用View
            pieView = new PieView(builder.context, size,
                    builder.color,
                    builder.startRatio,
                    builder.ringWidth,
                    builder.gap,
                    builder.borderRatio,
                    builder.segments,
                    builder.ringColor,
                    builder.innerRatio,
                    builder.fillColor,
                    builder.fillRatio
            );
        }
        //设置自定义View
        super.setContentView(pieView);
        //显示
        super.show();
        //启动帧动画
        if (builder.mode== DialogConstants.MODE_TIMER){
            // Only timer mode schedules ticks; at 6.67 frames per second the interval is
            // (long)(1000/6.67) = 149 ms.
            long interval = (long) (1000f / builder.frameRate);
            // The old timer is cancelled first so repeated show calls do not run two tasks.
            if (timer!=null){
                timer.cancel();
            }
            timer = new Timer();
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    // Read once because dismiss nulls pieView while this task may still run on the
                    // Timer thread.
                    final PieView view = pieView;
                    if (view==null){
                        return;
                    }
                    // Using steps + 1 positions makes both ends reachable: with 100 steps the
                    // index runs 0 to 100 and the angle goes 0, 3.6, ..., 360 before wrapping to
                    // 0. steps must be above zero.
                    int index = frameIndex % (builder.steps + 1);
                    final float angle = (360f/builder.steps)*index;
                    // The view is drawn on the UI thread, so the angle is set there.
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            view.setProgressAngle(angle);
                        }
                    });
                    // Resetting on a wrap keeps frameIndex within 1 to steps + 1.
                    if (index==0){
                        frameIndex = 1;
                    }else {
                        frameIndex++;
                    }
                }
            }, interval, interval);
        }
    }

    /**
     * Private; instances come only from Builder.build.
     */
    private PieDialog(Builder builder){
        super(builder.context);
        this.builder = builder;

        // Stops the ticks and clears the view, so setProgress does nothing until the next show.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (timer!=null){
                    timer.cancel();
                    timer = null;
                }
                frameIndex = 0;
                pieView = null;
            }
        });
    }

    /**
     * Dialog成员属性配置表
     */
    public static class Builder {
        private Context context;                //上下文
        private float scale = 0.25f;             //Dialog相对于屏幕宽的缩放比
        private int color = Color.BLACK;
        private float ringWidth = 20f;
        private float startRatio = 0.5f;        //内圆相对于半径的比例
        private int ringColor = Color.WHITE;
        private float innerRatio = 0.9f;        //外圆比例
        private float gap = 0.2f;               //色条夹角所占比例
        private int segments = 3;               //颜色等分数
        private int fillColor = Color.WHITE;    //进度背景色
        private float fillRatio = 0.9f;         //进度背景比例
        private float borderRatio = 0.08f;      //进度边框宽度
        private float frameRate = 6.67f;            //帧数
        /**
         * Read only in timer mode, where the angle advances by 360 divided by this value on each
         * tick.
         */
        private int steps = 100;        //进度分段数
        /**
         * Checked in show and in setProgress. Any value other than MODE_TIMER starts no timer, and
         * only MODE_MANUAL lets setProgress act.
         */
        private int mode = DialogConstants.MODE_TIMER;          //计算模式
        /**
         * Dialog成员属性
         *
         * @param context 上下文
         */
        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Passed to the PieView unchanged, with no range check here.
         */
        public Builder setSegments(int segments) {
            this.segments = segments;
            return this;
        }

        /**
         * 设置Dialog相对于屏幕宽度的缩放比例
         *
         * @param scale Dialog宽度与屏幕宽度的比率
         * @return Builder对象
         */
        public Builder setScale(float scale) {
            this.scale = scale;
            return this;
        }
        /**
         * 设置帧率
         *
         * @param rate 帧率
         * @return Builder对象
         */
        public Builder setFrameRate(float rate) {
            this.frameRate = rate;
            return this;
        }
        /**
         * 设置进度计算模式
         *
         * DialogConstants.MODE_TIMER
         * DialogConstants.MODE_MANUAL
         *
         * @param mode 计算模式
         * @return Builder对象
         */
        public Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }
        /**
         * 设置色带内环相对于饼图半径的比例大小（内环半径/半径）
         *
         * @param ratio 比例大小
         * @return Builder对象
         */
        public Builder setStartRatio(float ratio) {
            this.startRatio = ratio;
            return this;
        }
        /**
         * 设置进度背景颜色
         *
         * @param color 背景颜色
         * @return Builder对象
         */
        public Builder setColor(int color) {
            this.color = color;
            return this;
        }
        /**
         * 设置色带宽度（px）
         *
         * @param width 宽度
         * @return Builder对象
         */
        public Builder setRingWidth(float width) {
            this.ringWidth = width;
            return this;
        }
        /**
         * 创建一个PieDialog
         *
         * @return PieDialog
         */
        public PieDialog build() {
            // The dialog keeps this Builder, so setters called later take effect when the view is
            // next built.
            return new PieDialog(this);
        }

        /**
         * 设置颜色分割空隙占比(0-1)
         * @param gap 进度颜色空隙占比
         * @return Builder对象
         */
        public Builder setGap(float gap) {
            this.gap = gap;
            return this;
        }
        /**
         * 设置圆圈内进度球占圆圈内圆的比例(0-1)
         * @param fillRatio 进度球半径在内圆的占比
         * @return Builder对象
         */
        public Builder setFillRatio(float fillRatio) {
            this.fillRatio = fillRatio;
            return this;
        }
        /**
         * 设置进度球的填充颜色
         * @param fillColor 填充色
         * @return Builder对象
         */
        public Builder setFillColor(int fillColor) {
            this.fillColor = fillColor;
            return this;
        }
        /**
         * 设置色带内环相对于饼图半径的比例大小（内环半径/半径）
         *
         * @param ratio 比例大小
         * @return Builder对象
         */
        public Builder setInnerRatio(float ratio) {
            this.innerRatio = ratio;
            return this;
        }
        /**
         * 设置圆圈内环的填充色
         * @param color 圆圈内环的填充色
         * @return Builder对象
         */
        public Builder setRingColor(int color) {
            this.ringColor = color;
            return this;
        }
        /**
         * 设置智能进度总段数(属性计算模式为：DialogConstants.MODE_TIMER)
         *
         * @param steps 进度总段数
         * @return Builder对象
         */
        public Builder setSteps(int steps) {
            this.steps = steps;
            return this;
        }
        /**
         * 设置圆圈与背景边框的缩放比例(0.01-0.5)
         * @param ratio 圆圈与背景边框的缩放比例
         * @return Builder对象
         */
        public Builder setBorderRatio(float ratio) {
            this.borderRatio = ratio;
            return this;
        }
    }

}
