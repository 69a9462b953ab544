/*
 * A ListView whose data rows can be dragged into a new order or swiped left to be deleted, both
 * acting on the BaseListAdapter given to setAdapter. onTouchEvent drives both gestures. An
 * ACTION_DOWN on the right half of a data row starts a drag: a bitmap snapshot of the row floats
 * in a WindowManager window, updateDragImage moves it with the finger, onDragMove swaps adapter
 * items and stopDrag ends the drag. A mostly horizontal leftward move starts a swipe instead. On
 * release the row either snaps back or slides out under the Scroller that computeScroll runs, and
 * the item is then removed. Positions are ListView positions that include headers, and adapter
 * calls subtract getHeaderViewsCount().
 */
package com.welvetec.xqx.sdk.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;

import com.welvetec.xqx.sdk.common.adapter.BaseListAdapter;
import com.welvetec.xqx.sdk.common.utils.UiUtils;

/**
 * 支持拖拽排序和侧滑删除条目的列表
 */
public class DragListView extends ListView {

    private static final String TAG = DragListView.class.getSimpleName();

    /**
     * computeCurrentVelocity is given this value, so velocities are in pixels per 100 ms.
     */
    private static final int VELOCITY_UNITS = 100;
    private static final int SCROLL_STEP = 10;
    /**
     * Pixel threshold: a swipe needs at least this much leftward travel with vertical travel no
     * greater than this, and this much vertical travel marks the gesture as a scroll.
     */
    private static final int DRAG_SLOP = 10;
    private static final float DRAG_ALPHA = 0.8f;

    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private ImageView dragImageView;
    private Bitmap dragBitmap;
    /**
     * Alpha of the swiped row before startSwipe dimmed it, restored by resetSwipeView.
     */
    private float originalAlpha;

    private int maxDistance = 30; // 侧滑最大距离
    private int downX, downY;
    /**
     * Raw screen coordinates minus local ones, i.e. the list's on-screen origin, used to place the
     * floating drag window in screen coordinates.
     */
    private int offsetX, offsetY;
    private int moveX, moveY;
    private int downPosition;
    /**
     * ListView position of the swiped row; it is kept after release because computeScroll removes
     * that item when the slide-out ends.
     */
    private int swipePosition;
    /**
     * dragStartPosition is where the dragged item currently sits; dragTargetPosition is the last
     * valid row under the finger, and the two differ only until onDragMove swaps them.
     */
    private int dragStartPosition;
    private int dragTargetPosition;
    /**
     * Finger position inside the touched row, so the floating image keeps the same grip point.
     */
    private int touchOffsetX, touchOffsetY;

    /**
     * Negative threshold: a release whose X velocity is below it, meaning a fast leftward fling,
     * deletes even a short swipe.
     */
    private float flingVelocity;
    /**
     * Screen-y bounds for the top of the floating image, set in startDrag and applied by
     * clampPosition.
     */
    private int minY;
    private int maxY;
    private int itemHeight;

    /**
     * Set by disableDrag; it only blocks starting a swipe, and ACTION_UP or ACTION_CANCEL clears
     * it.
     */
    private boolean dragDisabled;
    private boolean isDragging = false;
    private boolean isSwiping;
    /**
     * True once a gesture has moved vertically by DRAG_SLOP; the gesture then no longer qualifies
     * as a swipe.
     */
    private boolean isScrolling;
    private int headerHeight = 0; // 头布局总高度
    private int footerHeight = 0; // 脚布局总高度
    private boolean dragable = false; // 是否允许拖拽
    private boolean deletable = false; // 是否允许滚动条目删除

    private VelocityTracker velocityTracker;
    private Scroller scroller;

    private View swipeView;
    private AdapterView.OnItemLongClickListener longClickListener;
    private BaseListAdapter dragAdapter;

    public DragListView(Context context) {

        super(context);
        init();
    }

    public DragListView(Context context, AttributeSet attrs) {

        super(context, attrs);
        init();
    }

    public DragListView(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public void addFooterView(View v) {

        // Uses the height measured at the time of adding, so a view not yet measured adds 0.
        footerHeight += v.getMeasuredHeight();
        super.addFooterView(v);
    }

    @Override
    public void addHeaderView(View v) {

        headerHeight += v.getMeasuredHeight();
        super.addHeaderView(v);
    }

    @Override
    public void computeScroll() {

        // Runs only while the Scroller is animating, i.e. after finishSwipe started a slide-out;
        // each frame scrolls the row and requests another draw.
        if (scroller.computeScrollOffset()) {
            swipeView.scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
            if (scroller.isFinished()) {
                // 内容未占满列表且滑动的是最后一个条目时不复位
                if (isContentShort() && swipePosition == getAdapter().getCount() - 1) {
                    swipeView = null;
                } else {
                    resetSwipeView();
                }
                // Converts the ListView position to an adapter index; with one header, position 3
                // removes item 2.
                dragAdapter.removeItem(swipePosition - getHeaderViewsCount());
            }
        }
        super.computeScroll();
    }

    public int getMaxDistance() {
        return maxDistance;
    }

    public boolean isDeletable() {

        return deletable;
    }

    public boolean isDragable() {

        return dragable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int action = event.getAction();
        switch (action & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN:

                // Restores the long-click listener that a previous swipe cleared, since the
                // override keeps the last non-null listener.
                setOnItemLongClickListener(longClickListener);
                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                } else {
                    velocityTracker.clear();
                }
                velocityTracker.addMovement(event);

                downX = (int) event.getX();
                downY = (int) event.getY();

                downPosition = pointToPosition(downX, downY);

                // Headers, footers and empty space fall through to normal ListView handling.
                if (!isValidPosition(downPosition)) {
                    break;
                }

                // Only the right half of a row starts a drag; on a 1080-px-wide list downX must be
                // at least 540, and left-half touches go to ListView first.
                if (downX < this.getWidth() * 2 / 4) {
                    break;
                }

                dragTargetPosition = dragStartPosition = downPosition;
                offsetX = (int) (event.getRawX() - downX);
                offsetY = (int) (event.getRawY() - downY);

                // The event is consumed even if startDrag declines because dragging is off, so
                // ListView never sees this down, and later moves can still start a swipe.
                startDrag();

                return true;

            case MotionEvent.ACTION_MOVE:

                velocityTracker.addMovement(event);

                moveX = (int) event.getX();
                moveY = (int) event.getY();

                if (isDragging) {
                    updateDragImage();
                    onDragMove();
                } else if (isSwiping) {
                    updateSwipe();
                } else if (!isScrolling
                        && !dragDisabled
                        && downX - moveX >= DRAG_SLOP
                        && Math.abs(moveY - downY) <= DRAG_SLOP) {

                    // The gesture qualifies as a swipe: at least DRAG_SLOP pixels leftward and
                    // within DRAG_SLOP vertically, e.g. down at (600,300) and move at (585,305).
                    swipePosition = pointToPosition(downX, downY);
                    // Calling super directly drops the long-click listener for this gesture
                    // without losing the saved copy.
                    super.setOnItemLongClickListener(null);

                    if (!isValidPosition(swipePosition)) {
                        break;
                    }

                    // The method returns true below even when startSwipe declines because deletion
                    // is off, so these moves are hidden from ListView.
                    startSwipe();
                } else {
                    // Once vertical movement reaches the slop, swiping is blocked until ACTION_UP
                    // or ACTION_CANCEL clears isScrolling.
                    if (Math.abs(moveY - downY) >= DRAG_SLOP) {
                        isScrolling = true;
                    }
                    break;
                }

                return true;

            case MotionEvent.ACTION_UP:

                // Re-enables swiping so that a disableDrag call affects only the current gesture.
                enableDrag();
                if (isDragging) {
                    stopDrag();
                } else if (isSwiping) {
                    finishSwipe();
                } else {
                    // Plain taps and scrolls reach ListView's own up handling, so clicks and
                    // flings still work.
                    isScrolling = false;
                    recycleVelocityTracker();
                    break;
                }

                // The end of a drag or swipe is consumed and not passed to ListView.
                recycleVelocityTracker();

                return true;

            case MotionEvent.ACTION_CANCEL:

                // A cancel cleans up a drag and the gesture flags, then lets ListView process the
                // cancel.
                enableDrag();
                if (isDragging) {
                    stopDrag();
                }
                isScrolling = false;
                recycleVelocityTracker();
                break;

            default:

                // Other actions, such as extra pointers going down, are consumed and never reach
                // ListView.
                return true;
        }

        return super.onTouchEvent(event);
    }

    public void disableDrag() {

        dragDisabled = true;
    }

    public void enableDrag() {

        dragDisabled = false;
    }

    public void setMaxDistance(int distance) {
        // Non-positive distances are ignored.
        if (distance > 0) {
            maxDistance = distance;
        }
    }

    @Override
    public void setOnItemLongClickListener(OnItemLongClickListener listener) {

        super.setOnItemLongClickListener(listener);

        // Null is not stored, so clearing the listener leaves the saved one for the next
        // ACTION_DOWN to reinstate.
        if (listener != null) {
            longClickListener = listener;
        }
    }

    public void setmDeletable(boolean deletable) {
        this.deletable = deletable;
    }

    // 设置是否可以拖拽
    public void setmDragable(boolean dragable) {
        this.dragable = dragable;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {

        // Swapping and removal go through BaseListAdapter, so any other adapter is rejected.
        if (adapter instanceof BaseListAdapter) {
            dragAdapter = (BaseListAdapter) adapter;
            super.setAdapter(adapter);
        } else {
            throw new RuntimeException("Please use its own adapter: DragListViewAdapter");
        }
    }

    private int clampPosition(int pos) {

        // Example: with the list at screen y 200, 1000 px tall, 100-px rows and enough content,
        // minY is 200 and maxY is 1100, so a y of 1150 becomes 1100.
        return pos < minY ? minY : pos > maxY ? maxY : pos;
    }

    /**
     * 设置拖拽触摸后的显示内容
     */
    private void showDragView() {

        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);

        layoutParams = new WindowManager.LayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.START | Gravity.TOP;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        // NOT_TOUCHABLE lets touches pass through the floating image so the list keeps receiving
        // the gesture, and NOT_FOCUSABLE leaves input focus where it was.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        layoutParams.windowAnimations = 0;
        layoutParams.alpha = DRAG_ALPHA;
        // This is the row's left edge in screen coordinates, offsetX plus the row's left, because
        // touchOffsetX is downX minus that left.
        layoutParams.x = downX + offsetX - touchOffsetX;
        layoutParams.y = clampPosition(downY + offsetY - touchOffsetY);

        dragImageView = new ImageView(getContext());
        dragImageView.setImageBitmap(dragBitmap);
        // The window stays up until stopDrag removes it.
        windowManager.addView(dragImageView, layoutParams);
    }

    private boolean swapItems() {

        // getAdapter() here counts headers and footers, so positions are checked as ListView
        // positions before being shifted to adapter indexes.
        int itemCount = getAdapter().getCount();

        if (dragStartPosition < 0 || dragStartPosition >= itemCount) {
            return false;
        }

        if (dragTargetPosition < 0 || dragTargetPosition >= itemCount) {
            return false;
        }

        dragAdapter.swapItems(dragStartPosition - getHeaderViewsCount(),
                dragTargetPosition - getHeaderViewsCount());

        return true;
    }

    private View getVisibleItemView(int position) {

        if (position < 0 || position >= getAdapter().getCount()) {
            return null;
        }

        // Only on-screen rows have children: with first visible position 5, position 7 maps to
        // child 2, and off-screen positions give null from getChildAt.
        return getChildAt(position - getFirstVisiblePosition());
    }

    private void init() {

        // Negative because leftward velocity is negative.
        flingVelocity = UiUtils.dpToPx(getContext(), -60);

        // A transparent selector and cache color hint keep a highlight or background color from
        // showing behind rows while touching or scrolling.
        setSelector(android.R.color.transparent);
        setCacheColorHint(0x00000000);

        scroller = new Scroller(getContext());
    }

    private boolean isValidPosition(int pos) {
        // Accepts only data rows: with 2 headers and 5 items, positions 2 through 6.
        return pos != INVALID_POSITION
                && pos >= getHeaderViewsCount()
                && pos < getHeaderViewsCount() + dragAdapter.getCount();
    }

    private boolean isContentShort() {

        if (getChildCount() == 0) {
            return true;
        }

        View topChild = getChildAt(0);
        // Estimates total height as the first child's height plus the divider, times
        // getAdapter().getCount(), which includes headers and footers; 100-px rows, 1-px dividers
        // and 8 entries give 808, which is short in a 1000-px list.
        int itemHeight = topChild.getBottom() - topChild.getTop() + getDividerHeight();
        int actualHeight = itemHeight * getAdapter().getCount();

        return actualHeight < getHeight();
    }

    /**
     * 侧滑过程中的视图变化
     */
    private void updateSwipe() {
        if (swipeView == null) {
            return;
        }

        // This local offsetX counts only leftward travel, so moving right of the down point leaves
        // the row unscrolled.
        int offsetX = Math.max(downX - moveX, 0);
        int maxOffsetX = swipeView.getWidth();

        // Alpha comes from the offset, capped at the row width, passed through UiUtils.inverseLerp
        // and then lerp between DRAG_ALPHA and 0.
        float alpha = UiUtils.lerp(DRAG_ALPHA, 0f,
                UiUtils.inverseLerp(0, maxOffsetX, Math.min(offsetX, maxOffsetX)));

        // A positive scrollX shifts the row's content left, following the finger.
        swipeView.scrollTo(offsetX, 0);
        swipeView.setAlpha(alpha);
    }

    /**
     * 回收速度追踪器
     */
    private void recycleVelocityTracker() {

        if (velocityTracker != null) {
            velocityTracker.recycle();
            // Nulled so that the next ACTION_DOWN obtains a fresh tracker.
            velocityTracker = null;
        }
    }

    private void resetSwipeView() {

        if (swipeView != null) {
            swipeView.scrollTo(0, 0);
            // Restores the alpha saved by startSwipe.
            swipeView.setAlpha(originalAlpha);
            swipeView = null;
        }
    }

    private void startSwipe() {

        // With deletion off, isSwiping stays false, so each later move repeats the swipe test.
        if (!deletable) {
            return;
        }

        isSwiping = true;
        swipeView = getVisibleItemView(swipePosition);

        if (swipeView != null) {
            // Saved before dimming so that resetSwipeView can restore it.
            originalAlpha = swipeView.getAlpha();
            swipeView.setAlpha(DRAG_ALPHA);
        }
    }

    private boolean startDrag() {

        final View downView = getVisibleItemView(downPosition);

        if (downView == null || !dragable) {
            return false;
        }

        isDragging = true;
        // Snapshots the row's drawing into the bitmap that the floating window shows; the drawing
        // cache is switched off again right after.
        downView.setDrawingCacheEnabled(true);
        dragBitmap = Bitmap.createBitmap(downView.getDrawingCache());
        downView.setDrawingCacheEnabled(false);

        AlphaAnimation alphaAnimation = new AlphaAnimation(1, DRAG_ALPHA);
        alphaAnimation.setDuration(50);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // Hides the real row only while the drag is still on its first row; once
                // onDragMove has swapped items, it decides which row is hidden.
                if (isDragging && dragTargetPosition == downPosition) {
                    downView.setVisibility(INVISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        downView.startAnimation(alphaAnimation);

        // touchOffset keeps the finger's grip inside the row, and itemHeight sizes both the clamp
        // and the auto-scroll zones.
        touchOffsetX = downX - downView.getLeft();
        touchOffsetY = downY - downView.getTop();
        itemHeight = downView.getHeight();

        minY = offsetY;
        // With short content the image may not go below the top of the last visible child;
        // otherwise it stops one row height above the list bottom.
        if (isContentShort()) {
            maxY = offsetY + getChildAt(getChildCount() - 1).getTop();
        } else {
            maxY = offsetY + getHeight() - itemHeight;
        }

        showDragView();

        return true;
    }

    /**
     * 当前位置大于条目宽度的三分之一或者速度超过指定值时删除条目
     */
    private void finishSwipe() {

        if (swipeView != null) {

            int scrollX = swipeView.getScrollX();
            int maxScrollX = swipeView.getWidth();

            // Velocity is in pixels per 100 ms and is compared with flingVelocity.
            velocityTracker.computeCurrentVelocity(VELOCITY_UNITS);

            // For example, a 900-px row is deleted once it is scrolled past 300 px.
            if (scrollX > maxScrollX / 3 || velocityTracker.getXVelocity() < flingVelocity) {
                int dx = maxScrollX - scrollX;
                // The slide-out covers the remaining dx, and its duration comes from
                // UiUtils.lerpInt between 250 and 0 ms, keyed on dx relative to the row width.
                int duration = UiUtils.lerpInt(250, 0,
                        UiUtils.inverseLerp(maxScrollX, 0f, dx));

                scroller.startScroll(scrollX, 0, dx, 0, duration);
                // invalidate triggers drawing, which calls computeScroll to advance the Scroller.
                invalidate();
            } else {
                resetSwipeView();
            }
        }

        // Cleared whether the row slides out or snaps back; the pending removal depends on
        // swipePosition and swipeView instead.
        isSwiping = false;
    }

    private void stopDrag() {

        // The item ends where the last swap left it, so that row is made visible again.
        View v = getVisibleItemView(dragTargetPosition);

        if (v != null) {
            v.setVisibility(VISIBLE);
        }

        if (dragImageView != null) {
            windowManager.removeView(dragImageView);
            dragImageView.setImageDrawable(null);
            // Recycled only after the ImageView has dropped its drawable.
            dragBitmap.recycle();
            dragBitmap = null;
            dragImageView = null;
        }

        isDragging = false;
    }

    private void updateDragImage() {

        if (dragImageView != null) {
            // Only y follows the finger; x stays at the row's left, and y is clamped to the list's
            // range.
            layoutParams.y = clampPosition(moveY + offsetY - touchOffsetY);
            windowManager.updateViewLayout(dragImageView, layoutParams);
        }
    }

    private void onDragMove() {

        final int pos = pointToPosition(moveX, moveY);

        // Positions over headers, footers or gaps keep the previous target.
        if (isValidPosition(pos)) {
            dragTargetPosition = pos;
        }

        if (dragStartPosition != dragTargetPosition) {
            // After a swap the item sits at the target, so the old slot is shown and the new one
            // hidden, and dragStartPosition follows. Dragging from 3 to 5 across row 4 swaps 3
            // with 4, then 4 with 5.
            if (swapItems()) {
                View startView = getVisibleItemView(dragStartPosition);
                if (startView != null) {
                    startView.setVisibility(VISIBLE);
                }

                View targetView = getVisibleItemView(dragTargetPosition);
                if (targetView != null) {
                    targetView.setVisibility(INVISIBLE);
                }

                dragStartPosition = dragTargetPosition;
            }
        }

        // 拖拽到列表顶部或底部附近时滚动列表
        int distance = moveY;

        // Top zone: the finger is within one row height of the list top. Re-anchoring the dragged
        // row at its top plus a step built from SCROLL_STEP and dy moves the content down to
        // reveal earlier rows.
        if (distance < itemHeight) {

            int dy = Math.max(0, distance);

            float percent = UiUtils.inverseLerp(itemHeight, 0f, dy);
            View dragView = getVisibleItemView(dragTargetPosition);

            if (dragView == null) {
                return;
            }

            int top = dragView.getTop() + UiUtils.lerpInt(0, SCROLL_STEP, percent);
            setSelectionFromTop(dragTargetPosition, top);

        } else if (distance > getHeight() - itemHeight * 2) {

            // The bottom zone starts two row heights above the bottom. With height 1000 and 100-px
            // rows it applies when moveY is above 800; dy is 50 at 850 and 0 from 900 on.
            int dy = Math.max(0, getHeight() - distance - itemHeight);

            float percent = UiUtils.inverseLerp(itemHeight, 0f, dy);
            View dragView = getVisibleItemView(dragTargetPosition);

            if (dragView == null) {
                return;
            }

            // The negative step moves the content up to reveal later rows.
            int top = dragView.getTop() + UiUtils.lerpInt(0, -SCROLL_STEP, percent);
            setSelectionFromTop(dragTargetPosition, top);
        }
    }
}
