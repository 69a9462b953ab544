/*
 * Picks a snap target and its scroll offset for a LinearLayoutManager list so the chosen item
 * lines up with the padded start or end edge. findSnapView takes the item at the gravity edge, or
 * its neighbour when less than half of it shows. calculateDistanceToFinalSnap then measures that
 * item's edge against the padding on each scrollable axis. Both use cached OrientationHelpers, and
 * the optional listener is fed by a scroll listener through the snapping flag.
 */
package com.taldabex.community.business.community.widget;

import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Snaps a linear list to the start (or end) edge of the first (or last) visible item, instead of
 * the centre, and reports when a snap starts and where it settles.
 */
public class GravitySnapHelper extends LinearSnapHelper {

    /**
     * Told when a fling or drag starts and at which first position the list comes to rest.
     */
    public interface SnapPositionListener {
        void onSnapStarted(int first);

        void onSnapped(int first);
    }

    private final int gravity;
    /**
     * When false, nothing snaps once the far end of the list is completely visible, so the last
     * items are not pulled back to the edge.
     */
    private final boolean snapLastItem;
    private final SnapPositionListener listener;
    private OrientationHelper verticalHelper;
    private OrientationHelper horizontalHelper;
    /**
     * Set at the first non-idle scroll state and cleared at idle, so onSnapStarted and onSnapped
     * fire once per gesture even though a fling passes through both dragging and settling.
     */
    private boolean snapping;

    public GravitySnapHelper(int gravity) {
        this(gravity, false, null);
    }

    public GravitySnapHelper(int gravity, boolean snapLastItem) {
        this(gravity, snapLastItem, null);
    }

    public GravitySnapHelper(int gravity, boolean snapLastItem, SnapPositionListener listener) {
        this.gravity = gravity;
        this.snapLastItem = snapLastItem;
        this.listener = listener;
    }

    /**
     * The scroll listener is added only when both a view and a listener exist. At idle it reports
     * the first visible position the list rests on, or NO_POSITION for a non-linear layout
     * manager.
     */
    @Override
    public void attachToRecyclerView(RecyclerView recyclerView) {
        if (recyclerView != null && listener != null) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView view, int newState) {
                    int first = firstPosition(view);
                    if (newState != RecyclerView.SCROLL_STATE_IDLE && !snapping) {
                        snapping = true;
                        listener.onSnapStarted(first);
                    } else if (newState == RecyclerView.SCROLL_STATE_IDLE && snapping) {
                        snapping = false;
                        listener.onSnapped(first);
                    }
                }
            });
        }
        super.attachToRecyclerView(recyclerView);
    }

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            out[0] = distance(targetView, horizontalHelper(layoutManager));
        }
        if (layoutManager.canScrollVertically()) {
            out[1] = distance(targetView, verticalHelper(layoutManager));
        }
        return out;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return super.findSnapView(layoutManager);
        }
        LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
        OrientationHelper helper = manager.canScrollHorizontally() ? horizontalHelper(manager) : verticalHelper(manager);
        boolean toEnd = isEnd();
        int position = toEnd ? manager.findLastVisibleItemPosition() : manager.findFirstVisibleItemPosition();
        if (position == RecyclerView.NO_POSITION) {
            return null;
        }
        // Example with 10 items and start gravity: the edge is 9, so once item 9 is completely
        // visible no snap happens unless snapLastItem is set; with end gravity the edge is 0.
        int edgePosition = toEnd ? 0 : manager.getItemCount() - 1;
        int completePosition = toEnd ? manager.findFirstCompletelyVisibleItemPosition() : manager.findLastCompletelyVisibleItemPosition();
        if (!snapLastItem && completePosition == edgePosition) {
            return null;
        }
        View child = manager.findViewByPosition(position);
        if (child == null) {
            return null;
        }
        // Pixels of the edge item still inside the padding. Example with start gravity: a 200 px
        // item ending 120 px past the start padding gives 120, at least half of 200, so it is the
        // target; at 80 px its neighbour is chosen instead.
        int visible = toEnd ? helper.getEndAfterPadding() - helper.getDecoratedStart(child)
                : helper.getDecoratedEnd(child) - helper.getStartAfterPadding();
        if (visible >= helper.getDecoratedMeasurement(child) / 2) {
            return child;
        }
        int next = toEnd ? position - 1 : position + 1;
        // With no neighbour at either end of the adapter, the partly hidden item stays the target.
        if (next < 0 || next >= manager.getItemCount()) {
            return child;
        }
        return manager.findViewByPosition(next);
    }

    /**
     * Example with start gravity: an item starting at 40 px with 16 px start padding gives 24,
     * which moves it 24 px toward the start edge.
     */
    private int distance(View targetView, OrientationHelper helper) {
        if (isEnd()) {
            return helper.getDecoratedEnd(targetView) - helper.getEndAfterPadding();
        }
        return helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
    }

    /**
     * Only these exact values choose the end edge; any other value, including a combination such
     * as END with a vertical flag, snaps to the start.
     */
    private boolean isEnd() {
        return gravity == Gravity.END || gravity == Gravity.RIGHT || gravity == Gravity.BOTTOM;
    }

    private int firstPosition(RecyclerView view) {
        RecyclerView.LayoutManager manager = view.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
        }
        return RecyclerView.NO_POSITION;
    }

    /**
     * Rebuilt when the list gets a different layout manager, since a helper measures through the
     * manager it was made for.
     */
    private OrientationHelper verticalHelper(RecyclerView.LayoutManager layoutManager) {
        if (verticalHelper == null || verticalHelper.getLayoutManager() != layoutManager) {
            verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
        }
        return verticalHelper;
    }

    private OrientationHelper horizontalHelper(RecyclerView.LayoutManager layoutManager) {
        if (horizontalHelper == null || horizontalHelper.getLayoutManager() != layoutManager) {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return horizontalHelper;
    }
}
