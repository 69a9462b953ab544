/*
 * Keeps a copy of the current section's header drawn over the top of the list. Each scroll
 * callback maps the first visible row to its section, asks the adapter for that section's header
 * view, measures and lays it out by hand, and works out how far the next header pushes it up.
 * dispatchDraw then paints it over the children at that offset. The list registers itself as its
 * own scroll listener and forwards every callback to the listener set from outside.
 */
package com.taldabex.community.business.manager.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list whose adapter is split into sections (a {@link PinnedSectionProvider}, such as
 * {@link SectionedListAdapter}): the header of the section at the top stays pinned there, and the
 * next section's header pushes it up as it scrolls in.
 */
public class PinnedHeaderListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * What the list asks of its adapter to pin the headers.
     */
    public interface PinnedSectionProvider {
        boolean isSectionHeader(int position);

        int getSectionForPosition(int position);

        View getHeaderView(int section, View convertView, ViewGroup parent);

        int getHeaderViewType(int section);

        int getCount();
    }

    /**
     * The outside scroll listener; the list keeps its own place with the superclass and only
     * forwards callbacks here.
     */
    private OnScrollListener scrollListener;
    private PinnedSectionProvider provider;
    private View pinnedHeader;
    /**
     * The view type of the cached header; a header view is reused only for a section of the same
     * type.
     */
    private int pinnedHeaderViewType = -1;
    /**
     * Zero while pinned, negative while the next section's header is pushing the pinned one up.
     */
    private float pinnedHeaderOffset;

    public PinnedHeaderListView(Context context) {
        super(context);
        // Registers through super because the overridden setter below only stores a listener and
        // would never hook the list up.
        super.setOnScrollListener(this);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(this);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // An adapter that is not a provider turns pinning off; the cached header and its type are
        // cleared so a view built by an earlier adapter is never reused.
        provider = adapter instanceof PinnedSectionProvider ? (PinnedSectionProvider) adapter : null;
        pinnedHeader = null;
        pinnedHeaderViewType = -1;
        super.setAdapter(adapter);
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        // Stores the listener instead of registering it, so the list stays its own scroll
        // listener.
        scrollListener = listener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        // Subtracts the list's own header views to turn the list position into an adapter
        // position; a negative result means a list header is on top, and nothing is pinned.
        int position = firstVisibleItem - getHeaderViewsCount();
        if (provider == null || position < 0 || provider.getCount() == 0) {
            pinnedHeader = null;
            invalidate();
            return;
        }
        int section = provider.getSectionForPosition(position);
        int viewType = provider.getHeaderViewType(section);
        // Passes the old header as the view to recycle only when the view types match, otherwise
        // the adapter builds a fresh one.
        View convertView = viewType == pinnedHeaderViewType ? pinnedHeader : null;
        pinnedHeader = provider.getHeaderView(section, convertView, this);
        pinnedHeaderViewType = viewType;
        // The header is never added as a child, so it gets no size unless it is measured and laid
        // out here.
        measureHeader(pinnedHeader);

        // The next section's header, once it reaches the pinned one, pushes it up.
        pinnedHeaderOffset = 0;
        // Looks only at the visible rows below the top one, and stops at the first section header;
        // getChildAt(i) is the row at position + i.
        for (int i = 1; i < visibleItemCount; i++) {
            if (provider.isSectionHeader(position + i)) {
                View next = getChildAt(i);
                int headerHeight = pinnedHeader.getMeasuredHeight();
                if (next != null && next.getTop() > 0 && next.getTop() <= headerHeight) {
                    // Example: header height 40 and next header's top at 25 give offset -15, so
                    // the pinned header is drawn 15 pixels higher.
                    pinnedHeaderOffset = next.getTop() - headerHeight;
                }
                break;
            }
        }
        invalidate();
    }

    private void measureHeader(View header) {
        // Width is the list's inner width, clamped at 0; height is exact only for a positive
        // layout height, otherwise the header picks its own.
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int widthSpec = MeasureSpec.makeMeasureSpec(Math.max(width, 0), MeasureSpec.EXACTLY);
        ViewGroup.LayoutParams params = header.getLayoutParams();
        int heightSpec = params != null && params.height > 0
                ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        header.measure(widthSpec, heightSpec);
        // Laid out at the origin, because dispatchDraw moves the canvas to place it.
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children so the header sits on top of the rows.
        super.dispatchDraw(canvas);
        if (pinnedHeader != null) {
            int saved = canvas.save();
            canvas.translate(getPaddingLeft(), pinnedHeaderOffset);
            // Clips to the header's height so nothing it draws spills over the rows below.
            canvas.clipRect(0, 0, getWidth(), pinnedHeader.getMeasuredHeight());
            pinnedHeader.draw(canvas);
            canvas.restoreToCount(saved);
        }
    }
}
