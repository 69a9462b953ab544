/*
 * A load-more footer for the refresh layout: a vertical layout inflated from refreshable_footer
 * that holds a hint TextView and a ProgressBar. The layout reports state changes through
 * onStateChanged, which swaps in the matching hint, and the end of a load through onFinish, which
 * shows the success or failure hint. setNoMoreData toggles a mode that shows the no-more-data
 * hint, hides the progress bar and makes both callbacks leave the text alone.
 */
package com.taldabex.community.global.func.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taldabex.community.R;
import com.selvevio.uicomp.widget.smartrefresh.api.RefreshFooter;
import com.selvevio.uicomp.widget.smartrefresh.api.RefreshKernel;
import com.selvevio.uicomp.widget.smartrefresh.api.RefreshLayout;
import com.selvevio.uicomp.widget.smartrefresh.constant.RefreshState;
import com.selvevio.uicomp.widget.smartrefresh.constant.SpinnerStyle;

public class SmartFooter extends LinearLayout implements RefreshFooter {
    /**
     * Protected for subclasses, but the constructor reads pullUpHint, hintColor and hintTextSize
     * before a subclass's field initializers run, so values set there do not reach the initial
     * view.
     */
    protected String pullUpHint = "上拉加载更多";
    protected String releaseHint = "释放立即加载";
    protected String loadingHint = "正在加载";
    protected String refreshingHint = "正在刷新";
    protected String finishHint = "加载完成";
    protected String failHint = "加载失败";
    protected String noMoreHint = "没有更多数据了";

    protected TextView hintView;
    protected ProgressBar progressBar;

    protected boolean noMoreData = false;

    protected String hintColor = "#999999";
    /**
     * Passed to TextView.setTextSize, which treats the value as sp.
     */
    protected int hintTextSize = 16;

    public SmartFooter(Context context) {
        this(context, null);
    }

    public SmartFooter(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        int id = R.layout.refreshable_footer;
        // Inflated with this as parent, so the layout's views become children of this
        // LinearLayout; the layout must contain footer_text and refresh_progress for the setters
        // below.
        LayoutInflater.from(context).inflate(id, this);
        hintView = findViewById(R.id.footer_text);
        progressBar = findViewById(R.id.refresh_progress);

        // Both views start visible; only setNoMoreData changes the progress bar afterwards.
        progressBar.setVisibility(VISIBLE);
        hintView.setVisibility(VISIBLE);

        hintView.setTextSize(hintTextSize);
        hintView.setTextColor(Color.parseColor(hintColor));
        hintView.setText(pullUpHint);
    }

    @Override
    public boolean setNoMoreData(boolean success) {
        // Clearing the flag restores the pull-up hint and the progress bar, whatever the current
        // state; the method always returns true.
        noMoreData = success;
        if (noMoreData) {
            hintView.setText(noMoreHint);

            progressBar.setVisibility(GONE);
        } else {
            hintView.setText(pullUpHint);

            progressBar.setVisibility(VISIBLE);
        }

        return true;
    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int footerHeight) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onMoving(boolean upOrLeft, float percent, int offset, int footerHeight, int extendHeight) {

    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        if (!noMoreData) {
            // States not listed keep the current hint.
            switch (newState) {
                case ReleaseToLoad:
                    hintView.setText(releaseHint);
                    break;
                case Loading:
                case LoadReleased:
                    hintView.setText(loadingHint);
                    break;
                case Refreshing:
                    hintView.setText(refreshingHint);
                    break;
                case None:
                case PullUpToLoad:
                    hintView.setText(pullUpHint);
            }
        }
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int footerHeight, int extendHeight) {

    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // In no-more-data mode the no-more hint stays in place of the finish or fail hint.
        if (!noMoreData) {
            hintView.setText(success ? finishHint : failHint);
        }
        return 0;
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int footerHeight, int extendHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int footerHeight, int extendHeight) {

    }

    @Override
    public void setPrimaryColors(int... colors) {

    }
}
