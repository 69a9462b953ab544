/*
 * Draws three centred circles that each grow and fade like a single pulse, started 0, 200 and 400
 * ms apart. Circle i owns a scale animator and an alpha animator, both 1000 ms, linear and
 * repeating, whose listeners write slot i of scaleFloats and alphaInts; draw reads the three
 * slots.
 */
package com.wang.avi.indicators;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;

//三个点脉冲扩散消失
public class BallScaleMultipleIndicator extends com.wang.avi.Indicator {

    //各圆点缩放
    float[] scaleFloats = {1f, 1f, 1f};
    //各圆点透明度
    int[] alphaInts = {255, 255, 255};

    @Override
    public void draw(Canvas c, Paint p) {
        for (int i = 0; i < 3; i++) {
            p.setAlpha(this.alphaInts[i]);
            c.scale(this.scaleFloats[i], this.scaleFloats[i], getWidth() / 2, getHeight() / 2);
            c.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2 - 4, p);
        }
    }

    @Override
    public ArrayList<ValueAnimator> onCreateAnimators() {
        ArrayList<ValueAnimator> animators = new ArrayList<>();
        long[] DURATIONS = {0, 200, 400};
        for (int i = 0; i < 3; i++) {
            // The final copy of i lets each listener write its own slot; the list ends up holding
            // six animators, scale then alpha for each circle.
            final int index = i;
            ValueAnimator pulseValue = ValueAnimator.ofFloat(0, 1);
            pulseValue.setInterpolator(new LinearInterpolator());
            pulseValue.setDuration(1000);
            pulseValue.setRepeatCount(-1);
            addUpdateListener(pulseValue, new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    BallScaleMultipleIndicator.this.scaleFloats[index] = (float) animation.getAnimatedValue();
                    postInvalidate();
                }
            });
            // A start delay applies only before the first run, so the 200 ms steps stay as a fixed
            // phase gap between circles on every repeat. Example: at 700 ms circle 0 is at scale
            // 0.7, circle 1 at 0.5 and circle 2 at 0.3.
            pulseValue.setStartDelay(DURATIONS[i]);
            ValueAnimator alphaAnim = ValueAnimator.ofInt(255, 0);
            alphaAnim.setInterpolator(new LinearInterpolator());
            alphaAnim.setDuration(1000);
            alphaAnim.setRepeatCount(-1);
            addUpdateListener(alphaAnim, new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    BallScaleMultipleIndicator.this.alphaInts[index] = ((Integer) animation.getAnimatedValue());
                    BallScaleMultipleIndicator.this.postInvalidate();
                }
            });
            alphaAnim.setStartDelay(DURATIONS[i]);
            animators.add(pulseValue);
            animators.add(alphaAnim);
        }
        return animators;
    }
}
