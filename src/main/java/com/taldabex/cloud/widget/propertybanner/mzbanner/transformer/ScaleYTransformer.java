/*
 * Sets each page's vertical scale from its swipe position. Math.max with DEFAULT_SCALE 1f keeps
 * scaleY at 1, because 1 - |position| never exceeds 1, so every branch gives the same value.
 */
package com.taldabex.cloud.widget.propertybanner.mzbanner.transformer;

import androidx.viewpager.widget.ViewPager;
import android.view.View;

public class ScaleYTransformer implements ViewPager.PageTransformer {
    /**
     * 缩小的默认比例
     */
    private static final float DEFAULT_SCALE = 1f;

    @Override
    public void transformPage(View view, float position) {
        // Page滑动范围为[-1,1] 最左边是-1 中间是0   最右边是1
        if (position < -1) {
            view.setScaleY(DEFAULT_SCALE);
        } else if (position <= 1) {
            view.setScaleY(Math.max(DEFAULT_SCALE, 1 - Math.abs(position)));
        } else {
            view.setScaleY(DEFAULT_SCALE);
        }
    }
}
