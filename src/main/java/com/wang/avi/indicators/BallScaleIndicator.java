package com.wang.avi.indicators;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;

//点脉冲扩散消失
public class BallScaleIndicator extends com.wang.avi.Indicator {

    float h = 1.0F; //缩放
    int i = 255; //透明度

    @Override
    public void d(Canvas c, Paint p) {
        p.setAlpha(this.i);
        c.scale(this.h, this.h, k() / 2, j() / 2);
        p.setAlpha(this.i);
        c.drawCircle(k() / 2, j() / 2, k() / 2 - 4, p);
    }

    @Override
    public ArrayList<ValueAnimator> m() {
        ArrayList<ValueAnimator> animators = new ArrayList<>();
        ValueAnimator scaleAnim = ValueAnimator.ofFloat(0f, 1f);
        scaleAnim.setInterpolator(new LinearInterpolator());
        scaleAnim.setDuration(1000);
        scaleAnim.setRepeatCount(-1);
        a(scaleAnim, new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                BallScaleIndicator.this.h = ((Float) animation.getAnimatedValue()).floatValue();
                BallScaleIndicator.this.n();
            }
        });
        ValueAnimator alphaAnim = ValueAnimator.ofInt(255, 0);
        alphaAnim.setInterpolator(new LinearInterpolator());
        alphaAnim.setDuration(1000);
        alphaAnim.setRepeatCount(-1);
        a(alphaAnim, new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                BallScaleIndicator.this.i = ((Integer) animation.getAnimatedValue()).intValue();
                BallScaleIndicator.this.n();
            }
        });
        animators.add(scaleAnim);
        animators.add(alphaAnim);
        return animators;
    }
}
