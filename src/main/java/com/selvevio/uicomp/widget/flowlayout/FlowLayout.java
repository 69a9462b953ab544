/*
 * Arranges children in rows that wrap to the next line when the next child would overflow the
 * available width. onMeasure assigns each child a line number, or -1, in childLines and sizes the
 * layout from the shown lines only. onLayout places the children from that list, so it relies on a
 * preceding measure. A line limit from maxLine and showLine hides the later lines, while lineCount
 * still counts all of them.
 */
package com.selvevio.uicomp.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays its children out left to right, starting a new line when a child doesn't fit. With a
 * line limit (setMaxLine / setShowLine, -1 for none), only the first lines are shown;
 * getLineCount() is the number of lines all children need.
 */
public class FlowLayout extends ViewGroup {

    public interface OnDoSomethingAfterMeasureListener {
        void onAfterMeasure();
    }

    /**
     * A value of 0 or less means no limit. When both values are positive, the smaller one wins in
     * shownLines.
     */
    private int maxLine = -1;
    private int showLine = -1;
    /**
     * Lines needed by all visible children, including any beyond the limit.
     */
    private int lineCount;
    private OnDoSomethingAfterMeasureListener afterMeasureListener;
    /** Per child: the line it is on, or -1 when beyond the shown lines. */
    private final List<Integer> childLines = new ArrayList<>();

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxLine(int maxLine) {
        this.maxLine = maxLine;
        requestLayout();
    }

    public void setShowLine(int showLine) {
        this.showLine = showLine;
        requestLayout();
    }

    public int getLineCount() {
        return lineCount;
    }

    public void setOnDoSomethingAfterMeasure(OnDoSomethingAfterMeasureListener listener) {
        afterMeasureListener = listener;
    }

    /**
     * maxLine 3 with showLine 2 gives 2; maxLine -1 with showLine 4 gives 4; both 0 or less gives
     * -1.
     */
    private int shownLines() {
        int limit = -1;
        if (maxLine > 0) limit = maxLine;
        if (showLine > 0) limit = limit > 0 ? Math.min(limit, showLine) : showLine;
        return limit;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With an unspecified width, every child fits on one line.
        int available = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();
        int limit = shownLines();

        // Rebuilt on each measure with exactly one entry per child, in child order, so onLayout
        // can index it by child position.
        childLines.clear();
        int line = 0;
        int lineWidth = 0;
        int lineHeight = 0;
        int width = 0;
        int height = 0;
        boolean any = false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // GONE children take no space and are marked -1.
            if (child.getVisibility() == GONE) {
                childLines.add(-1);
                continue;
            }
            // Each child is measured against the full spec with no width used, so a child may be
            // as wide as the whole layout.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (any && lineWidth + cw > available) {
                // A finished line adds to the measured size only if it is within the limit.
                if (limit < 0 || line < limit) {
                    width = Math.max(width, lineWidth);
                    height += lineHeight;
                }
                line++;
                lineWidth = 0;
                lineHeight = 0;
            }
            any = true;
            lineWidth += cw;
            lineHeight = Math.max(lineHeight, ch);
            // Children past the limit are still measured and counted in lineCount but are marked
            // -1.
            childLines.add(limit < 0 || line < limit ? line : -1);
        }
        // line is zero-based, hence the + 1; no visible child gives 0.
        lineCount = any ? line + 1 : 0;
        if (any && (limit < 0 || line < limit)) {
            width = Math.max(width, lineWidth);
            height += lineHeight;
        }
        // Width is the given size when exact, otherwise the widest shown line plus padding, capped
        // at the size for AT_MOST. Height is the shown lines plus padding, resolved against the
        // spec.
        setMeasuredDimension(
                widthMode == MeasureSpec.EXACTLY ? widthSize : Math.min(width + getPaddingLeft() + getPaddingRight(), widthMode == MeasureSpec.AT_MOST ? widthSize : Integer.MAX_VALUE),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
        // Runs after every measure, when getLineCount already reflects the current children.
        if (afterMeasureListener != null) afterMeasureListener.onAfterMeasure();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int currentLine = 0;
        int lineHeight = 0;
        // Also bounded by childLines, in case children were added since the last measure.
        for (int i = 0; i < getChildCount() && i < childLines.size(); i++) {
            View child = getChildAt(i);
            int line = childLines.get(i);
            if (child.getVisibility() == GONE) continue;
            if (line < 0) {
                // Children beyond the limit get an empty box so nothing of them is drawn.
                child.layout(0, 0, 0, 0);
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            // A new line moves down by the tallest child of the previous line and returns to the
            // left padding.
            if (line != currentLine) {
                currentLine = line;
                left = getPaddingLeft();
                top += lineHeight;
                lineHeight = 0;
            }
            int cl = left + lp.leftMargin;
            int ct = top + lp.topMargin;
            child.layout(cl, ct, cl + child.getMeasuredWidth(), ct + child.getMeasuredHeight());
            left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Every child gets MarginLayoutParams, which onMeasure and onLayout cast to.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
