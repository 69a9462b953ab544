/*
 * Lays out pre-order goods grouped by provider; each row is a nested goods list driven by a new
 * OrderGoodsAdapter. It shares the row layout with OrderProviderAdapter but always hides the
 * supplier header and never suppresses the return link, so each item's own flag decides it. The
 * goods click listener is handed to every nested adapter unchanged.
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

public class ShopProviderAdapter extends BaseAdapter {
    private Context context;
    private List<ShopPreOrderProviderBean> providers;
    private int mode;

    private LayoutInflater inflater;
    private OrderGoodsAdapter.OnGoodsClickListener listener;

    public ShopProviderAdapter(Context context, List<ShopPreOrderProviderBean> providers, int mode, OrderGoodsAdapter.OnGoodsClickListener listener) {
        this.providers = providers;
        this.context = context;
        this.mode = mode;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // The provider list must be non-null here, since its size is read without a check.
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
            // The header is hidden on every bind, whatever the mode.
            holder.supplierNameView.setVisibility(View.GONE);
            // Built with the three-argument constructor, so returnDisabled is false and the return
            // link follows only each item's getIsSdnrtr() value. A new adapter on each bind keeps
            // a recycled row from showing another provider's goods.
            holder.goodsListView.setAdapter(new OrderGoodsAdapter(context,providerInfo.getGoodInfoBeanList(), listener));
        }
        return convertView;
    }

    private class ProviderViewHolder{
        TextView supplierNameView;
        MyListView goodsListView;
    }
}
