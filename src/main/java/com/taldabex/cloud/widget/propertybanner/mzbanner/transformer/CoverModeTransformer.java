/*
 * Scales and shifts ViewPager pages so the centred page is full size, and its neighbours shrink to
 * 90% and slide inward toward it. The padding ratio and the page width are measured on the first
 * calls and cached in fields. One instance therefore serves one pager whose size does not change
 * afterwards.
 */
package com.taldabex.cloud.widget.propertybanner.mzbanner.transformer;

import androidx.viewpager.widget.ViewPager;
import android.view.View;

public class CoverModeTransformer implements ViewPager.PageTransformer {

    private float maxTranslate = 0;
    private float pageWidth = 0;
    private ViewPager viewPager;
    private float paddingRatio = 0f;
    private float maxScale = 1;
    private float minScale = 0.90f;
    private int pageMargin;

    public CoverModeTransformer(ViewPager viewPager) {
        this.viewPager = viewPager;
    }



    @Override
    public void transformPage(View view, float position) {

        // This is recomputed while it is still 0, which also happens on every call when the pager
        // has no left padding. Example: with 40 px padding on each side and a measured width of
        // 480, the ratio is 40/400 = 0.1.
        if (paddingRatio == 0f) {
            int paddingLeft = viewPager.getPaddingLeft();
            int paddingRight = viewPager.getPaddingRight();
            // 页面真实宽度
            int realWidth = viewPager.getMeasuredWidth() - paddingLeft
                    - paddingRight;
            // padding占据 页面宽度比率
            paddingRatio = paddingLeft / (float) realWidth;
        }

        position -= paddingRatio;// 移除padding的影响，剩余的就是滑动到屏幕这个view所出现的比率

        if (pageWidth == 0f) {
            pageWidth = view.getWidth();
            // With maxScale 1 and minScale 0.9 this is 0.05 of the width, for example 20 px for a
            // 400 px page.
            maxTranslate = (2 - maxScale - minScale)
                    * pageWidth / 2;
        }

        if (position <= -1) { // [-Infinity,-1]
            view.setTranslationX(maxTranslate + pageMargin);
            view.setScaleX(minScale);
            view.setScaleY(minScale);
        } else if (position <= 1) { // [-1,1]
            // Example with a 400 px page at position 0.5: the scale term is 0.1 * 0.5 = 0.05,
            // giving a scale of 0.95, and translate is -20 * 0.5 = -10.
            float scale = (maxScale - minScale)
                    * Math.abs(1 - Math.abs(position));
            float translate = (-maxTranslate) * position;
            // The margin share grows from 0 at |position| 0.5 to the full pageMargin at |position|
            // 1. At ±1 the values therefore meet those set by the outer branches.
            if (position <= -0.5) {
                translate = translate + pageMargin * Math.abs(Math.abs(position) - 0.5f)/0.5f;
            } else if (position <= 0) {
                translate = translate + 0;
            }else if (position >= 0.5) {
                translate = translate - pageMargin * Math.abs(Math.abs(position) - 0.5f)/0.5f;
            } else {
                translate = translate + 0;
            }
            view.setTranslationX(translate);
            view.setScaleX(minScale + scale);
            view.setScaleY(minScale + scale);
        } else {
            view.setScaleX(minScale);
            view.setScaleY(minScale);
            view.setTranslationX(-maxTranslate - pageMargin);
        }
    }
}
