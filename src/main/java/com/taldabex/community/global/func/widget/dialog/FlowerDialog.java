/*
 * Shows a flower-shaped loading animation in a dialog. show builds a FlowerView sized from the
 * screen width and the Builder's settings, then starts a java.util.Timer that sends a petal index
 * to the view at the Builder's frame rate. The dialog keeps a reference to its Builder and reads
 * it on every show, so Builder changes made after build apply the next time the view is created.
 * The dismiss listener set in the constructor cancels the timer, resets the frame counter and
 * drops the view, so each show after a dismiss starts again from index zero with a new view.
 */
package com.taldabex.community.global.func.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;

import com.taldabex.community.global.func.widget.dialog.views.FlowerView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * <p>
 * 小花发射器进度动画
 * </p>
 */
public class FlowerDialog extends BaseAnimationDialog {

    /**
     * Built lazily in show and set to null on dismiss; while it is non-null, repeated show calls
     * reuse it.
     */
    private FlowerView flowerView;
    private Timer timer;
    /**
     * Counts timer ticks; the task keeps it between 1 and petalCount, so it never grows without
     * bound.
     */
    private int frameIndex = 0;
    /**
     * Held by reference, not copied; its fields are read on each show and on each timer tick.
     */
    private Builder builder;

    @Override
    public void show() {
        // A view is built only when none exists, so calling show twice without a dismiss keeps the
        // current view and its progress.
        if (flowerView==null){
            // The side length is a fraction of the screen width, e.g. 1080 px at the default scale
            // 0.25 gives 270.
            int size = (int) (getScreenWidth(builder.context) * builder.scale);
            //新建动画专用View
            flowerView = new FlowerView(builder.context, size,
                    builder.centerColor,
                    builder.petalSpread,
                    builder.petalRadius,
                    builder.petalLength,
                    builder.petalCount,
                    builder.innerRadius,
                    builder.outerRatio,
                    builder.innerRatio,
                    builder.petalColor,
                    builder.secondaryColor,
                    builder.title,
                    builder.radius,
                    builder.textColor,
                    builder.centerRatio,
                    builder.centerSize,
                    builder.loop
            );
        }
        //设置自定义View
        super.setContentView(flowerView);
        //显示
        super.show();
        //启动帧动画
        long interval = (long) (1000f / builder.frameRate);
        // At the default frame rate of 9, the interval above is (long)(1000/9) = 111 ms. Any
        // previous timer is cancelled so a second show does not leave two tasks updating the same
        // view.
        if (timer!=null){
            timer.cancel();
        }
        timer = new Timer();
        // The first tick comes one interval after show, and ticks then repeat at a fixed rate; a
        // frameRate above 1000 gives an interval of 0, which scheduleAtFixedRate rejects.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // The field is read once, so a dismiss that clears it during a tick cannot change
                // the view between the check and the update.
                final FlowerView view = flowerView;
                if (view!=null){
                    // petalCount is the modulus and must be above zero. With 12 petals the index
                    // runs 0, 1, ..., 11 and then wraps to 0.
                    int index = frameIndex % builder.petalCount;
                    // Forward sends the index unchanged. Any other direction value runs it
                    // backwards: with 12 petals, index 0 becomes 11 and index 1 becomes 10.
                    if (builder.direction==DialogConstants.DIRECTION_FORWARD){
                        view.updateProgress(index);
                    }else {
                        view.updateProgress(builder.petalCount-1-index);
                    }
                    // On a wrap the counter resets to 1 instead of counting on. After index 11 it
                    // reaches 12, which maps back to 0 and restarts the count at 1.
                    if (index==0){
                        frameIndex = 1;
                    }else {
                        frameIndex++;
                    }
                }
            }
        }, interval, interval);
    }

    /**
     * Private, so dialogs are created only through Builder.build; the base dialog gets the
     * Builder's context.
     */
    private FlowerDialog(Builder builder){
        super(builder.context);
        this.builder = builder;

        // On dismiss the ticks stop, and the view and counter are cleared so the next show
        // rebuilds from the Builder.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (timer!=null){
                    timer.cancel();
                    timer = null;
                }
                frameIndex = 0;
                flowerView = null;
            }
        });
    }

    /**
     * Dialog成员属性配置表
     */
    public static class Builder {
        private Context context;                //上下文
        private float scale = 0.25f;             //Dialog相对于屏幕宽的缩放比
        private float outerRatio = 0.55f;                 //外层圆环范围相对于Dialog的比例
        private float innerRatio = 0.27f;                //内层圆环范围相对于Dialog的比例
        private int centerColor = Color.BLACK;           //中心圆背景色
        private int petalColor = Color.WHITE;               //花瓣的主色
        private int secondaryColor = Color.DKGRAY;              //花瓣的次色
        /**
         * Also the modulus for the animation index: the view receives only indices 0 to this value
         * minus one.
         */
        private int petalCount = 12;            //花瓣等分数
        private int petalLength = 9;             //进度点个数
        private float innerRadius = 0.5f;               //花瓣内侧圆角
        private float petalRadius = 20f;              //每个进度点的半径
        private float petalSpread = 0.5f;               //花瓣外延系数，用以花瓣与花瓣之间更好的连接
        private int direction = DialogConstants.DIRECTION_FORWARD;                  //动画方向
        /**
         * Ticks per second; show turns this into a timer interval in whole milliseconds.
         */
        private float frameRate = 9f;               //动画精度
        private String title = null;                    //标题
        private int textColor = Color.WHITE;            //文本颜色
        private float centerRatio = 0.5f;               //中心范围相对于外层半径的比例
        private float radius = 40f;                   //文本框圆角
        private int centerSize = 40;                                 //文本高度
        /**
         * Passed to the view as its last argument; the dialog's own timer keeps running whatever
         * this value is.
         */
        private boolean loop = true;
        /**
         * Dialog成员属性
         *
         * @param context 上下文
         */
        public Builder(Context context) {
            this.context = context;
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
         * 设置中心点位置相对于外层半径的比例（中心点半径/外层半径）
         *
         * @param ratio 比例大小
         * @return Builder对象
         */
        public Builder setCenterRatio(float ratio) {
            this.centerRatio = ratio;
            return this;
        }
        /**
         * 设置外层圆环位置相对与Dialog的比例大小（外层圆环半径/dialog宽度）
         *
         * @param ratio 比例大小
         * @return Builder对象
         */
        public Builder setOuterRatio(float ratio) {
            this.outerRatio = ratio;
            return this;
        }
        /**
         * 设置内层圆环位置相对于Dialog的比例大小（内层圆环半径/dialog宽度）
         *
         * @param ratio 比例大小
         * @return Builder对象
         */
        public Builder setInnerRatio(float ratio) {
            this.innerRatio = ratio;
            return this;
        }
        /**
         * 设置进度点个数（注意：个数要和等分数对应，才能达到精确效果）
         *
         * @param count 等分数
         * @return Builder对象
         */
        public Builder setPetalCount(int count) {
            this.petalCount = count;
            return this;
        }
        /**
         * 设置进度点个数（注意：个数要和等分数对应，才能达到精确效果）
         *
         * @param length 等分数
         * @return Builder对象
         */
        public Builder setPetalLength(int length) {
            this.petalLength = length;
            return this;
        }
        /**
         * 设置进度点半径
         *
         * @param radius 半径
         * @return Builder对象
         */
        public Builder setPetalRadius(float radius) {
            this.petalRadius = radius;
            return this;
        }
        /**
         * 设置进度点圆角半径
         *
         * @param radius 半径
         * @return Builder对象
         */
        public Builder setInnerRadius(float radius) {
            this.innerRadius = radius;
            return this;
        }
        /**
         * 设置进度点外延比例
         *
         * @param spread 比例
         * @return Builder对象
         */
        public Builder setPetalSpread(float spread) {
            this.petalSpread = spread;
            return this;
        }
        /**
         * 设置循环方向（顺时针或逆时针）
         * DialogConstants.DIRECTION_FORWARD--正向<br>
         * DialogConstants.DIRECTION_REVERSE--逆向
         *
         * @param direction 方向
         * @return Builder对象
         */
        public Builder setDirection(int direction) {
            this.direction = direction;
            return this;
        }
        /**
         * 设置帧率（每秒切换图片数量）
         *
         * @param rate 帧率
         * @return Builder对象
         */
        public Builder setFrameRate(float rate) {
            this.frameRate = rate;
            return this;
        }
        /**
         * 设置中心点颜色
         *
         * @param color 背景色
         * @return Builder对象
         */
        public Builder setCenterColor(int color) {
            this.centerColor = color;
            return this;
        }
        /**
         * 设置花瓣主色
         *
         * @param color 前景色
         * @return Builder对象
         */
        public Builder setPetalColor(int color) {
            this.petalColor = color;
            return this;
        }
        /**
         * 设置花瓣次色
         *
         * @param color 前景色
         * @return Builder对象
         */
        public Builder setSecondaryColor(int color) {
            this.secondaryColor = color;
            return this;
        }
        /**
         * 设置中心点标题
         *
         * @param title 标题
         * @return Builder对象
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }
        /**
         * 设置标题颜色
         * @param title 标题颜色
         * @return Builder对象
         */
        public Builder setTextColor(int title) {
            this.textColor = title;
            return this;
        }
        /**
         * 设置标题字体大小
         *
         * @param size 字体大小
         * @return Builder对象
         */
        public Builder setCenterSize(int size) {
            this.centerSize = size;
            return this;
        }
        /**
         * 设置标题背景矩形的圆角
         *
         * @param radius 矩形圆角
         * @return Builder对象
         */
        public Builder setRadius(int radius) {
            this.radius = radius;
            return this;
        }
        /**
         * 创建一个FlowerDialog
         *
         * @return FlowerDialog
         */
        public FlowerDialog build() {
            // Each call creates a new dialog that shares this Builder, so later setter calls apply
            // whenever that dialog next builds its view.
            return new FlowerDialog(this);
        }

        public Builder setLoop(boolean loop) {
            this.loop = loop;
            return this;
        }
    }

}
