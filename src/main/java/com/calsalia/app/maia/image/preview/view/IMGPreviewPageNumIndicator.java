/*
 * Text view that shows the one-based current page and the page count of a ViewPager. It is
 * refreshed when a page is selected and once when the pager is attached.
 */
package com.calsalia.app.maia.image.preview.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

/**
 * Shows "page/count" of the preview pager it follows.
 */
public class IMGPreviewPageNumIndicator extends AppCompatTextView {
    private ViewPager mViewPager;

    public IMGPreviewPageNumIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                update();
            }
        });
        update();
    }

    private void update() {
        // With no adapter or an empty one the text is blank; otherwise item 0 of 5 pages shows
        // "1/5".
        int count = mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
        setText(count == 0 ? "" : (mViewPager.getCurrentItem() + 1) + "/" + count);
    }
}
