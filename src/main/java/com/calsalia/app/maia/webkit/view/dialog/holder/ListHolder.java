/*
 * Implements the list section contract without behaviour. Every getter returns null, and every
 * setter and add method ignores its arguments. A dialog using it therefore gets no section,
 * header, footer or middle view back, and any adapter, click listener, background or key listener
 * passed in is dropped.
 */
package com.calsalia.app.maia.webkit.view.dialog.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.NonNull;

import com.calsalia.app.maia.webkit.view.dialog.listener.OnHolderListener;

/**
 * 列表ListHolder
 */
public class ListHolder implements HolderAdapter{

    @Override
    public View getView(@NonNull LayoutInflater inflater, ViewGroup parent) {
        return null;
    }

    /**
     * The adapter is not stored, so no rows are shown and item clicks have nothing to come from.
     */
    @Override
    public void setAdapter(@NonNull BaseAdapter adapter) {

    }

    @Override
    public void setOnItemClickListener(OnHolderListener listener) {

    }

    @Override
    public void addHeader(@NonNull View headView) {

    }

    @Override
    public void addHeader(@NonNull View headView, boolean isCover) {

    }

    @Override
    public View getHeader() {
        return null;
    }

    @Override
    public void addFooter(@NonNull View footView) {

    }

    @Override
    public void addFooter(@NonNull View footView, boolean isCover) {

    }

    @Override
    public View getFooter() {
        return null;
    }

    @Override
    public View getInflateView() {
        return null;
    }

    @Override
    public void setBackgroundResource(int color) {

    }

    @Override
    public void setOnKeyListener(View.OnKeyListener onKeyListener) {

    }
}
