/*
 * Extends the section contract to a list variant that shows its rows through a BaseAdapter and
 * reports item clicks to an OnHolderListener.
 */
package com.calsalia.app.maia.webkit.view.dialog.holder;

import android.widget.BaseAdapter;

import androidx.annotation.NonNull;

import com.calsalia.app.maia.webkit.view.dialog.listener.OnHolderListener;

public interface HolderAdapter extends Holder {

    /**
     * 通过setAdapter的方式来显示数据
     */
    void setAdapter(@NonNull BaseAdapter adapter);

    /**
     * 设置点击事件
     */
    void setOnItemClickListener(OnHolderListener listener);
}
