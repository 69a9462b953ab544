/*
 * Holder for the "more" card in the daily-listen list. bindItem only attaches a click listener
 * that carries the item and does not use the position.
 */
package com.taldabex.community.business.home.adapter.holder;

import android.content.Context;
import androidx.cardview.widget.CardView;
import android.view.View;

import com.taldabex.community.R;
import com.taldabex.community.business.home.bean.board.HomeFamilyFMItemBean;

/**
 * 功能描述：每日一听列表item-更多卡片
 */

public class HomeFamilyFMItemMoreViewHolder extends HomeFamilyFMItemBaseViewHolder {
    Context context;

    private final CardView moreCard;

    public HomeFamilyFMItemMoreViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;

        moreCard = (CardView) itemView.findViewById(R.id.familyfm_more_rl);
    }

    @Override
    public void bindItem(HomeFamilyFMItemBean itemBean, int pos) {
        // The item is passed on as is, even if it is null; the listener is replaced on every bind.
        moreCard.setOnClickListener( new MoreCardClickListener( HomeFamilyFMItemMoreViewHolder.this, itemBean));
    }

}
