/*
 * Wraps a welfare goods item view as a plain RecyclerView.ViewHolder rather than a BaseHomeHolder.
 * bindGoods receives the bean and its position.
 */
package com.taldabex.community.business.home.adapter.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.business.home.bean.board.HomeWelfareGoodsBean;

public class HomeWelfareGoodsHolder extends RecyclerView.ViewHolder {

    public HomeWelfareGoodsHolder(View itemView) {
        super(itemView);
    }

    public void bindGoods(HomeWelfareGoodsBean bean, int position) {
    }
}
