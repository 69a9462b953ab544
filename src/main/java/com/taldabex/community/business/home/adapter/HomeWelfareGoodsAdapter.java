/*
 * Shows welfare goods as list or grid rows, chosen once by the style passed to the constructor.
 * onCreateViewHolder picks the layout and holder from style and ignores viewType, so every row in
 * one adapter has the same form. onBindViewHolder passes each good and its position to the
 * holder's bindData. setGoods replaces the list and redraws all rows.
 */
package com.taldabex.community.business.home.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taldabex.community.R;
import com.taldabex.community.business.home.adapter.holder.HomeWelfareBaseViewHolder;
import com.taldabex.community.business.home.adapter.holder.HomeWelfareGridViewHolder;
import com.taldabex.community.business.home.adapter.holder.HomeWelfareListViewHolder;
import com.taldabex.community.business.home.bean.board.HomeWelfareGoodsBean;

import java.util.List;

public class HomeWelfareGoodsAdapter extends RecyclerView.Adapter<HomeWelfareBaseViewHolder> {
    private Context context;
    private final LayoutInflater inflater;
    /**
     * Null until setGoods; getItemCount treats null as empty.
     */
    private List<HomeWelfareGoodsBean> goods;
    /**
     * Fixed at construction, because no setter exists. 1 selects the grid form, and any other
     * value selects the list form.
     */
    private int style;

    public HomeWelfareGoodsAdapter(Context context, int style) {
        this.context = context;
        this.style = style;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return goods == null ? 0 : goods.size();
    }

    @Override
    public void onBindViewHolder(HomeWelfareBaseViewHolder holder, int position) {
        if(holder != null) {
            holder.bindData(goods.get(position), position);
        }
    }

    @Override
    public HomeWelfareBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Example: style 1 gives the grid item layout with HomeWelfareGridViewHolder; style 2, or
        // any other value such as 0, gives the list layout with HomeWelfareListViewHolder.
        switch (style) {
            case 2:
                View viewNew = inflater.inflate(R.layout.home_adapter_welfare_good_list_item, parent, false);
                HomeWelfareListViewHolder holderNew = new HomeWelfareListViewHolder(viewNew, context);
                return holderNew;
            case 1:
                View gridView = inflater.inflate(R.layout.home_adapter_welfare_good_grid_item, parent, false);
                HomeWelfareGridViewHolder gridHolder = new HomeWelfareGridViewHolder(gridView, context);
                return gridHolder;
            default:
                View view = inflater.inflate(R.layout.home_adapter_welfare_good_list_item, parent, false);
                HomeWelfareListViewHolder holder = new HomeWelfareListViewHolder(view, context);
                return holder;
        }
    }

    /**
     * The list is taken as passed, and every row is redrawn.
     */
    public void setGoods(List<HomeWelfareGoodsBean> goods) {
        this.goods = goods;
        notifyDataSetChanged();
    }
}
