package com.welvetec.xqx.sdk.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.Collections;
import java.util.List;

/**
 * A list adapter over a caller's list: each row inflates layoutId once and is filled by bindView.
 * The list is used as given, so changes to it show after notifyDataSetChanged.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected final Context context;
    protected final List<T> items;
    private final int layoutId;

    public BaseListAdapter(Context context, List<T> items, int layoutId) {
        this.context = context;
        this.items = items;
        this.layoutId = layoutId;
    }

    public abstract void bindView(ViewHolder2 holder, T item);

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder2 holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            holder = new ViewHolder2(convertView);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }
        bindView(holder, getItem(position));
        return convertView;
    }

    public void removeItem(int position) {
        items.remove(position);
        notifyDataSetChanged();
    }

    /** Exchanges the items at two positions, as a row dragged over its neighbour. */
    public void swapItems(int from, int to) {
        Collections.swap(items, from, to);
        notifyDataSetChanged();
    }
}
