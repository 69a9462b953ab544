/*
 * Common base for welfare goods holders. It gives adapters one bindData entry point taking a goods
 * bean and its position, and the default implementation does nothing.
 */
package com.taldabex.community.business.home.adapter.holder;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.taldabex.community.business.home.bean.board.HomeWelfareGoodsBean;

public class HomeWelfareBaseViewHolder extends RecyclerView.ViewHolder {

    public HomeWelfareBaseViewHolder(View itemView) {
        super(itemView);
    }

    public void bindData(HomeWelfareGoodsBean bean,int position){}
}
