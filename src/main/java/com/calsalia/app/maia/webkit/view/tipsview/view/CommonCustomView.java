/*
 * Provides a LinearLayout container, inflated from a layout resource through ViewUtils, that shows
 * one caller-supplied child at a time. Callers obtain it from either newInstance factory and then
 * call setView to swap in new content.
 */
package com.calsalia.app.maia.webkit.view.tipsview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calsalia.app.maia.core.util.ViewUtils;
import com.calsalia.app.maia.webkit.R;

public class CommonCustomView extends LinearLayout {

    /**
     * 构造方法
     *
     * @param context 上下文
     */
    public CommonCustomView(Context context) {
        super(context);
    }

    /**
     * 构造方法
     *
     * @param context 上下文
     * @param attrs   xml属性
     */
    public CommonCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 初始化方法
     *
     * @param context 上下文
     * @return View
     */
    public static CommonCustomView newInstance(Context context) {
        // The cast succeeds only if the root element of the inflated layout is this class.
        return (CommonCustomView) ViewUtils.newInstance(context, R.layout.maia_webkit_tip_custom_view);
    }

    /**
     * 初始化方法
     *
     * @param parent view根
     * @return View
     */
    public static CommonCustomView newInstance(ViewGroup parent) {
        return (CommonCustomView) ViewUtils.newInstance(parent, R.layout.maia_webkit_tip_custom_view);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * 删除所有子View，添加一个子View
     * @param view 要添加的子View
     */
    public void setView(View view) {
        // Clearing first means repeated calls replace the content instead of stacking children.
        this.removeAllViews();
        // The child fills the container in both dimensions, and centre gravity positions it if it
        // ends up smaller.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity= Gravity.CENTER;
        this.addView(view,layoutParams);
    }
}
