/*
 * Receives each state move as the old and new RefreshState with the layout; RefreshComponent
 * extends it, so headers and footers get every move.
 */
package com.selvevio.uicomp.widget.smartrefresh.listener;

import androidx.annotation.NonNull;

import com.selvevio.uicomp.widget.smartrefresh.api.RefreshLayout;
import com.selvevio.uicomp.widget.smartrefresh.constant.RefreshState;

public interface OnStateChangedListener {
    void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState);
}
