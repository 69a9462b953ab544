/*
 * A list adapter that keeps its own list of mixed items and renders each as one line of text from
 * the platform's simple_list_item_1 layout. appendData adds to the list and replaceData clears it
 * first; both notify the list view once. nameOf chooses the text by the item's runtime type.
 */
package com.taldabex.community.business.baseinfo.brick.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldabex.community.business.baseinfo.brick.bean.BrickBuildBean;
import com.taldabex.community.business.baseinfo.brick.bean.BrickGroupsBean;
import com.taldabex.community.business.baseinfo.brick.bean.BrickRoomBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The one-line rows of the group, building and room pickers: each row shows the item's name.
 */
public class BrickSelectListAdapter extends BaseAdapter {
    private final Context context;
    private final List<Object> items = new ArrayList<>();

    public BrickSelectListAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list adds nothing but still notifies, so the list view redraws either way.
     */
    public void appendData(List<?> list) {
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Clears the list, then appends through appendData, so the list view is notified once.
     */
    public void replaceData(List<?> list) {
        items.clear();
        appendData(list);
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
        // The id is the position, so an id follows the row slot, not the item, after a replace.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against the parent without attaching, so the layout's own layout_
            // attributes apply.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(nameOf(items.get(position)));
        return convertView;
    }

    private static String nameOf(Object item) {
        if (item instanceof BrickGroupsBean) {
            return ((BrickGroupsBean) item).getGroupName();
        } else if (item instanceof BrickBuildBean) {
            return ((BrickBuildBean) item).getName();
        } else if (item instanceof BrickRoomBean) {
            return ((BrickRoomBean) item).getName();
        }
        // Any other object falls back to String.valueOf, so a null item shows as "null".
        return String.valueOf(item);
    }
}
