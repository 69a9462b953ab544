// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout, which no registry serves at this package): only the members the smart-lock SDK calls, under the names it calls them.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

import java.text.DateFormat;
import java.util.Date;

/** A header with an arrow, a progress image, a title and an update-time line. */
public class ClassicsHeader extends LinearLayout implements RefreshHeader {
    /** Pull-down, refreshing and release texts for every header. */
    public static String I = "Pull down to refresh";
    public static String J = "Refreshing...";
    public static String L = "Release to refresh";
    /** Failure text. */
    protected String E = "Refresh failed";

    /** Title. */
    protected TextView d;
    /** Update-time line. */
    protected TextView u;
    /** Arrow. */
    protected ImageView f;
    /** Progress image. */
    protected ImageView g;
    protected SpinnerStyle spinnerStyle = SpinnerStyle.Translate;
    protected int finishDuration = 500;
    protected boolean showTime = true;

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        f = new ImageView(context);
        g = new ImageView(context);
        d = new TextView(context);
        u = new TextView(context);
        d.setText(I);
        addView(f);
        addView(g);
        addView(d);
        addView(u);
    }

    public ClassicsHeader setSpinnerStyle(SpinnerStyle style) {
        spinnerStyle = style;
        return this;
    }

    public ClassicsHeader setLastUpdateTime(Date time) {
        u.setText(DateFormat.getDateTimeInstance().format(time));
        return this;
    }

    /** Arrow size, dp. */
    public ClassicsHeader setDrawableArrowSize(float dp) {
        return this;
    }

    /** Progress size, dp. */
    public ClassicsHeader setDrawableProgressSize(float dp) {
        return this;
    }

    /** Arrow drawable. */
    public ClassicsHeader setArrowDrawable(Drawable drawable) {
        f.setImageDrawable(drawable);
        return this;
    }

    /** Progress drawable. */
    public ClassicsHeader setProgressDrawable(Drawable drawable) {
        g.setImageDrawable(drawable);
        return this;
    }

    /** Drawable margin, dp. */
    public ClassicsHeader setDrawableMarginRight(float dp) {
        return this;
    }

    /** Whether the update time shows. */
    public ClassicsHeader setEnableLastTime(boolean show) {
        showTime = show;
        u.setVisibility(show ? VISIBLE : GONE);
        return this;
    }

    /** Finish delay, ms. */
    public ClassicsHeader setFinishDuration(int delay) {
        finishDuration = delay;
        return this;
    }

    /** Time text size, sp. */
    public ClassicsHeader setTextSizeTime(float sp) {
        u.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return this;
    }

    /** Title text size, sp. */
    public ClassicsHeader setTextSizeTitle(float sp) {
        d.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return this;
    }

    /** Space between title and time, dp. */
    public ClassicsHeader setTextTimeMarginTop(float dp) {
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return spinnerStyle;
    }

    @Override
    public void setPrimaryColors(int... colors) {
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        d.setText(J);
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        d.setText(success ? I : E);
        return finishDuration;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
    }
}
