package com.wang.avi.indicators;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;

//八个点环绕闪烁
public class BallSpinFadeLoaderIndicator extends com.wang.avi.Indicator {

    public static final float j = 1;  //初始scale
    public static final int k = 255; //初始alpha

    float[] h = new float[]{j, j, j,
            j, j, j, j, j};

    int[] i = new int[]{k, k, k, k,
            k, k, k, k};

    @Override
    public void d(Canvas canvas, Paint paint) {
        float mRadius = k() / 10;
        for (int i = 0; i < 8; i++) {
            canvas.save();
            c_2 point = t(k(), j(), k() / 2 - mRadius, Math.PI / 4 * i);
            canvas.translate(point.a, point.b);
            canvas.scale(h[i], h[i]);
            paint.setAlpha(this.i[i]);
            canvas.drawCircle(0, 0, mRadius, paint);
            canvas.restore();
        }
    }

    @Override
    public ArrayList<ValueAnimator> m() {
        ArrayList<ValueAnimator> animators = new ArrayList<>();
        int[] DURATIONS = new int[]{0, 120, 240, 360, 480, 600, 720, 780, 840};
        for (int i = 0; i < 8; i++) {
            final int index = i;
            ValueAnimator scaleFloat = ValueAnimator.ofFloat(j, 0.4f, j);
            scaleFloat.setDuration(1000);
            scaleFloat.setRepeatCount(-1);
            scaleFloat.setStartDelay(DURATIONS[i]);
            a(scaleFloat, new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    BallSpinFadeLoaderIndicator.this.h[index] = (float) animation.getAnimatedValue();
                    n();
                }
            });
            ValueAnimator alphaInt = ValueAnimator.ofInt(k, 77, k);
            alphaInt.setDuration(1000);
            alphaInt.setRepeatCount(-1);
            alphaInt.setStartDelay(DURATIONS[i]);
            a(alphaInt, new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    BallSpinFadeLoaderIndicator.this.i[index] = (int) animation.getAnimatedValue();
                    n();
                }
            });

            animators.add(scaleFloat);
            animators.add(alphaInt);
        }
        return animators;
    }

    c_2 t(int w, int h, float r, double angle) {
        return new c_2((float) (w / 2 + r * Math.cos(angle)), (float) (h / 2 + r * Math.sin(angle)));
    }

    final class c_2 {
        public float a;
        public float b;

        public c_2(float x, float y) {
            this.a = x;
            this.b = y;
        }
    }
}
