package com.selvevio.uicomp.widget.smartrefresh.api;

/** Shown below the content while it is pulled up and while loading more. */
public interface RefreshFooter extends RefreshComponent {
    /** true once there is nothing more to load; returns whether the footer shows that. */
    boolean setNoMoreData(boolean noMoreData);
}
