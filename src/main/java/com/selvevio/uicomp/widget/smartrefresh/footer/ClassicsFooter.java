/*
 * A load-more footer made of one centered TextView, whose text follows the layout's state through
 * onStateChanged and the result through onFinish. The noMoreData flag is the only state the
 * methods share: setNoMoreData writes it and rewrites the text, and while it is set,
 * onStateChanged and onFinish leave the text alone. The pull, release and animator callbacks have
 * empty bodies, so only state changes, the finish and setNoMoreData change what is shown.
 */
package com.selvevio.uicomp.widget.smartrefresh.footer;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.selvevio.uicomp.R;
import com.selvevio.uicomp.widget.smartrefresh.api.RefreshFooter;
import com.selvevio.uicomp.widget.smartrefresh.api.RefreshKernel;
import com.selvevio.uicomp.widget.smartrefresh.api.RefreshLayout;
import com.selvevio.uicomp.widget.smartrefresh.constant.RefreshState;
import com.selvevio.uicomp.widget.smartrefresh.constant.SpinnerStyle;

/**
 * A plain footer: one line of text that tells the load-more state. Once setNoMoreData(true),
 * it keeps the no-more text until setNoMoreData(false).
 */
public class ClassicsFooter extends LinearLayout implements RefreshFooter {

    /**
     * The only child view; every state text is set on it.
     */
    private final TextView textView;
    private boolean noMoreData;

    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // 60dp turned into pixels with the screen density, e.g. 120 px at density 2.0; this is
        // only a lower bound, so a larger text can make the footer taller.
        setMinimumHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                getResources().getDisplayMetrics()));
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(Color.parseColor("#666666"));
        textView.setText(R.string.fsdk_footer_pulling);
        addView(textView);
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        // Setting false shows the pulling text again, the same text that None and PullUpToLoad
        // set.
        textView.setText(noMoreData ? R.string.fsdk_footer_nothing : R.string.fsdk_footer_pulling);
        return true;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        if (noMoreData) {
            return;
        }
        // Header states and LoadFinish fall to default and keep the current text, so onFinish's
        // result text stays until the next None or pull.
        switch (newState) {
            case None:
            case PullUpToLoad:
                textView.setText(R.string.fsdk_footer_pulling);
                break;
            case ReleaseToLoad:
                textView.setText(R.string.fsdk_footer_release);
                break;
            case LoadReleased:
            case Loading:
                textView.setText(R.string.fsdk_footer_loading);
                break;
            default:
                break;
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        if (!noMoreData) {
            textView.setText(success ? R.string.fsdk_footer_finish : R.string.fsdk_footer_failed);
        }
        // The layout waits 200 ms before closing, even when noMoreData kept the result text from
        // being set.
        return 200;
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        // The length checks let callers pass zero, one or two colors; entries after the second are
        // ignored.
        if (colors.length > 0) {
            setBackgroundColor(colors[0]);
        }
        if (colors.length > 1) {
            textView.setTextColor(colors[1]);
        }
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }
}
