/*
 * Adapts a list of pre-order providers for a list view, one row per provider. Each row has an
 * optional supplier heading and a nested goods list. The row's goods are drawn by a new
 * ShopOrderProductAdapter built from the provider's goods, and the product-click callback given
 * here is handed down to it unchanged. The isSplit flag, fixed at construction, decides for every
 * row whether the heading is shown.
 */
package com.taldabex.community.business.shop.adpter;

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

public class ShopOrderGroupAdapter extends BaseAdapter{
    private LayoutInflater mInflater;
    private List<ShopPreOrderProviderBean> providers;
    private Context context;
    private ShopOrderProductAdapter.ProductItemClick productItemClick;
    /**
     * The supplier heading is shown only when this is 0 or -1; any other value, such as 1, hides
     * it in every row.
     */
    private int isSplit;

    public ShopOrderGroupAdapter(Context c, List<ShopPreOrderProviderBean> providers, int isSplit, ShopOrderProductAdapter.ProductItemClick productItemClick) {
        // The list is kept by reference, so later changes made by the caller are counted by
        // getCount and shown after notifyDataSetChanged.
        this.providers = providers;
        context = c;
        this.isSplit = isSplit;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.productItemClick = productItemClick;
    }
    @Override
    public int getCount() {
        return providers.size();
    }

    @Override
    public Object getItem(int position) {
        return providers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ProductHolder holder;
        // Inflates the row once and caches its views in the tag, so recycled rows skip the
        // findViewById lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.mine_adapter_order_group_list_item, null);
            holder = new ProductHolder();
            holder.supplierName = (TextView) convertView.findViewById(R.id.supplier_name);
            holder.goodsList = (MyListView) convertView.findViewById(R.id.goods_list);
            convertView.setTag(holder);
        } else {
            holder = (ProductHolder) convertView.getTag();
        }
        final ShopPreOrderProviderBean provider = providers.get(position);

        // For a null provider nothing is rebound, so a recycled row keeps the heading and goods of
        // the provider it last showed.
        if (provider != null) {
            if (isSplit != 0 && isSplit != -1) {
                holder.supplierName.setVisibility(View.GONE);
            } else {
                holder.supplierName.setVisibility(View.VISIBLE);
                // The label counts from one, not zero; for example, position 2 reads "订单3:"
                // followed by the supplier name.
                holder.supplierName.setText("订单" + (position + 1) + ":" + provider.getSupplierName());
            }
            // A new product adapter is set on every bind, so a recycled row never lists the goods
            // of the provider it showed before.
            holder.goodsList.setAdapter(new ShopOrderProductAdapter(context, provider.getGoodInfoBeanList(), productItemClick));
        }
        return convertView;
    }

    private class ProductHolder {
        TextView supplierName;
        MyListView goodsList;
    }
}
