/*
 * Shows welfare goods in a RecyclerView and leaves each row's binding to a HomeWelfareGoodsHolder
 * subclass through bindGoods. The column value fixed at construction picks one layout and holder
 * type for every row. Goods arrive through setGoods, which replaces the list and redraws; while
 * the list is null no rows are shown.
 */
package com.taldabex.community.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.R;
import com.taldabex.community.business.home.adapter.holder.HomeWelfareGoodsHolder;
import com.taldabex.community.business.home.adapter.holder.WelfareGoodsViewHolder;
import com.taldabex.community.business.home.adapter.holder.WelfareGridViewHolder;
import com.taldabex.community.business.home.bean.board.HomeWelfareGoodsBean;

import java.util.List;

public class WelfareGoodsAdapter extends RecyclerView.Adapter<HomeWelfareGoodsHolder>  {


    private Context context;

    private List<HomeWelfareGoodsBean> goods;

    /**
     * Set once in the constructor and read only in onCreateViewHolder, so changing the layout
     * needs a new adapter.
     */
    private int column;

    private final LayoutInflater inflater;

    public WelfareGoodsAdapter(Context context, int column) {
        this.context = context;
        this.column = column;

        inflater = LayoutInflater.from(context);
    }

    @Override
    public HomeWelfareGoodsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        // A value of 1 gives the grid item layout with WelfareGridViewHolder; 2 and every other
        // value give the list item layout with WelfareGoodsViewHolder.
        switch (column) {
            case 1:
                itemView = inflater.inflate(R.layout.home_adapter_welfare_good_grid_item, parent, false);
                return new WelfareGridViewHolder(itemView, context);
            case 2:
                itemView = inflater.inflate(R.layout.home_adapter_welfare_good_list_item, parent, false);
                return new WelfareGoodsViewHolder(itemView, context);
            default:
                itemView = inflater.inflate(R.layout.home_adapter_welfare_good_list_item, parent, false);
                return new WelfareGoodsViewHolder(itemView, context);
        }

    }

    @Override
    public void onBindViewHolder(HomeWelfareGoodsHolder holder, int position) {
        if (holder != null) {
            // The position is passed along with the goods entry so the holder can use it while
            // binding.
            holder.bindGoods(goods.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        // Returning 0 while goods is null keeps onBindViewHolder from reading a null list.
        return goods == null ? 0 : goods.size();
    }

    /**
     * Stores the given list reference and refreshes every row.
     */
    public void setGoods(List<HomeWelfareGoodsBean> list) {
        goods = list;
        notifyDataSetChanged();
    }

}
