package com.taldabex.cloud.widget.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.taldabex.community.R;
import com.taldabex.community.utils.DensityUtil;
import com.selvevio.uicomp.widget.smartrefresh.a.g_2;
import com.selvevio.uicomp.widget.smartrefresh.a.i_2;
import com.selvevio.uicomp.widget.smartrefresh.a.j_2;
import com.selvevio.uicomp.widget.smartrefresh.constant.RefreshState;
import com.selvevio.uicomp.widget.smartrefresh.constant.SpinnerStyle;

/**
 * Transparent refresh header with a fixed height.
 */
public class BlankRefreshHeader implements g_2 {


    private Context context;

    public BlankRefreshHeader(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public View getView() {
        // A new ImageView is built on every call, so callers must keep the returned instance
        // rather than call again. It spans the parent's width, is 25dp tall and shows only the
        // transparent background.
        ImageView imageView = new ImageView(context);
        imageView.setBackgroundColor(context.getResources().getColor(R.color.trans));
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(25)));
        return imageView;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    /**
     * Nothing is drawn, so there is nothing to tint and the colours are ignored.
     */
    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void b(float percentY, int offset, int height) {

    }

    @Override
    public void p(@NonNull i_2 kernel, int height, int extendHeight) {

    }

    @Override
    public void n(@NonNull j_2 layout, int headHeight, int maxDragHeight) {

    }

    @Override
    public void d(boolean hasHeader, float localPercent, int offset, int headHeight, int maxDragHeight) {

    }

    @Override
    public void s(@NonNull j_2 layout, int headHeight, int maxDragHeight) {

    }

    @Override
    public int o(@NonNull j_2 layout, boolean success) {
        return 0;
    }

    @Override
    public boolean c() {
        return false;
    }

    @Override
    public void e(@NonNull j_2 refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

    }
}
