package com.selvevio.uicomp.widget.smartrefresh.api;

import android.view.View;

import androidx.annotation.NonNull;

import com.selvevio.uicomp.widget.smartrefresh.constant.SpinnerStyle;
import com.selvevio.uicomp.widget.smartrefresh.listener.OnStateChangedListener;

/**
 * What a SmartRefreshLayout tells its header and its footer. height is the component's height,
 * maxDragHeight how far it may be pulled; percent is offset / height.
 */
public interface RefreshComponent extends OnStateChangedListener {
    /** The view the layout shows; it is asked once per setRefreshHeader / setRefreshFooter. */
    @NonNull
    View getView();

    @NonNull
    SpinnerStyle getSpinnerStyle();

    /** colors[0] for the background, colors[1] for the foreground. */
    void setPrimaryColors(int... colors);

    /** Once the component is laid out, and again when its height changes. */
    void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight);

    void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight);

    /** Released past its height: the layout settles at the height and then starts the work. */
    void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight);

    /** The refresh or load started. */
    void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight);

    /** The work finished; returns how many ms the finish state stays before the layout closes. */
    int onFinish(@NonNull RefreshLayout refreshLayout, boolean success);

    /** While pulled, for components that support it: x as a share of the width, x, the width. */
    void onHorizontalDrag(float percentX, int offsetX, int offsetMax);

    boolean isSupportHorizontalDrag();
}
