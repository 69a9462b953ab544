package com.taldabex.community.global.func.widget.view.gallery;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Page transformer: make center view appear larger and left/right views appear smaller
 */
public class ScalePageTransformer implements ViewPager.PageTransformer {
    public static final float DEFAULT_SCALE = 0.8f; // default minScale
    private float minScale = DEFAULT_SCALE; // current minScale

    // position:
    // left page position: -1
    // center page position: 0
    // right page position: 1
    @Override
    public void transformPage(View page, float position) {
        // Pages fully off screen keep minScale, so they slide in already at the small size.
        if (position < -1) {
            // left page out of screen
            page.setScaleX(minScale);
            page.setScaleY(minScale);
        } else if (position <= 1) {
            if (position < 0) {
                // Make center page scale 1.0 -> minScale
                float scaleFactor = minScale + (1 - minScale) * (1 + position);
                page.setScaleX(scaleFactor);
                page.setScaleY(scaleFactor);
            } else {
                // Make right page scale minScale -> 1.0
                float scaleFactor = minScale + (1 - minScale) * (1 - position);
                page.setScaleX(scaleFactor);
                page.setScaleY(scaleFactor);
            }
        } else {
            // right page out of screen
            page.setScaleX(minScale);
            page.setScaleY(minScale);
        }
    }
}
