/*
 * Draws one dot per ViewPager page in a row and fills the dot of the selected page. setViewPager
 * subscribes the view to page changes and reads the current item; from then on onPageSelected
 * updates currentPage and redraws. The dot count is read from the pager's adapter on each measure
 * and draw, so no count is stored. Changes that affect size call requestLayout as well as
 * invalidate, and color changes only invalidate.
 */
package com.selvevio.uicomp.widget.viewpagerIndicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A row of dots, one per page of a ViewPager; the current page's dot is filled.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Starts transparent, and onDraw draws no outline while its color stays transparent.
     */
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private int currentPage;
    private boolean centered = true;
    /**
     * Dot radius in pixels, 3dp at construction.
     */
    private float radius;
    private float itemPadding;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        radius = 3 * density;
        itemPadding = 4 * density;
        pagePaint.setColor(Color.LTGRAY);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.TRANSPARENT);
        fillPaint.setColor(Color.DKGRAY);
    }

    public void setViewPager(ViewPager pager) {
        // Removes this listener from the previous pager so it follows only the new one; pager must
        // not be null, because the listener is added to it directly.
        if (viewPager != null) viewPager.removeOnPageChangeListener(this);
        viewPager = pager;
        viewPager.addOnPageChangeListener(this);
        currentPage = pager.getCurrentItem();
        requestLayout();
        invalidate();
    }

    public void setPageColor(int color) {
        pagePaint.setColor(color);
        invalidate();
    }

    public void setFillColor(int color) {
        fillPaint.setColor(color);
        invalidate();
    }

    public void setStrokeColor(int color) {
        strokePaint.setColor(color);
        invalidate();
    }

    public void setCentered(boolean centered) {
        this.centered = centered;
        invalidate();
    }

    /** Space between two dots, in dp. */
    public void setItemPadding(float dp) {
        itemPadding = dp * getResources().getDisplayMetrics().density;
        requestLayout();
        invalidate();
    }

    private int count() {
        // Zero when no pager or adapter is attached, so onDraw draws nothing and onMeasure leaves
        // room for no dots.
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Padding plus one diameter per dot plus a gap between each pair. With 3 dots, radius 6 px
        // and gap 8 px: 36 + 16 + 1 = 53 px before padding; the extra 1 px keeps the int cast from
        // cutting the width short.
        int width = (int) (getPaddingLeft() + getPaddingRight() + count() * 2 * radius + Math.max(0, count() - 1) * itemPadding + 1);
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + 1);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = count();
        if (count == 0) return;
        float step = 2 * radius + itemPadding;
        float total = count * 2 * radius + (count - 1) * itemPadding;
        // When centered, the row's leftover space is split evenly on both sides; otherwise the row
        // starts at the left padding. If the row is wider than the content area, left moves before
        // the padding.
        float left = getPaddingLeft() + (centered ? (getWidth() - getPaddingLeft() - getPaddingRight() - total) / 2f : 0);
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            float cx = left + radius + i * step;
            canvas.drawCircle(cx, cy, radius, i == currentPage ? fillPaint : pagePaint);
            if (strokePaint.getColor() != Color.TRANSPARENT) canvas.drawCircle(cx, cy, radius, strokePaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The position is not checked against count; a position past the last dot leaves every dot
        // unfilled.
        currentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
