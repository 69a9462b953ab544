package com.selvevio.uicomp.widget.refreshable;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A vertical container that adds pull-down-to-refresh and pull-up-to-load-more to the view that
 * a subclass creates. Pulling past the header's (or footer's) height and letting go starts a
 * refresh: the header or footer stays shown and the listener is called, until
 * onRefreshComplete(). setRefreshing() only shows the header; it calls no listener.
 * With setNoMore(true), a pull up shows "no more" and loads nothing.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Which pulls are allowed. */
    public enum Mode {
        DISABLED, PULL_DOWN_TO_REFRESH, PULL_UP_TO_REFRESH, BOTH;

        boolean canPullDown() {
            return this == PULL_DOWN_TO_REFRESH || this == BOTH;
        }

        boolean canPullUp() {
            return this == PULL_UP_TO_REFRESH || this == BOTH;
        }
    }

    /** The pull modes under the name that other screens use. */
    public enum PullMode {
        DISABLED, PULL_DOWN_TO_REFRESH, PULL_UP_TO_REFRESH, BOTH
    }

    /**
     * Refresh callbacks. A pull down calls onPullDownToRefresh and a pull up onPullUpToRefresh;
     * unless overridden, both call onRefresh.
     */
    public interface OnRefreshListener<V extends View> {
        default void onRefresh(PullToRefreshBase<V> refreshView) {
        }

        default void onPullDownToRefresh(PullToRefreshBase<V> refreshView) {
            onRefresh(refreshView);
        }

        default void onPullUpToRefresh(PullToRefreshBase<V> refreshView) {
            onRefresh(refreshView);
        }
    }

    /** A listener that handles the two pulls apart. */
    public interface OnPullRefreshListener<V extends View> extends OnRefreshListener<V> {
        @Override
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        @Override
        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshBothListener<V extends View> extends OnPullRefreshListener<V> {
    }

    /** The two-pull listener under the name most screens use. */
    public interface OnRefreshListener2<V extends View> extends OnPullRefreshListener<V> {
    }

    static final int STATE_RESET = 0;
    static final int STATE_PULL_TO_REFRESH = 1;
    static final int STATE_RELEASE_TO_REFRESH = 2;
    static final int STATE_REFRESHING = 3;

    private static final float FRICTION = 2.0f;

    protected T refreshableView;
    private FrameLayout refreshableViewWrapper;
    private LoadingLayout headerLayout;
    private LoadingLayout footerLayout;
    private final int loadingHeight;
    private final int touchSlop;

    private Mode mode = Mode.PULL_DOWN_TO_REFRESH;
    @SuppressWarnings("rawtypes")
    private OnRefreshListener onRefreshListener;
    private int state = STATE_RESET;
    private boolean pullingDown;
    private boolean noMore;
    private boolean isBeingDragged;
    private float initialY;
    private float lastY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        loadingHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());

        headerLayout = new LoadingLayout(context, "下拉刷新", "释放立即刷新", "正在刷新...");
        footerLayout = new LoadingLayout(context, "上拉加载更多", "释放加载更多", "正在加载...");
        refreshableView = createRefreshableView(context, attrs);
        refreshableViewWrapper = new FrameLayout(context);
        refreshableViewWrapper.addView(refreshableView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        super.addView(headerLayout, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, loadingHeight));
        super.addView(refreshableViewWrapper, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
        super.addView(footerLayout, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, loadingHeight));
        // header and footer sit outside the visible area until pulled in
        setPadding(0, -loadingHeight, 0, -loadingHeight);
    }

    /** Creates the view that scrolls inside this container. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the content is at its top, so a pull down may start. */
    protected abstract boolean isScrolledToTop();

    /** Whether the content is at its end, so a pull up may start. */
    protected abstract boolean isScrolledToBottom();

    public final T getRefreshableView() {
        return refreshableView;
    }

    /** Child views given in a layout go into the refreshable view when it is a ViewGroup. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (refreshableView instanceof ViewGroup) {
            ((ViewGroup) refreshableView).addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    protected FrameLayout getRefreshableViewWrapper() {
        return refreshableViewWrapper;
    }

    /** The listener's view type may be this view's or its own (some screens type it by the container). */
    public void setOnRefreshListener(OnRefreshListener<?> listener) {
        onRefreshListener = listener;
    }

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode == null ? Mode.DISABLED : mode;
    }

    public void setMode(PullMode mode) {
        setMode(mode == null ? Mode.DISABLED : Mode.valueOf(mode.name()));
    }

    /** Sets the mode and whether the list has no more to load. */
    public void setModeNoMore(Mode mode, boolean noMore) {
        setMode(mode);
        setNoMore(noMore);
    }

    public boolean isRefreshing() {
        return state == STATE_REFRESHING;
    }

    /** Shows the header as refreshing, without calling the listener. */
    public void setRefreshing() {
        setRefreshing(true);
    }

    public void setRefreshing(boolean refreshing) {
        if (!refreshing) {
            onRefreshComplete();
            return;
        }
        if (isRefreshing()) return;
        pullingDown = true;
        setState(STATE_REFRESHING);
        scrollTo(0, -loadingHeight);
    }

    /** Ends a refresh or load: hides the header and footer. */
    public void onRefreshComplete() {
        setState(STATE_RESET);
        scrollTo(0, 0);
    }

    /** setRefreshing under the name some screens use. */
    public void showLoadingView() {
        setRefreshing();
    }

    /** onRefreshComplete under the names some screens use. */
    public void dismissLoading() {
        onRefreshComplete();
    }

    public void hideLoading() {
        onRefreshComplete();
    }

    public void stopRefresh() {
        onRefreshComplete();
    }

    public void finishRefresh() {
        onRefreshComplete();
    }

    public void resetRefreshState() {
        onRefreshComplete();
    }

    public void onLoadMoreComplete() {
        onRefreshComplete();
    }

    public void showLoadFailed() {
        onRefreshComplete();
    }

    /** Before a new first page: the list may have more again. */
    public void prepareRefresh() {
        setNoMore(false);
    }

    public boolean isNoMore() {
        return noMore;
    }

    /** With noMore, a pull up shows "no more" and calls no listener. */
    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        footerLayout.setNoMore(noMore);
    }

    public void setNoMore() {
        setNoMore(true);
    }

    public void showNoMore() {
        setNoMore(true);
    }

    public void showNoMoreData() {
        setNoMore(true);
    }

    public void setNoMoreData() {
        setNoMore(true);
    }

    private void setState(int newState) {
        state = newState;
        headerLayout.setState(pullingDown ? newState : STATE_RESET);
        footerLayout.setState(pullingDown ? STATE_RESET : newState);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED || isRefreshing()) return false;
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            isBeingDragged = false;
            return false;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            initialY = lastY = event.getY();
            isBeingDragged = false;
        } else if (action == MotionEvent.ACTION_MOVE && !isBeingDragged) {
            float dy = event.getY() - initialY;
            if (dy > touchSlop && mode.canPullDown() && isScrolledToTop()) {
                pullingDown = true;
                isBeingDragged = true;
            } else if (dy < -touchSlop && mode.canPullUp() && isScrolledToBottom()) {
                pullingDown = false;
                isBeingDragged = true;
            }
            lastY = event.getY();
        }
        return isBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED || isRefreshing()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!isBeingDragged) {
                    onInterceptTouchEvent(event);
                    return true;
                }
                lastY = event.getY();
                pullEvent();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                return releasePull();
        }
        return false;
    }

    /**
     * A pull down that a scrolling parent forwards as raw touch positions: it starts once the
     * move is mostly downward past the touch slop while the content is at its top.
     */
    public void startPull(float downY, float moveY, float downX, float moveX) {
        if (mode == Mode.DISABLED || isRefreshing() || isBeingDragged) return;
        float dy = moveY - downY;
        if (dy > touchSlop && dy > Math.abs(moveX - downX) && mode.canPullDown() && isScrolledToTop()) {
            pullingDown = true;
            isBeingDragged = true;
        }
    }

    /** Follows a forwarded pull that startPull has started. */
    public void movePull(float downY, float moveY) {
        if (!isBeingDragged) return;
        initialY = downY;
        lastY = moveY;
        pullEvent();
    }

    /** Ends a pull as a lifted finger does: past the header's height it refreshes. */
    public boolean releasePull() {
        if (!isBeingDragged) return false;
        isBeingDragged = false;
        if (state == STATE_RELEASE_TO_REFRESH && !(noMore && !pullingDown)) {
            setState(STATE_REFRESHING);
            scrollTo(0, pullingDown ? -loadingHeight : loadingHeight);
            callRefreshListener();
        } else {
            onRefreshComplete();
        }
        return true;
    }

    private void pullEvent() {
        int offset;
        if (pullingDown) {
            offset = Math.round(Math.min(initialY - lastY, 0) / FRICTION);
        } else {
            offset = Math.round(Math.max(initialY - lastY, 0) / FRICTION);
        }
        scrollTo(0, offset);
        setState(Math.abs(offset) >= loadingHeight ? STATE_RELEASE_TO_REFRESH : STATE_PULL_TO_REFRESH);
    }

    @SuppressWarnings("unchecked")
    private void callRefreshListener() {
        if (onRefreshListener == null) return;
        if (pullingDown) {
            onRefreshListener.onPullDownToRefresh(this);
        } else {
            onRefreshListener.onPullUpToRefresh(this);
        }
    }

    /** The header or footer: a spinner and a line of text that follows the pull state. */
    static class LoadingLayout extends LinearLayout {
        private final TextView textView;
        private final ProgressBar progressBar;
        private final String pullText;
        private final String releaseText;
        private final String refreshingText;
        private boolean noMore;

        LoadingLayout(Context context, String pullText, String releaseText, String refreshingText) {
            super(context);
            this.pullText = pullText;
            this.releaseText = releaseText;
            this.refreshingText = refreshingText;
            setGravity(Gravity.CENTER);
            setOrientation(HORIZONTAL);
            progressBar = new ProgressBar(context);
            progressBar.setVisibility(GONE);
            addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            textView = new TextView(context);
            textView.setTextColor(Color.DKGRAY);
            textView.setText(pullText);
            addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }

        void setNoMore(boolean noMore) {
            this.noMore = noMore;
            setState(STATE_RESET);
        }

        void setState(int state) {
            progressBar.setVisibility(state == STATE_REFRESHING && !noMore ? VISIBLE : GONE);
            if (noMore) {
                textView.setText("没有更多了");
            } else if (state == STATE_RELEASE_TO_REFRESH) {
                textView.setText(releaseText);
            } else if (state == STATE_REFRESHING) {
                textView.setText(refreshingText);
            } else {
                textView.setText(pullText);
            }
        }

        CharSequence getText() {
            return textView.getText();
        }
    }
}
