/*
 * Lists strings in a ListView-style adapter and shows only the part of each entry before the first
 * '|' as its title.
 */
package com.taldabex.community.mine.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldabex.community.R;

import java.util.List;

public class SkipModelAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied, so changes to this list show up once the host calls
     * notifyDataSetChanged.
     */
    public List<String> items;

    public SkipModelAdapter(List<String> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an id moves with the row when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SkipModelHolder holder;
        // Inflates the row and caches its title view only for a fresh row; a recycled row carries
        // its holder in its tag.
        if (convertView == null) {
            holder = new SkipModelHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.test_adapter_skipmodel, parent, false);
            holder.titleView = convertView.findViewById(R.id.skipmodel_adapter_title);
            convertView.setTag(holder);
        } else {
            holder = (SkipModelHolder) convertView.getTag();
        }


        String item = items.get(position);
        // The pipe is escaped because split takes a regex. For example "Home|x" shows "Home", a
        // string without a pipe shows in full, and "|x" shows an empty title.
        String[] split = item.split("\\|");
        String title = split[0];
        holder.titleView.setText(title);
        return convertView;
    }

    public static class SkipModelHolder {

        private TextView titleView;

    }


}
