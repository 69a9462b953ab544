/*
 * Shows search suggestion strings in ListView rows that each hold one text view, recycling row
 * views through a holder kept in the view tag.
 */
package com.taldabex.community.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.community.R;

import java.util.List;

public class SearchMatchingAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<String> items;

    public SearchMatchingAdapter(Context context, List<String> items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // A null or empty list gives null rather than an exception, and getView hides the text for
        // a null item.
        if (items == null) {
            return null;
        } else if (items.size() == 0) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextHolder holder;
        View view = null;
        // A new row is inflated only when there is no recycled view; otherwise the holder stored
        // in its tag is reused.
        if (convertView == null) {
            holder = new TextHolder();
            view = inflater.inflate(R.layout.home_adapter_search_matching_item, parent, false);
            holder.text = (TextView) view.findViewById(R.id.search_matching_itemText);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (TextHolder) view.getTag();
        }

        // Visibility is set in both branches because rows are recycled.
        if (getItem(position) == null) {
            holder.text.setVisibility(View.GONE);
        } else {
            holder.text.setVisibility(View.VISIBLE);
            holder.text.setText((String) getItem(position));
        }
        return view;
    }

    private class IconTextHolder {
        public TextView text;
        public ImageView icon;
    }

    private class TextHolder {
        public TextView text;
    }

}
