/*
 * Plays a sequence of bitmaps as a looping frame animation in a dialog. The Builder collects
 * either resource ids or file paths; show decodes every frame into a list, hands the list to a
 * CustomView and starts a timer that selects one frame per tick. The timer task and the dismiss
 * listener lock on the dialog, so a dismiss clears the timer, frames and view without interleaving
 * with a tick. When no frame source was set, show returns without displaying the dialog.
 */
package com.taldabex.community.global.func.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.taldabex.community.global.func.widget.dialog.views.CustomView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * <p>
 * 帧动画Dialog
 */
public final class FrameAnimationDialog extends BaseAnimationDialog {

    /**
     * Source kinds recorded by the Builder; the last setter that succeeds decides which list show
     * reads.
     */
    private static final int NO_SOURCE     = -1;
    private static final int SOURCE_RESOURCE = 0;
    private static final int SOURCE_FILE     = 1;

    private CustomView frameView;
    private Timer timer;
    private int frameIndex = 0;
    private List<Bitmap> frames;
    private int frameCount;
    private Builder builder;

    @Override
    public void show() {
        // sourceType stays NO_SOURCE until a setter receives a non-empty array, so whichever list
        // is read below has at least one entry.
        if (builder.sourceType!=NO_SOURCE){
            if (frameView==null){
                frames = new ArrayList<>();
                int size = (int) (getScreenWidth(builder.context) * builder.scale);
                //添加动画帧
                if (builder.sourceType==SOURCE_RESOURCE){
                    frameCount = builder.resourceIds.size();
                    for (int i=0;i<frameCount;i++){
                        // Frames are decoded on the calling thread once per view creation and
                        // released again on dismiss.
                        frames.add(BitmapFactory.decodeResource(builder.context.getResources(),builder.resourceIds.get(i)));
                    }
                } else {
                    frameCount = builder.filePaths.size();
                    for (int i=0;i<frameCount;i++){
                        frames.add(BitmapFactory.decodeFile(builder.filePaths.get(i)));
                    }
                }
                //新建动画专用View
                frameView = new CustomView(builder.context, size, frames);
            }
            //设置自定义View
            super.setContentView(frameView);
            //显示
            super.show();
            //启动帧动画
            long interval = (long) (1000f / builder.frameRate);
            // The default frame rate of 6.67 gives an interval of (long)(1000/6.67) = 149 ms; any
            // existing timer is cancelled first so only one task drives the view.
            if (timer!=null){
                timer.cancel();
            }
            timer = new Timer();
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    // Uses the same lock as the dismiss listener. Because frameView is checked
                    // inside the lock, the modulo below never runs after dismiss has set
                    // frameCount to 0.
                    synchronized (FrameAnimationDialog.this) {
                    if (frameView==null){
                        return;
                    }
                    // With 3 frames the index goes 0, 1, 2, 0, and frameIndex resets to 1 at each
                    // wrap.
                    int index = frameIndex % frameCount;
                    frameView.showFrame(index);
                    if (index==0){
                        frameIndex = 1;
                    }else {
                        frameIndex++;
                    }
                    }
                }
            }, interval, interval);
        }else {
            //未设置帧资源时不显示
            FrameAnimationDialog.class.toString();
        }
    }

    private FrameAnimationDialog(Builder builder){
        super(builder.context);
        this.builder = builder;

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Releases the timer and the decoded frames under the dialog lock; the next show
                // decodes them again.
                synchronized (FrameAnimationDialog.this) {
                if (timer!=null){
                    timer.cancel();
                    timer = null;
                }
                if (frames!=null){
                    frames.clear();
                    frames = null;
                }
                frameIndex = 0;
                frameCount = 0;
                frameView = null;
                }
            }
        });
    }

    /**
     * Dialog成员属性配置表
     */
    public static class Builder {
        private Context context;                    //上下文
        private float scale = 0.2f;                 //Dialog相对于屏幕宽的缩放比
        private List<Integer> resourceIds = new ArrayList<>();    //帧动画资源
        private List<String> filePaths = new ArrayList<>();       //帧动画文件路径
        private int sourceType = NO_SOURCE;         //帧动画资源类型
        private float frameRate = 6.67f;            //帧数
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
         * 设置帧动画文件资源
         *
         * @param filePaths 文件路径，按顺序排列
         * @return Builder对象
         */
        public Builder setFilePaths(String... filePaths) {
            // A null or empty array leaves the previous source as it was; otherwise this list is
            // replaced, not appended to.
            if (filePaths!=null&&filePaths.length!=0){
                this.filePaths.clear();
                Collections.addAll(this.filePaths, filePaths);
                sourceType = SOURCE_FILE;
            }
            return this;
        }
        /**
         * 设置帧动画资源
         *
         * @param resourceIds 资源id，按顺序排列
         * @return Builder对象
         */
        public Builder setResourceIds(Integer... resourceIds) {
            // Follows the same rules as setFilePaths. Whichever of the two setters succeeded last
            // picks the source, and both lists are kept.
            if (resourceIds!=null&&resourceIds.length!=0){
                this.resourceIds.clear();
                Collections.addAll(this.resourceIds, resourceIds);
                sourceType = SOURCE_RESOURCE;
            }
            return this;
        }
        /**
         * 创建一个FrameAnimationDialog
         *
         * @return FrameAnimationDialog
         */
        public FrameAnimationDialog build() {
            return new FrameAnimationDialog(this);
        }
    }

}
