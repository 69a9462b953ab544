/*
 * Base ViewHolder for home rows whose default bind does nothing, so subclasses override it to fill
 * views from a board bean.
 */
package com.taldabex.community.business.home.adapter.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.business.home.bean.board.HomeBoardBaseBean;

public class BaseHomeHolder extends RecyclerView.ViewHolder {

    public BaseHomeHolder(View itemView) {
        super(itemView);
    }

    public void bind(HomeBoardBaseBean base) {

    }

}
