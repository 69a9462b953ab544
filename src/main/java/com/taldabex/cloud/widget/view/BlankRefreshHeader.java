/*
 * Gives the refresh layout a header with nothing drawn in it: getView builds a transparent
 * ImageView 25dp tall, and the color, drag, initialization, release, move, animation and state
 * callbacks all have empty bodies, so the header only takes up space while the layout moves it.
 * The context passed to the constructor is kept so getView can build that view and read its color
 * resource.
 */
package com.taldabex.cloud.widget.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.taldabex.community.R;
import com.taldabex.community.utils.DensityUtil;
import com.selvevio.uicomp.widget.smartrefresh.api.RefreshHeader;
import com.selvevio.uicomp.widget.smartrefresh.api.RefreshKernel;
import com.selvevio.uicomp.widget.smartrefresh.api.RefreshLayout;
import com.selvevio.uicomp.widget.smartrefresh.constant.RefreshState;
import com.selvevio.uicomp.widget.smartrefresh.constant.SpinnerStyle;

/**
 * Transparent refresh header with a fixed height.
 */
public class BlankRefreshHeader implements RefreshHeader {


    private Context context;

    public BlankRefreshHeader(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public View getView() {
        // Each call builds a new ImageView; nothing is cached in this class, so two calls give two
        // distinct views.
        ImageView imageView = new ImageView(context);
        imageView.setBackgroundColor(context.getResources().getColor(R.color.trans));
        // Width fills the parent; height is the pixel value DensityUtil.dp2px returns for 25.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(25)));
        return imageView;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout layout, int headHeight, int maxDragHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int headHeight, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int headHeight, int maxDragHeight) {

    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        // Returns 0 whether success is true or false, and shows no finish state.
        return 0;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

    }
}
