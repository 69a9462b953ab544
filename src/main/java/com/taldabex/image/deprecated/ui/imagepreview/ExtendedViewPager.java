/*
 * When the pager asks whether a child can scroll, a TouchImageView answers for itself; every other
 * view gets the default test.
 */
package com.taldabex.image.deprecated.ui.imagepreview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that lets a zoomed {@link TouchImageView} pan instead of turning the page.
 */
public class ExtendedViewPager extends ViewPager {

    public ExtendedViewPager(Context context) {
        super(context);
    }

    public ExtendedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        if (v instanceof TouchImageView) {
            // TouchImageView reports true whenever it is zoomed, whatever the direction, so a
            // zoomed page never turns.
            return ((TouchImageView) v).canScrollHorizontally(-dx);
        }
        return super.canScroll(v, checkV, dx, x, y);
    }
}
