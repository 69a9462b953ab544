/*
 * Draws eight dots on a ring that each shrink and dim and then return, one after another, so the
 * dim spot travels around the ring. Dot i has a scale and an alpha animator of 1000 ms, repeating
 * without end and delayed by DURATIONS[i]; draw places dot i at an angle of i times 45 degrees.
 */
package com.wang.avi.indicators;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;

//八个点环绕闪烁
public class BallSpinFadeLoaderIndicator extends com.wang.avi.Indicator {

    public static final float SCALE = 1;  //初始scale
    public static final int ALPHA = 255; //初始alpha

    float[] scaleFloats = new float[]{SCALE, SCALE, SCALE,
            SCALE, SCALE, SCALE, SCALE, SCALE};

    int[] alphas = new int[]{ALPHA, ALPHA, ALPHA, ALPHA,
            ALPHA, ALPHA, ALPHA, ALPHA};

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // The dot radius is a tenth of the width, and the ring radius leaves room for it. Example:
        // width 100 gives a dot radius of 10 and a ring radius of 40, with dot 0 centred at (90,
        // 50) and dot 2 at (50, 90), since y grows downwards.
        float mRadius = getWidth() / 10;
        for (int i = 0; i < 8; i++) {
            // Save and restore keep each dot's translate and scale from carrying over to the next
            // dot.
            canvas.save();
            Point point = circleAt(getWidth(), getHeight(), getWidth() / 2 - mRadius, Math.PI / 4 * i);
            canvas.translate(point.x, point.y);
            canvas.scale(scaleFloats[i], scaleFloats[i]);
            paint.setAlpha(this.alphas[i]);
            canvas.drawCircle(0, 0, mRadius, paint);
            canvas.restore();
        }
    }

    @Override
    public ArrayList<ValueAnimator> onCreateAnimators() {
        ArrayList<ValueAnimator> animators = new ArrayList<>();
        int[] DURATIONS = new int[]{0, 120, 240, 360, 480, 600, 720, 780, 840};
        for (int i = 0; i < 8; i++) {
            final int index = i;
            // Scale goes 1, 0.4, 1 and alpha goes 255, 77, 255 over each second, with the
            // animator's default interpolator; dot 3, for example, starts 360 ms late.
            ValueAnimator scaleFloat = ValueAnimator.ofFloat(SCALE, 0.4f, SCALE);
            scaleFloat.setDuration(1000);
            scaleFloat.setRepeatCount(-1);
            scaleFloat.setStartDelay(DURATIONS[i]);
            addUpdateListener(scaleFloat, new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    BallSpinFadeLoaderIndicator.this.scaleFloats[index] = (float) animation.getAnimatedValue();
                    postInvalidate();
                }
            });
            ValueAnimator alphaInt = ValueAnimator.ofInt(ALPHA, 77, ALPHA);
            alphaInt.setDuration(1000);
            alphaInt.setRepeatCount(-1);
            alphaInt.setStartDelay(DURATIONS[i]);
            addUpdateListener(alphaInt, new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    BallSpinFadeLoaderIndicator.this.alphas[index] = (int) animation.getAnimatedValue();
                    postInvalidate();
                }
            });

            animators.add(scaleFloat);
            animators.add(alphaInt);
        }
        return animators;
    }

    /**
     * Point at distance r from the centre of a w by h box, with the angle in radians measured from
     * the positive x axis toward positive y.
     */
    Point circleAt(int w, int h, float r, double angle) {
        return new Point((float) (w / 2 + r * Math.cos(angle)), (float) (h / 2 + r * Math.sin(angle)));
    }

    final class Point {
        public float x;
        public float y;

        public Point(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }
}
