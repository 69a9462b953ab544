/*
 * Scroll listener for a list view that reports an alpha on every onScroll call, based on how far
 * the first row has moved up; scroll state changes are ignored.
 */
package com.taldabex.community.business.newsocial.home.persenter;

import android.view.View;
import android.widget.AbsListView;

/**
 * 用户主页列表滚动：头部滚过的距离按渐变距离换算成标题栏透明度(0-255)交给监听，
 * 头部滚出屏幕后为255。
 */
public class NewSocialUserHomeScrollTouch implements AbsListView.OnScrollListener {

    private int fadeDistance;
    private OnListViewScrollListener listener;

    /**
     * 标题栏透明度变化
     */
    public interface OnListViewScrollListener {
        void onScrollYAlpha(int alpha);
    }

    public NewSocialUserHomeScrollTouch(int fadeDistance, OnListViewScrollListener listener) {
        this.fadeDistance = fadeDistance;
        this.listener = listener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (listener == null) {
            return;
        }
        // Starts at fadeDistance, so an empty list with no child also works out to 255.
        int scrollY = fadeDistance;
        View first = view.getChildAt(0);
        if (firstVisibleItem == 0 && first != null) {
            scrollY = -first.getTop();
        }
        // For example, fadeDistance 300 and a first-row top of -150 give 150*255/300 = 127. A
        // positive top gives a negative value that is clamped to 0, and a zero or negative
        // fadeDistance skips the division and yields 255.
        int alpha = fadeDistance <= 0 ? 255 : Math.max(0, Math.min(255, scrollY * 255 / fadeDistance));
        listener.onScrollYAlpha(alpha);
    }
}
