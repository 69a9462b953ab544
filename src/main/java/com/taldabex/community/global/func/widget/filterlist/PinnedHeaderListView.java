/*
 * ListView that measures, lays out and draws three extra views it never adds as children: a pinned
 * section header, an IndexBarView along its right edge and a centred preview of the touched
 * section. The header is placed in onLayout for the first visible position, following the
 * PinnedHeaderAdapter's state. The index bar gets touches before the list and calls back
 * filterList, which scrolls the list and updates the preview. dispatchDraw paints the three views
 * over the rows, each only while its visibility flag is set.
 */
package com.taldabex.community.global.func.widget.filterlist;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list whose current section header stays pinned at its top, with an index bar of the sections
 * at its right edge and a preview of the section being touched in its middle.
 */
public class PinnedHeaderListView extends ListView implements IIndexBarFilter {

    private View headerView;
    /**
     * Set only by configureHeaderView; an unrecognised state leaves it unchanged.
     */
    private boolean headerVisible;
    private IndexBarView indexBarView;
    /**
     * The bar starts visible; hiding it also stops it from taking touches.
     */
    private boolean indexBarVisible = true;
    private View previewView;
    private boolean previewVisible;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPinnedHeaderView(View view) {
        headerView = view;
        requestLayout();
    }

    public void setIndexBarView(IndexBarView view) {
        indexBarView = view;
        requestLayout();
    }

    public void setIndexBarVisibility(boolean visible) {
        indexBarVisible = visible;
        invalidate();
    }

    public void setPreviewView(View view) {
        previewView = view;
        requestLayout();
    }

    /**
     * The index bar was touched at y on the section whose entry is at position: the list scrolls
     * there and the preview shows the section's name; a null letter hides the preview.
     */
    @Override
    public void filterList(float y, int position, String letter) {
        // A null letter hides the preview and skips scrolling, so the -1 position sent with it is
        // not used.
        previewVisible = letter != null;
        if (previewVisible) {
            setSelection(position);
        }
        if (previewVisible && previewView instanceof TextView) {
            ((TextView) previewView).setText(letter);
            // The preview is measured at most the list's size and then centred again, because new
            // text can change its size.
            measureChild(previewView, MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
            layoutCentered(previewView);
        }
        invalidate();
    }

    private void layoutCentered(View view) {
        // Example: in a 1080 by 1920 list, a 200 by 200 preview is placed at left 440, top 860.
        int left = (getWidth() - view.getMeasuredWidth()) / 2;
        int top = (getHeight() - view.getMeasuredHeight()) / 2;
        view.layout(left, top, left + view.getMeasuredWidth(), top + view.getMeasuredHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super comes first, because the bar's width limit below uses this list's measured width.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView != null) {
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
        }
        if (indexBarView != null) {
            measureChild(indexBarView, MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.AT_MOST), heightMeasureSpec);
        }
        if (previewView != null) {
            measureChild(previewView, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (headerView != null) {
            headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());
            // The header is reset to the top, then configured for the first visible row, which may
            // push it up.
            configureHeaderView(getFirstVisiblePosition());
        }
        if (indexBarView != null) {
            int width = indexBarView.getBarWidth();
            // Placed by the bar's own width rather than its measure: at 24 dp and density 3 the
            // bar is 72 px, so in a 1080 px list it spans 1008 to 1080 over the full height.
            indexBarView.layout(getMeasuredWidth() - width, 0, getMeasuredWidth(), getMeasuredHeight());
        }
        if (previewView != null) {
            layoutCentered(previewView);
        }
    }

    /**
     * Moves and fills the pinned header for the first visible position, as the adapter says.
     */
    public void configureHeaderView(int position) {
        ListAdapter adapter = getAdapter();
        // Nothing happens without a header, or when the adapter does not implement
        // PinnedHeaderAdapter.
        if (headerView == null || !(adapter instanceof PinnedHeaderAdapter)) {
            return;
        }
        PinnedHeaderAdapter pinnedAdapter = (PinnedHeaderAdapter) adapter;
        switch (pinnedAdapter.getPinnedHeaderState(position)) {
            case IPinnedHeader.PINNED_HEADER_GONE:
                headerVisible = false;
                break;
            case IPinnedHeader.PINNED_HEADER_VISIBLE:
                pinnedAdapter.bindHeaderView(headerView, position);
                // Laid out again only when an earlier pushed-up state left it shifted from the
                // top.
                if (headerView.getTop() != 0) {
                    headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());
                }
                headerVisible = true;
                break;
            case IPinnedHeader.PINNED_HEADER_PUSHED_UP:
                View firstView = getChildAt(0);
                int headerHeight = headerView.getHeight();
                // Example: with a header 60 high and the first row's bottom at 40, y is -20, so
                // the header spans -20 to 40 and moves up with that edge. Once the bottom is at 60
                // or below, y stays 0.
                int y = firstView == null ? 0 : Math.min(0, firstView.getBottom() - headerHeight);
                pinnedAdapter.bindHeaderView(headerView, position);
                headerView.layout(0, y, headerView.getMeasuredWidth(), headerHeight + y);
                headerVisible = true;
                break;
            default:
                break;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerView != null && headerVisible) {
            // Drawn after the rows and in this order, so the header covers the rows, the bar
            // covers the header, and the preview covers both.
            drawChild(canvas, headerView, getDrawingTime());
        }
        if (indexBarView != null && indexBarVisible) {
            drawChild(canvas, indexBarView, getDrawingTime());
        }
        if (previewView != null && previewVisible) {
            drawChild(canvas, previewView, getDrawingTime());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The bar gets the first claim on each event; an event it takes never reaches the list's
        // own scrolling.
        if (indexBarView != null && indexBarVisible && indexBarView.handleTouch(event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }
}
