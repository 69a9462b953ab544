/*
 * Shrinks and fades each page by its distance from the centre, from full size and opacity at
 * position 0 down to MIN_SCALE and MIN_ALPHA once that distance is 0.15 or more.
 */
package com.taldabex.car.common.view;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Pages beside the current one shrink and fade as they move away.
 */
public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View view, float position) {
        if (position < -1 || position > 1) {
            view.setAlpha(MIN_ALPHA);
            view.setScaleX(MIN_SCALE);
            view.setScaleY(MIN_SCALE);
            return;
        }
        float scale = Math.max(MIN_SCALE, 1 - Math.abs(position));
        view.setScaleX(scale);
        view.setScaleY(scale);
        // Alpha rises linearly with scale; for position 0.1, scale is 0.9 and alpha is 0.5 +
        // 0.05/0.15 × 0.5 ≈ 0.67.
        view.setAlpha(MIN_ALPHA + (scale - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
    }
}
