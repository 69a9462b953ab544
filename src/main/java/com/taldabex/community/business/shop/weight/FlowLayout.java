/*
 * Lays out the visible children in rows. onMeasure walks the children once to find the widest row
 * and the sum of the row heights. onLayout walks them again to set each child's bounds, wrapping
 * whenever the next child would pass the right padding edge. Both passes read the two spacing
 * fields, and either setter calls requestLayout so both passes run again. GONE children are
 * skipped in both passes and take no space.
 */
package com.taldabex.community.business.shop.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and wraps to a new line when the next child does not fit
 * the width; children keep their measured size. The spacing goes between children of a line and
 * between lines.
 */
public class FlowLayout extends ViewGroup {

    private int horizontalSpacing;
    private int verticalSpacing;

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHorizontalSpacing(int horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        requestLayout();
    }

    public void setVerticalSpacing(int verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Content width inside the padding. With an UNSPECIFIED width mode this size carries no
        // real limit, which is why the bounded flag gates wrapping below.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // Wraps only when the row already holds a child, so a child wider than maxWidth still
            // gets its own row. Example: maxWidth 100, spacing 10, row at 60, child 40 gives 60 +
            // 10 + 40 = 110 > 100, so the row's height plus verticalSpacing is banked and a new
            // row starts.
            if (lineWidth > 0 && bounded && lineWidth + horizontalSpacing + childWidth > maxWidth) {
                height += lineHeight + verticalSpacing;
                lineWidth = 0;
                lineHeight = 0;
            }
            // The spacing is added only before the second and later children of a row, never
            // before the first.
            lineWidth += (lineWidth > 0 ? horizontalSpacing : 0) + childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
            usedWidth = Math.max(usedWidth, lineWidth);
        }
        // The last row is added without trailing spacing. With no visible children both values
        // stay 0, so the view measures to its padding alone.
        height += lineHeight;
        int width = usedWidth + getPaddingLeft() + getPaddingRight();
        // resolveSize keeps the wanted size within what the parent's spec allows, for example
        // capping it at an AT_MOST limit.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // r - l is the view's own width, so this is the right content edge in the view's local
        // coordinates, which is what child.layout expects.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // x > getPaddingLeft() keeps the first child of a row on that row even if it
            // overflows. Because x already includes the spacing after the previous child, this
            // test matches the measure pass's lineWidth + horizontalSpacing + childWidth check.
            if (x > getPaddingLeft() && x + childWidth > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + verticalSpacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + childWidth, y + childHeight);
            // Advances past the child plus one spacing, so x always points where the next child
            // would start.
            x += childWidth + horizontalSpacing;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }
}
