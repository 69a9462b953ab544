/*
 * Thin RecyclerView holder that lets subclasses look up child views of itemView by id.
 */
package com.taldabex.community.framework.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class QDBaseRecyclerViewHolder extends RecyclerView.ViewHolder {
    public QDBaseRecyclerViewHolder(View itemView) {
        super(itemView);
    }

    protected View findViewById(int viewId) {
        return itemView.findViewById(viewId);
    }

}
