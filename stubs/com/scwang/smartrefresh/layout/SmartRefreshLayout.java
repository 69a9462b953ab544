// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout, which no registry serves at this package): only the members the smart-lock SDK calls, under the names it calls them.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/** A vertical layout whose header view sits on top, shown only while a refresh runs; a refresh calls the listener until finishRefresh() ends it. */
public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {
    private static DefaultRefreshHeaderCreator headerCreator;
    private static DefaultRefreshFooterCreator footerCreator;

    private RefreshHeader header;
    private OnRefreshListener refreshListener;
    private RefreshState state = RefreshState.None;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        headerCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        footerCreator = creator;
    }

    /** Sets the refresh header. */
    public SmartRefreshLayout setRefreshHeader(RefreshHeader refreshHeader) {
        if (header != null) {
            removeView(header.getView());
        }
        header = refreshHeader;
        View view = header.getView();
        if (view.getParent() == null) {
            addView(view, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        view.setVisibility(state == RefreshState.Refreshing ? VISIBLE : GONE);
        return this;
    }

    public RefreshHeader getRefreshHeader() {
        return header;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public RefreshState getState() {
        return state;
    }

    /** Starts a refresh as a pull would. */
    public boolean autoRefresh() {
        if (state == RefreshState.Refreshing) {
            return false;
        }
        state = RefreshState.Refreshing;
        if (header != null) {
            header.getView().setVisibility(VISIBLE);
            header.onStartAnimator(this, 0, 0);
        }
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
        return true;
    }

    /** Ends the refresh. */
    @Override
    public RefreshLayout finishRefresh() {
        if (state == RefreshState.Refreshing && header != null) {
            header.onFinish(this, true);
            header.getView().setVisibility(GONE);
        }
        state = RefreshState.None;
        return this;
    }

    /** Clears the no-more-data mark. */
    public RefreshLayout resetNoMoreData() {
        return this;
    }
}
