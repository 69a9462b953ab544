/*
 * Describes a dialog content section made of a middle view with optional header and footer views.
 * getView builds the section from an inflater and parent, the getters return the parts, and key
 * events come in through setOnKeyListener.
 */
package com.calsalia.app.maia.webkit.view.dialog.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;

/**
 * 实现子布局不同的处理
 */
public interface Holder {

    /**
     * 获取显示的View
     */
    @NonNull
    View getView(@NonNull LayoutInflater inflater, ViewGroup parent);

    /**
     * Per its annotation this takes a color resource id, not a color value.
     */
    void setBackgroundResource(@ColorRes int color);

    /**
     * 设置要显示的顶部的View
     */
    void addHeader(@NonNull View headView);

    void addHeader(@NonNull View headView, boolean isCover);

    /**
     * 获取顶部的View
     */
    @NonNull
    View getHeader();

    /**
     * 设置要显示的底部的View
     */
    void addFooter(@NonNull View footView);

    void addFooter(@NonNull View footView, boolean isCover);

    /**
     * 获取底部的View
     */
    @NonNull
    View getFooter();

    /**
     * 获取中间的View
     */
    @NonNull
    View getInflateView();

    void setOnKeyListener(View.OnKeyListener onKeyListener);
}
