/*
 * Joins the refresh, load-more and state callbacks in one interface and adds eight that mirror
 * what a header or footer is told: moving, released, start animator and finish, each with the
 * component passed first. None has a default body, so an implementer must write all of them.
 */
package com.selvevio.uicomp.widget.smartrefresh.listener;

import com.selvevio.uicomp.widget.smartrefresh.api.RefreshFooter;
import com.selvevio.uicomp.widget.smartrefresh.api.RefreshHeader;

/**
 * One listener for all a SmartRefreshLayout tells: refresh, load more, state changes, and what
 * its header and footer are told.
 */
public interface OnMultiPurposeListener extends OnRefreshListener, OnLoadMoreListener, OnStateChangedListener {
    void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight);

    void onHeaderReleased(RefreshHeader header, int headerHeight, int maxDragHeight);

    void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int maxDragHeight);

    /**
     * Unlike RefreshComponent.onFinish this returns nothing, so the listener has no say in how
     * long the finish state shows.
     */
    void onHeaderFinish(RefreshHeader header, boolean success);

    void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight);

    void onFooterReleased(RefreshFooter footer, int footerHeight, int maxDragHeight);

    void onFooterStartAnimator(RefreshFooter footer, int footerHeight, int maxDragHeight);

    void onFooterFinish(RefreshFooter footer, boolean success);
}
