/*
 * Shows an order split by supplier. Each row carries an optional header and a nested goods list
 * backed by a new OrderGoodsAdapter built from that supplier's goods. The click listener and the
 * return-disabled flag are passed down unchanged to every nested adapter, and mode decides whether
 * headers appear.
 */
package com.taldabex.community.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.shop.bean.ShopPreOrderProviderBean;
import com.selvevio.uicomp.widget.noscrollview.MyListView;

import java.util.List;

public class OrderProviderAdapter extends BaseAdapter {
    private Context context;
    private List<ShopPreOrderProviderBean> providers;
    /**
     * Only the values 0 and -1 are tested; either one shows the supplier header, and any other
     * value hides it.
     */
    private int mode;
    private boolean returnDisabled = false;

    private LayoutInflater inflater;
    private OrderGoodsAdapter.OnGoodsClickListener listener;

    public OrderProviderAdapter(Context context, List<ShopPreOrderProviderBean> providers, int mode, boolean returnDisabled, OrderGoodsAdapter.OnGoodsClickListener listener) {
        this.providers = providers;
        this.context = context;
        this.mode = mode;
        this.returnDisabled = returnDisabled;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listener = listener;
    }

    /**
     * Reaches only nested adapters created after the call, because existing OrderGoodsAdapter
     * instances hold their own copy of the flag and no refresh is requested here.
     */
    public void disableReturn() {
        this.returnDisabled = true;
    }

    @Override
    public int getCount() {
        return providers.size();
    }

    @Override
    public Object getItem(int index) {
        return providers.get(index);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProviderViewHolder holder;
        if(convertView == null){
            convertView = inflater.inflate(R.layout.mine_adapter_order_group_list_item, null);
            holder = new ProviderViewHolder();
            holder.supplierNameView = (TextView) convertView.findViewById(R.id.supplier_name);
            holder.goodsListView = (MyListView) convertView.findViewById(R.id.goods_list);
            convertView.setTag(holder);
        }else {
            holder = (ProviderViewHolder) convertView.getTag();
        }
        ShopPreOrderProviderBean providerInfo = providers.get(position);
        if(providerInfo != null){
            if(mode == 0 || mode == -1){
                holder.supplierNameView.setVisibility(View.VISIBLE);
                // Numbering starts at 1: the row at position 0 is labelled with 1, followed by the
                // supplier name.
                holder.supplierNameView.setText("订单" + (position+1)+ "：" +providerInfo.getSupplierName());
            }else{
                holder.supplierNameView.setVisibility(View.GONE);
            }
            // A new child adapter is made on every bind, so a change to returnDisabled reaches a
            // row the next time it is bound.
            holder.goodsListView.setAdapter(new OrderGoodsAdapter(context,providerInfo.getGoodInfoBeanList(), listener, returnDisabled));
        }
        return convertView;
    }

    private class ProviderViewHolder{
        TextView supplierNameView;
        MyListView goodsListView;
    }
}
