/*
 * Shows key/value pairs as rows with a key text and a value text, reusing row views through a
 * holder kept in the view's tag.
 */
package com.taldabex.community.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.shop.bean.ShopKeyValueBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

/**
 * 描述：键值列表适配器
 */

public class ShopKeyValueAdapter extends BaseAdapter<ShopKeyValueBean> {

    /**
     * The adapter's own list, read by getItem, getCount and getView; getCount treats null as
     * empty.
     */
    private List<ShopKeyValueBean> items;
    private LayoutInflater inflater;

    public ShopKeyValueAdapter(Context context, List<ShopKeyValueBean> items) {
        super(context);
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public ShopKeyValueBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids do not tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        KeyValueViewHolder holder = null;
        if (convertView == null) {
            // Inflated without a parent; the holder is built only for new views.
            convertView = inflater.inflate(R.layout.goods_comment_list_item, null);
            holder = new KeyValueViewHolder();
            holder.keyView = (TextView) convertView.findViewById(R.id.comment_key);
            holder.valueView = (TextView) convertView.findViewById(R.id.comment_value);
            convertView.setTag(holder);
        } else {
            holder = (KeyValueViewHolder) convertView.getTag();
        }
        // Both texts are set on every bind so a recycled row shows only the current pair.
        holder.keyView.setText(items.get(position).getKey());
        holder.valueView.setText(items.get(position).getValue());
        return convertView;
    }

    private static class KeyValueViewHolder {
        public TextView keyView;
        public TextView valueView;
    }

}
