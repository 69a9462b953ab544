/*
 * Touches go through trackDrag, which starts a drag only from rest and only when the content can't
 * scroll further that way, then feeds each move to moveSpinner. moveSpinner translates every child
 * and, while a finger drags, picks the pull state from the offset. On lift, release either
 * animates open and calls startRefresh or startLoadMore, or springs back to 0. finishRefresh and
 * finishLoadMore leave Refreshing or Loading, wait the delay the component asks for, then animate
 * closed before returning to None. The state and spinner fields are shared by all these steps, and
 * every state change reaches the header, footer and multi-purpose listener through setState.
 */
package com.selvevio.uicomp.widget.smartrefresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.core.view.ScrollingView;

import com.selvevio.uicomp.widget.smartrefresh.api.RefreshComponent;
import com.selvevio.uicomp.widget.smartrefresh.api.RefreshFooter;
import com.selvevio.uicomp.widget.smartrefresh.api.RefreshHeader;
import com.selvevio.uicomp.widget.smartrefresh.api.RefreshKernel;
import com.selvevio.uicomp.widget.smartrefresh.api.RefreshLayout;
import com.selvevio.uicomp.widget.smartrefresh.constant.RefreshState;
import com.selvevio.uicomp.widget.smartrefresh.footer.ClassicsFooter;
import com.selvevio.uicomp.widget.smartrefresh.listener.OnLoadMoreListener;
import com.selvevio.uicomp.widget.smartrefresh.listener.OnMultiPurposeListener;
import com.selvevio.uicomp.widget.smartrefresh.listener.OnRefreshListener;

/**
 * Pull-to-refresh and pull-to-load-more around one content view. The header sits above the
 * content and the footer below it, both out of sight; a vertical drag on the content, once it
 * can't scroll further that way, moves all three (the spinner offset). Released past the
 * header's height it refreshes, past the footer's height it loads more; finishRefresh and
 * finishLoadMore close it again. Children from XML that are a RefreshHeader or RefreshFooter
 * become the header or footer, the first other child is the content. Without a footer, a
 * ClassicsFooter is added when the layout is attached.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout, RefreshKernel {

    /**
     * The length of each spinner animation, both opening to the header or footer and closing back
     * to 0.
     */
    private static final int ANIMATION_MS = 250;

    /**
     * The header and the footer are each held twice: as the component, for callbacks, and as its
     * View, for measuring and for content() to skip.
     */
    private RefreshHeader header;
    private View headerView;
    private RefreshFooter footer;
    private View footerView;
    /**
     * A cache; content() finds it again when it is null or no longer a child of this layout.
     */
    private View content;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private OnMultiPurposeListener multiPurposeListener;

    /**
     * Changed only through setState, and a drag can start only while it is None.
     */
    private RefreshState state = RefreshState.None;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean enableAutoLoadMore = true;
    private boolean enableLoadMoreWhenContentNotFull = true;
    private boolean enableOverScrollDrag = false;
    private boolean disableContentWhenRefresh = false;
    private boolean noMoreData = false;
    /**
     * Caps on the drag as multiples of the component's height; with 2, a 100 px header can be
     * pulled to 200 px.
     */
    private float headerMaxDragRate = 2f;
    private float footerMaxDragRate = 2f;
    /** The footer's height set by setFooterHeight, in px; -1 for its own. */
    private int footerHeightSet = -1;

    /**
     * Taken from the measured views in onLayout; both stay 0 until the first layout.
     */
    private int headerHeight;
    private int footerHeight;
    /**
     * The last heights passed to onInitialized. -1 makes the first layout, and the first one after
     * a component is replaced, call it; any later change in height calls it again.
     */
    private int initializedHeaderHeight = -1;
    private int initializedFooterHeight = -1;
    /** How far the content is moved: down (header showing) above 0, up (footer showing) below. */
    private int spinner;

    /**
     * How far in px a finger must move before the motion counts as a drag.
     */
    private final int touchSlop;
    private float downX;
    /**
     * Where the gesture began. When a drag starts, downY is shifted by touchSlop so the spinner
     * starts near 0 instead of jumping by the slop.
     */
    private float downY;
    private boolean dragging;
    /**
     * Fixed when the drag starts, so the spinner stays on one side of 0 for the whole drag.
     */
    private boolean draggingDown;
    /**
     * At most one animation runs at a time, because animateTo stops the running one first.
     */
    private ValueAnimator animator;

    private final ViewTreeObserver.OnScrollChangedListener autoLoadMore = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            // Scrolled to the end of content that is longer than the layout: load without a pull.
            View c = content();
            // canScroll(c, -1) keeps content shorter than the layout, which is at both ends at
            // once, from loading on every scroll; short content still needs a pull.
            if (enableAutoLoadMore && state == RefreshState.None && !dragging && !noMoreData && c != null
                    && loadMoreAllowed() && canScroll(c, -1) && !canScroll(c, 1)) {
                // These are the same steps release takes past the footer's height, but without
                // going through the drag states.
                setState(RefreshState.LoadReleased);
                footer.onReleased(SmartRefreshLayout.this, footerHeight, maxFooterDrag());
                if (multiPurposeListener != null) {
                    multiPurposeListener.onFooterReleased(footer, footerHeight, maxFooterDrag());
                }
                animateTo(-footerHeight, new Runnable() {
                    @Override
                    public void run() {
                        startLoadMore();
                    }
                });
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (header == null && child instanceof RefreshHeader) {
                header = (RefreshHeader) child;
                headerView = child;
            } else if (footer == null && child instanceof RefreshFooter) {
                footer = (RefreshFooter) child;
                footerView = child;
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The default footer is added only here, so a footer from XML or one set by
        // setRefreshFooter before attach is kept. There is no default header, so without one
        // refreshAllowed stays false.
        if (footer == null) {
            setRefreshFooter(new ClassicsFooter(getContext()));
        }
        // Added on attach and removed on detach, so the listener is never left on a tree this
        // layout has left.
        getViewTreeObserver().addOnScrollChangedListener(autoLoadMore);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(autoLoadMore);
        if (animator != null) {
            // end() jumps the animation to its target and runs its end action, so an open in
            // progress still starts its refresh or load, and a close still returns to None.
            animator.end();
        }
        stopAnimator();
        super.onDetachedFromWindow();
    }

    // ----- setup -----

    public SmartRefreshLayout setRefreshHeader(@NonNull RefreshHeader header) {
        // The old view is removed so only one header view stays a child; the -1 makes the next
        // layout call onInitialized on the new header.
        if (headerView != null) {
            removeView(headerView);
        }
        this.header = header;
        headerView = header.getView();
        initializedHeaderHeight = -1;
        addComponentView(headerView);
        return this;
    }

    public SmartRefreshLayout setRefreshFooter(@NonNull RefreshFooter footer) {
        if (footerView != null) {
            removeView(footerView);
        }
        this.footer = footer;
        footerView = footer.getView();
        initializedFooterHeight = -1;
        addComponentView(footerView);
        // Carries the no-more-data flag over to a footer set later, such as the default one added
        // on attach.
        if (noMoreData) {
            footer.setNoMoreData(true);
        }
        return this;
    }

    private void addComponentView(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Keeps layout params the view already has; otherwise it takes the full width and its own
        // height.
        addView(view, lp != null ? lp : new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    /** Told all that the header, the footer and the other listeners are told. */
    public SmartRefreshLayout setOnMultiPurposeListener(OnMultiPurposeListener listener) {
        multiPurposeListener = listener;
        return this;
    }

    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    /** Load more as soon as the content is scrolled to its end, without a pull (on by default). */
    public SmartRefreshLayout setEnableAutoLoadMore(boolean enabled) {
        enableAutoLoadMore = enabled;
        return this;
    }

    /** Whether content shorter than the layout may be pulled up to load more (on by default). */
    public SmartRefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        enableLoadMoreWhenContentNotFull = enabled;
        return this;
    }

    /** Whether the content may be pulled where refresh or load more is off; it then only moves. */
    public SmartRefreshLayout setEnableOverScrollDrag(boolean enabled) {
        enableOverScrollDrag = enabled;
        return this;
    }

    /** Whether the content gets no touches while refreshing. */
    public SmartRefreshLayout setDisableContentWhenRefresh(boolean disabled) {
        disableContentWhenRefresh = disabled;
        return this;
    }

    /** How far the header may be pulled, as a multiple of its height. */
    public SmartRefreshLayout setHeaderMaxDragRate(float rate) {
        headerMaxDragRate = rate;
        return this;
    }

    /** How far the footer may be pulled, as a multiple of its height. */
    public SmartRefreshLayout setFooterMaxDragRate(float rate) {
        footerMaxDragRate = rate;
        return this;
    }

    /** The footer's height in dp. */
    public SmartRefreshLayout setFooterHeight(float dp) {
        // Converts dp to px, rounded to the nearest pixel: 50 dp at density 2.75 is 137.5 + 0.5,
        // giving 138 px. Zero or less leaves the footer at its own height (see
        // componentHeightSpec).
        footerHeightSet = (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
        requestLayout();
        return this;
    }

    @Override
    public SmartRefreshLayout setNoMoreData(boolean noMoreData) {
        // While this is set, a pull up stays in PullUpToLoad and never reaches ReleaseToLoad, and
        // autoLoadMore does nothing; startRefresh clears it.
        this.noMoreData = noMoreData;
        if (footer != null) {
            footer.setNoMoreData(noMoreData);
        }
        return this;
    }

    // ----- refresh and load more -----

    @Override
    public boolean autoRefresh() {
        // Any state but None, or refresh being off, returns false and changes nothing.
        if (state != RefreshState.None || !enableRefresh) {
            return false;
        }
        setState(RefreshState.RefreshReleased);
        if (header != null) {
            header.onReleased(this, headerHeight, maxHeaderDrag());
            if (multiPurposeListener != null) {
                multiPurposeListener.onHeaderReleased(header, headerHeight, maxHeaderDrag());
            }
        }
        // Refreshing begins only once the header is fully open. Before the first layout
        // headerHeight is 0, so this runs at once and onLayout opens the header later.
        animateTo(headerHeight, new Runnable() {
            @Override
            public void run() {
                startRefresh();
            }
        });
        return true;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(0);
    }

    @Override
    public SmartRefreshLayout finishRefresh(int delayed) {
        // Posted even with a delay of 0. If the state isn't Refreshing when it runs, as when no
        // refresh was started, nothing happens.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state != RefreshState.Refreshing) {
                    return;
                }
                setState(RefreshState.RefreshFinish);
                // The header returns how many ms to show its finished look before closing; with no
                // header the close starts at once.
                int showFinish = header != null ? header.onFinish(SmartRefreshLayout.this, true) : 0;
                if (multiPurposeListener != null && header != null) {
                    multiPurposeListener.onHeaderFinish(header, true);
                }
                closeAfter(showFinish);
            }
        }, delayed);
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        return finishLoadMore(false);
    }

    @Override
    public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
        return finishLoadMore(true);
    }

    /**
     * Runs at once rather than being posted. Outside Loading, the only effect is setting the
     * no-more-data flag.
     */
    private SmartRefreshLayout finishLoadMore(boolean noMore) {
        if (noMore) {
            // Set before leaving Loading, so the footer already knows there is no more data while
            // it finishes.
            setNoMoreData(true);
        }
        if (state == RefreshState.Loading) {
            setState(RefreshState.LoadFinish);
            int showFinish = footer != null ? footer.onFinish(this, true) : 0;
            if (multiPurposeListener != null && footer != null) {
                multiPurposeListener.onFooterFinish(footer, true);
            }
            closeAfter(showFinish);
        }
        return this;
    }

    /**
     * Waits the component's delay, slides back to 0, and only then returns to None, so no new drag
     * or autoRefresh is accepted while it closes.
     */
    private void closeAfter(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                animateTo(0, new Runnable() {
                    @Override
                    public void run() {
                        setState(RefreshState.None);
                    }
                });
            }
        }, delayed);
    }

    private void startRefresh() {
        // A new first page: what was said about no more data is stale.
        if (noMoreData) {
            setNoMoreData(false);
        }
        // The state is set before the listeners run, so a listener that finishes at once finds the
        // state that finishing checks for.
        setState(RefreshState.Refreshing);
        if (header != null) {
            header.onStartAnimator(this, headerHeight, maxHeaderDrag());
            if (multiPurposeListener != null) {
                multiPurposeListener.onHeaderStartAnimator(header, headerHeight, maxHeaderDrag());
            }
        }
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
        if (multiPurposeListener != null) {
            multiPurposeListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        // Loading is set before onLoadMore, because finishLoadMore checks it right away and would
        // do nothing if called from inside the listener first.
        setState(RefreshState.Loading);
        if (footer != null) {
            footer.onStartAnimator(this, footerHeight, maxFooterDrag());
            if (multiPurposeListener != null) {
                multiPurposeListener.onFooterStartAnimator(footer, footerHeight, maxFooterDrag());
            }
        }
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
        if (multiPurposeListener != null) {
            multiPurposeListener.onLoadMore(this);
        }
    }

    private void setState(RefreshState newState) {
        RefreshState old = state;
        // Repeats of the same state are dropped, so each change is reported once. The header and
        // footer hear every state, not only their own.
        if (old == newState) {
            return;
        }
        state = newState;
        if (header != null) {
            header.onStateChanged(this, old, newState);
        }
        if (footer != null) {
            footer.onStateChanged(this, old, newState);
        }
        if (multiPurposeListener != null) {
            multiPurposeListener.onStateChanged(this, old, newState);
        }
    }

    private boolean refreshAllowed() {
        return enableRefresh && header != null;
    }

    private boolean loadMoreAllowed() {
        View c = content();
        // With enableLoadMoreWhenContentNotFull off, the content must be able to scroll up (that
        // is, be longer than the layout) before a pull up can load.
        return enableLoadMore && footer != null
                && (enableLoadMoreWhenContentNotFull || (c != null && canScroll(c, -1)));
    }

    private int maxHeaderDrag() {
        // Truncated to an int: a 120 px header at a rate of 1.5 may be pulled to 180 px.
        return (int) (headerHeight * headerMaxDragRate);
    }

    private int maxFooterDrag() {
        return (int) (footerHeight * footerMaxDragRate);
    }

    // ----- moving -----

    private void moveSpinner(int offset, boolean isDragging) {
        int old = spinner;
        spinner = offset;
        // Every child moves together by translation, so layout positions never change, and the
        // header laid out above the top slides into view as the offset grows.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(offset);
        }
        // The header is told while the spinner is above 0 and once more on the step that brings it
        // back, so it sees moved 0 at the end. For example, 60 px of a 120 px header gives percent
        // 0.5.
        if (header != null && (offset > 0 || old > 0)) {
            int moved = Math.max(offset, 0);
            float percent = headerHeight == 0 ? 0 : moved / (float) headerHeight;
            header.onMoving(isDragging, percent, moved, headerHeight, maxHeaderDrag());
            if (multiPurposeListener != null) {
                multiPurposeListener.onHeaderMoving(header, isDragging, percent, moved, headerHeight, maxHeaderDrag());
            }
        }
        if (footer != null && (offset < 0 || old < 0)) {
            int moved = Math.max(-offset, 0);
            float percent = footerHeight == 0 ? 0 : moved / (float) footerHeight;
            footer.onMoving(isDragging, percent, moved, footerHeight, maxFooterDrag());
            if (multiPurposeListener != null) {
                multiPurposeListener.onFooterMoving(footer, isDragging, percent, moved, footerHeight, maxFooterDrag());
            }
        }
        // Animated moves only report progress, so the states set by release and by the finish
        // calls survive the animation.
        if (!isDragging) {
            return;
        }
        if (offset > 0 && refreshAllowed()) {
            // With a 100 px header, 60 gives PullDownToRefresh and 100 or more gives
            // ReleaseToRefresh. A pull allowed only by over-scroll drag falls to None, so release
            // just springs back.
            setState(offset >= headerHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
        } else if (offset < 0 && loadMoreAllowed()) {
            setState(noMoreData || -offset < footerHeight ? RefreshState.PullUpToLoad : RefreshState.ReleaseToLoad);
        } else {
            setState(RefreshState.None);
        }
    }

    private void release() {
        // Acts on the state the last move left. ReleaseToRefresh is set only when refreshAllowed,
        // which needs a header, so header is not null here; the same holds for the footer below.
        if (state == RefreshState.ReleaseToRefresh) {
            setState(RefreshState.RefreshReleased);
            header.onReleased(this, headerHeight, maxHeaderDrag());
            if (multiPurposeListener != null) {
                multiPurposeListener.onHeaderReleased(header, headerHeight, maxHeaderDrag());
            }
            animateTo(headerHeight, new Runnable() {
                @Override
                public void run() {
                    startRefresh();
                }
            });
        } else if (state == RefreshState.ReleaseToLoad) {
            setState(RefreshState.LoadReleased);
            footer.onReleased(this, footerHeight, maxFooterDrag());
            if (multiPurposeListener != null) {
                multiPurposeListener.onFooterReleased(footer, footerHeight, maxFooterDrag());
            }
            animateTo(-footerHeight, new Runnable() {
                @Override
                public void run() {
                    startLoadMore();
                }
            });
        } else {
            // Any other state springs back, so the content rests away from 0 only while refreshing
            // or loading.
            animateTo(0, new Runnable() {
                @Override
                public void run() {
                    setState(RefreshState.None);
                }
            });
        }
    }

    private void animateTo(int target, final Runnable end) {
        // Cancels the running animation without its end action, so an open that is cut short never
        // starts a refresh.
        stopAnimator();
        // Already at the target, the end action runs at once, within this call.
        if (spinner == target) {
            end.run();
            return;
        }
        animator = ValueAnimator.ofInt(spinner, target);
        animator.setDuration(ANIMATION_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveSpinner((Integer) animation.getAnimatedValue(), false);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Cleared before the end action runs, so a new animation started from it is kept,
                // and onLayout can tell that nothing is animating.
                animator = null;
                end.run();
            }
        });
        animator.start();
    }

    private void stopAnimator() {
        if (animator != null) {
            // Listeners are removed first, because cancel would otherwise call onAnimationEnd and
            // run the stopped step's end action.
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
            animator = null;
        }
    }

    // ----- touch -----

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch, including the down, is consumed here, so neither the content nor this
        // layout's drag sees it.
        if (disableContentWhenRefresh && state == RefreshState.Refreshing) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returns true once a drag begins. That takes the gesture from the content, which gets
        // ACTION_CANCEL, and later events arrive at onTouchEvent.
        return trackDrag(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        trackDrag(ev);
        // Returning true keeps the rest of the gesture coming here when no child took the down
        // event.
        return true;
    }

    /** Follows a vertical drag; returns whether the layout is moving the content with it. */
    private boolean trackDrag(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                View c = content();
                // The motion must pass the slop and be more vertical than horizontal: with a slop
                // of 24, dy 30 and dx 10 starts a drag, but dy 30 and dx 40 doesn't.
                if (!dragging && state == RefreshState.None && c != null
                        && Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
                    boolean down = dy > 0;
                    boolean mayPull = down ? refreshAllowed() || enableOverScrollDrag
                            : loadMoreAllowed() || enableOverScrollDrag;
                    // The content must already be at its end in that direction: the top for a pull
                    // down, the bottom for a pull up.
                    if (mayPull && !canScroll(c, down ? -1 : 1)) {
                        dragging = true;
                        draggingDown = down;
                        // With a slop of 24 and a finger 30 px below the down point, downY moves
                        // 24 down, so the spinner starts at 6 rather than 30.
                        downY += down ? touchSlop : -touchSlop;
                        if (getParent() != null) {
                            // Stops parents such as an outer scroll from taking the rest of the
                            // gesture.
                            getParent().requestDisallowInterceptTouchEvent(true);
                        }
                    }
                }
                if (dragging) {
                    int offset = (int) (ev.getY() - downY);
                    // Clamped to the side the drag started on, so dragging back past the start
                    // rests at 0 instead of opening the other end.
                    offset = draggingDown ? Math.max(0, Math.min(offset, maxHeaderDrag()))
                            : Math.min(0, Math.max(offset, -maxFooterDrag()));
                    moveSpinner(offset, true);
                    RefreshComponent pulled = draggingDown ? header : footer;
                    // The width check avoids dividing by zero. The component gets the finger's x
                    // both as a fraction of the width and in px.
                    if (pulled != null && pulled.isSupportHorizontalDrag() && getWidth() > 0) {
                        pulled.onHorizontalDrag(ev.getX() / getWidth(), (int) ev.getX(), getWidth());
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // An up or cancel during a drag hands over to release; returning true from
                // intercept sends the content a cancel instead of the up.
                if (dragging) {
                    dragging = false;
                    release();
                    return true;
                }
                break;
        }
        return dragging;
    }

    private View content() {
        // The content is found again when the cached view has left this layout, so children can be
        // swapped at run time. The first child that is neither the header view nor the footer view
        // is used.
        if (content == null || content.getParent() != this) {
            content = null;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != headerView && child != footerView) {
                    content = child;
                    break;
                }
            }
        }
        return content;
    }

    /** Whether the view, or a view inside it, can still scroll that way (-1 up, 1 down). */
    private static boolean canScroll(View view, int direction) {
        if (view.canScrollVertically(direction)) {
            return true;
        }
        // Views that scroll themselves have already answered above. Plain groups, such as a
        // FrameLayout around a list, are searched so a nested list can still block the pull.
        if (view instanceof ViewGroup && !(view instanceof ScrollingView)
                && !(view instanceof AbsListView) && !(view instanceof ScrollView)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                // Hidden and gone children are skipped.
                if (child.getVisibility() == VISIBLE && canScroll(child, direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    // ----- measure and layout -----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size comes from the content alone. The header and footer are measured to the same
        // width but add nothing, since they sit outside the layout's bounds.
        View c = content();
        int width = 0;
        int height = 0;
        if (c != null) {
            measureChild(c, widthMeasureSpec, heightMeasureSpec);
            width = c.getMeasuredWidth();
            height = c.getMeasuredHeight();
        }
        width = resolveSize(width, widthMeasureSpec);
        height = resolveSize(height, heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        if (headerView != null) {
            // The header has no set height, so it uses a fixed height from its params, or
            // otherwise its own wrapped height.
            headerView.measure(childWidth, componentHeightSpec(headerView, -1));
        }
        if (footerView != null) {
            footerView.measure(childWidth, componentHeightSpec(footerView, footerHeightSet));
        }
    }

    private static int componentHeightSpec(View view, int heightSet) {
        int lpHeight = view.getLayoutParams() != null ? view.getLayoutParams().height : LayoutParams.WRAP_CONTENT;
        // A set footer height wins over the params. MATCH_PARENT and WRAP_CONTENT are both below
        // 1, so they fall to UNSPECIFIED and the view picks its own height.
        int height = heightSet > 0 ? heightSet : lpHeight;
        return height > 0 ? MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        View c = content();
        if (c != null) {
            c.layout(0, 0, c.getMeasuredWidth(), c.getMeasuredHeight());
        }
        if (headerView != null) {
            headerHeight = headerView.getMeasuredHeight();
            // Placed just above the top edge, out of sight until the spinner moves everything
            // down.
            headerView.layout(0, -headerHeight, width, 0);
            if (headerHeight != initializedHeaderHeight) {
                initializedHeaderHeight = headerHeight;
                header.onInitialized(this, headerHeight, maxHeaderDrag());
            }
        }
        if (footerView != null) {
            footerHeight = footerView.getMeasuredHeight();
            // Placed just below the bottom edge, out of sight until the spinner moves everything
            // up.
            footerView.layout(0, height, width, height + footerHeight);
            if (footerHeight != initializedFooterHeight) {
                initializedFooterHeight = footerHeight;
                footer.onInitialized(this, footerHeight, maxFooterDrag());
            }
        }
        if (state == RefreshState.Refreshing && spinner == 0 && animator == null) {
            // autoRefresh before the first layout: the header shows once it has a height.
            moveSpinner(headerHeight, false);
        } else {
            // Applies the translation again to every child, including views just added, and
            // reports the new heights through the moving callbacks.
            moveSpinner(spinner, false);
        }
    }
}
