/*
 * List adapter that shows each string of an array as one row inflated from newsocial_pop_item.
 */
package com.taldabex.community.business.newsocial.home.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldabex.community.R;

/**
 * 底部弹出菜单的选项，每行一段文字。
 */
public class SocialPopAdapter extends BaseAdapter {

    private Context context;
    private String[] items;

    public SocialPopAdapter(Context context, String[] items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null array counts as zero rows, so the list asks for no items.
        return items == null ? 0 : items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change meaning if the array's order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates a row only when the list has none to reuse; recycled rows just get new
            // text.
            convertView = LayoutInflater.from(context).inflate(R.layout.newsocial_pop_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.newsocial_pop_item_text)).setText(items[position]);
        return convertView;
    }
}
