/*
 * Supplies a pull-to-refresh header view for the refresh layout: a logo image shows a static frame
 * while pulling, switches to a second frame once release would refresh, and plays a frame
 * animation from onStartAnimator until onFinish or detachment stops it. The layout translates the
 * header (SpinnerStyle.Translate), and horizontal drag and primary colours are ignored.
 */
package com.taldabex.community.global.func.widget.qdrefresh;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taldabex.community.R;
import com.selvevio.uicomp.widget.smartrefresh.api.RefreshHeader;
import com.selvevio.uicomp.widget.smartrefresh.api.RefreshKernel;
import com.selvevio.uicomp.widget.smartrefresh.api.RefreshLayout;
import com.selvevio.uicomp.widget.smartrefresh.constant.RefreshState;
import com.selvevio.uicomp.widget.smartrefresh.constant.SpinnerStyle;

public class QdRefreshHeader extends LinearLayout implements RefreshHeader {

    private ImageView mIvRefresh;
    /**
     * Holds the drawable mIvRefresh showed when qd_refresh was last set; onStateChanged swaps in
     * static frames, so this can differ from the displayed image until onStartAnimator reassigns
     * it.
     */
    private AnimationDrawable animationDrawable;
    private RelativeLayout llHeaderContainer;

    public QdRefreshHeader(Context context) {
        this(context, null);
    }

    public QdRefreshHeader(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QdRefreshHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public QdRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Shared by both constructor chains; inflating with this as root adds the layout's views as
     * children, so the findViewById calls below find them. The cast needs qd_refresh to be an
     * animation-list resource, otherwise it throws ClassCastException.
     */
    private void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.qd_refresh_header, this);
        mIvRefresh = findViewById(R.id.iv_logo_refresh);

        llHeaderContainer = findViewById(R.id.ll_header_container);

        mIvRefresh.setImageResource(R.drawable.qd_refresh);
        animationDrawable = (AnimationDrawable) mIvRefresh.getDrawable();
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // States not listed keep whatever image is showing. None and pulling show frame
        // qd_refresh1; release-to-refresh and refreshing show qd_refresh4 until onStartAnimator
        // replaces it.
        switch (newState) {
            case None:
            case PullDownToRefresh:
                mIvRefresh.setImageDrawable(getResources().getDrawable(R.drawable.qd_refresh1));
                break;
            case ReleaseToRefresh:
            case Refreshing:
                mIvRefresh.setImageDrawable(getResources().getDrawable(R.drawable.qd_refresh4));
                break;
        }
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int headerHeight, int extendHeight) {
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int headerHeight, int extendHeight) {
        // The image was replaced by a static frame in onStateChanged, so the animation resource is
        // set again and the field re-read to start the drawable actually displayed.
        mIvRefresh.setImageResource(R.drawable.qd_refresh);
        animationDrawable = (AnimationDrawable) mIvRefresh.getDrawable();
        animationDrawable.start(); //开始动画
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        if (animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
        return 0;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stopped unconditionally so the frame animation does not keep running for a view that has
        // left the window.
        animationDrawable.stop();  //移除View时停止动画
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

    }

    /**
     * 设置刷新头的背景色
     *
     * @param color 颜色资源 id
     */
    public void setHeaderBgcolor(int color){
        // color is a resource id, resolved to a colour value here; the colour goes on the inner
        // container, not on this view.
        llHeaderContainer.setBackgroundColor(getResources().getColor(color));
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int headerHeight, int extendHeight) {
    }

}
