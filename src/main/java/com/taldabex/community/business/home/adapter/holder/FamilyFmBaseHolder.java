/*
 * Base row holder for the family-FM list; its bindItem does nothing, so subtypes override it to
 * fill a row from an item and its position.
 */
package com.taldabex.community.business.home.adapter.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.business.home.bean.board.HomeFamilyFMItemBean;

public class FamilyFmBaseHolder extends RecyclerView.ViewHolder {
    public FamilyFmBaseHolder(View itemView) {
        super(itemView);
    }

    public void bindItem(HomeFamilyFMItemBean item, int position) {

    }
}
