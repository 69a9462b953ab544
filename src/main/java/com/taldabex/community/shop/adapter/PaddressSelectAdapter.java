/*
 * Lists address entries with a check image and marks the entry whose id equals selectedId as
 * chosen. The list and inflater come from the SDK BaseAdapter through mList and mInflater.
 * setSelectedId changes the choice and redraws the list.
 */
package com.taldabex.community.shop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.shop.bean.ShopPaddressBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

public class PaddressSelectAdapter extends BaseAdapter<ShopPaddressBean> {

    /**
     * Null means no entry is checked.
     */
    private String selectedId;

    public PaddressSelectAdapter(Context context, List<ShopPaddressBean> list, String selectedId) {
        super(context, list);
        this.selectedId = selectedId;
    }

    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PaddressViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new PaddressViewHolder();
            convertView = mInflater.inflate(R.layout.shop_adapter_paddress_select_list_item, null);
            viewHolder.addressView = (TextView) convertView.findViewById(R.id.paddress_tv);
            viewHolder.checkView = (ImageView) convertView.findViewById(R.id.paddress_select_iv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PaddressViewHolder) convertView.getTag();
        }
        ShopPaddressBean bean = mList.get(position);
        String address = bean.getAddress();
        viewHolder.addressView.setText(address);
        // The comparison is made on selectedId, so a null selection is handled and an entry with a
        // null id is never checked. Both images are set explicitly, so a recycled row loses an old
        // check mark.
        if(selectedId != null && selectedId.equals(bean.getId())){
            viewHolder.checkView.setImageResource(R.drawable.shop_checkbox_cart_selected);
        }else{
            viewHolder.checkView.setImageResource(R.drawable.shop_checkbox_cart_unselected);
        }
        return convertView;
    }

    private static final String TAG = "ShopPaddressSelectListAdapter";

    private class PaddressViewHolder {
        public TextView addressView;
        public ImageView checkView;
    }
}
