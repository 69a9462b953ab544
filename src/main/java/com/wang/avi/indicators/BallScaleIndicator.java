/*
 * Draws one circle that grows from a point to full size while fading from opaque to clear, once a
 * second and forever. Two linear animators of 1000 ms, repeating without end (-1), drive scale and
 * alpha, and draw scales the canvas about the centre before filling the circle.
 */
package com.wang.avi.indicators;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;

//点脉冲扩散消失
public class BallScaleIndicator extends com.wang.avi.Indicator {

    float scale = 1.0F; //缩放
    int alpha = 255; //透明度

    @Override
    public void draw(Canvas c, Paint p) {
        p.setAlpha(this.alpha);
        c.scale(this.scale, this.scale, getWidth() / 2, getHeight() / 2);
        p.setAlpha(this.alpha);
        // The radius is half the width less 4 px. Example: at 500 ms scale is 0.5 and alpha about
        // 128, so on 100 px bounds a circle of radius 46 is drawn at half size, about half
        // transparent.
        c.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2 - 4, p);
    }

    @Override
    public ArrayList<ValueAnimator> onCreateAnimators() {
        ArrayList<ValueAnimator> animators = new ArrayList<>();
        ValueAnimator scaleAnim = ValueAnimator.ofFloat(0f, 1f);
        scaleAnim.setInterpolator(new LinearInterpolator());
        scaleAnim.setDuration(1000);
        scaleAnim.setRepeatCount(-1);
        addUpdateListener(scaleAnim, new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                BallScaleIndicator.this.scale = ((Float) animation.getAnimatedValue()).floatValue();
                BallScaleIndicator.this.postInvalidate();
            }
        });
        ValueAnimator alphaAnim = ValueAnimator.ofInt(255, 0);
        alphaAnim.setInterpolator(new LinearInterpolator());
        alphaAnim.setDuration(1000);
        alphaAnim.setRepeatCount(-1);
        addUpdateListener(alphaAnim, new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                BallScaleIndicator.this.alpha = ((Integer) animation.getAnimatedValue()).intValue();
                BallScaleIndicator.this.postInvalidate();
            }
        });
        animators.add(scaleAnim);
        animators.add(alphaAnim);
        return animators;
    }
}
