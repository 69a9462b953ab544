package com.wang.avi.indicators;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;

//三个点脉冲扩散消失
public class BallScaleMultipleIndicator extends com.wang.avi.Indicator {

    //各圆点缩放
    float[] h = {1f, 1f, 1f};
    //各圆点透明度
    int[] i = {255, 255, 255};

    @Override
    public void d(Canvas c, Paint p) {
        for (int i = 0; i < 3; i++) {
            p.setAlpha(this.i[i]);
            c.scale(this.h[i], this.h[i], k() / 2, j() / 2);
            c.drawCircle(k() / 2, j() / 2, k() / 2 - 4, p);
        }
    }

    @Override
    public ArrayList<ValueAnimator> m() {
        ArrayList<ValueAnimator> animators = new ArrayList<>();
        long[] DURATIONS = {0, 200, 400};
        for (int i = 0; i < 3; i++) {
            final int index = i;
            ValueAnimator pulseValue = ValueAnimator.ofFloat(0, 1);
            pulseValue.setInterpolator(new LinearInterpolator());
            pulseValue.setDuration(1000);
            pulseValue.setRepeatCount(-1);
            a(pulseValue, new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    BallScaleMultipleIndicator.this.h[index] = (float) animation.getAnimatedValue();
                    n();
                }
            });
            pulseValue.setStartDelay(DURATIONS[i]);
            ValueAnimator alphaAnim = ValueAnimator.ofInt(255, 0);
            alphaAnim.setInterpolator(new LinearInterpolator());
            alphaAnim.setDuration(1000);
            alphaAnim.setRepeatCount(-1);
            a(alphaAnim, new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    BallScaleMultipleIndicator.this.i[index] = ((Integer) animation.getAnimatedValue());
                    BallScaleMultipleIndicator.this.n();
                }
            });
            alphaAnim.setStartDelay(DURATIONS[i]);
            animators.add(pulseValue);
            animators.add(alphaAnim);
        }
        return animators;
    }
}
