/*
 * Shows order business types in a grid and highlights the one matching the current selection by
 * setting its label to pressed. The selection is held in one field and compared by business type
 * rather than by object identity. setSelectedType replaces it and redraws the grid.
 */
package com.taldabex.community.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.home.bean.MineShopOrderTypeBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

/**
 * 我的界面订单类型列表适配器
 */
public class OrderTypeAdapter extends BaseAdapter<MineShopOrderTypeBean> {
    private MineShopOrderTypeBean selectedType;

    public OrderTypeAdapter(Context context, List<MineShopOrderTypeBean> data, MineShopOrderTypeBean selectedType) {
        super(context, data);
        this.selectedType = selectedType;
    }

    public void setSelectedType(MineShopOrderTypeBean selectedType) {
        this.selectedType = selectedType;
        // Highlighting happens only in getView, so the grid must redraw for the new selection to
        // show.
        this.notifyDataSetChanged();
    }

    private class OrderTypeViewHolder {
        public TextView label;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderTypeViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.mine_adapter_order_type_grid_item, null);
            holder = new OrderTypeViewHolder();
            holder.label = (TextView) convertView.findViewById(R.id.item);
            convertView.setTag(holder);
        } else {
            holder = (OrderTypeViewHolder) convertView.getTag();
        }


        holder.label.setText(mList.get(position).getBusinessName());
        // Compares type codes, so a selected bean from another list still matches. selectedType
        // and each item's business type must be non-null here. The pressed state is reset on the
        // other branch because rows are recycled.
        if (mList.get(position).getBusinessType().equals(selectedType.getBusinessType())) {
            holder.label.setPressed(true);
        } else {
            holder.label.setPressed(false);
        }
        return convertView;
    }
}
