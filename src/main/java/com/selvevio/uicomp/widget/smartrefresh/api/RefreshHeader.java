package com.selvevio.uicomp.widget.smartrefresh.api;

/** Shown above the content while it is pulled down and while refreshing. */
public interface RefreshHeader extends RefreshComponent {
}
