/*
 * Base holder for the daily-listen list items. The item adapter calls bindItem with the item and
 * its position, and the default does nothing.
 */
package com.taldabex.community.business.home.adapter.holder;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.taldabex.community.business.home.bean.board.HomeFamilyFMItemBean;

/**
 * 功能描述：每日一听列表item
 */

public class HomeFamilyFMItemBaseViewHolder extends RecyclerView.ViewHolder {

    public HomeFamilyFMItemBaseViewHolder(View itemView) {
        super(itemView);
    }

    public void bindItem(HomeFamilyFMItemBean itemBean, int pos){

    }
}
