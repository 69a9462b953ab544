/*
 * Shows one row per RoomInfo with only the room name filled in, reusing recycled rows through the
 * HouseHolder stored as each view's tag. The adapter keeps the list reference it was given, so
 * callers that change that list call notifyDataSetChanged to redraw.
 */
package com.taldabex.facedoor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.facedoor.R;
import com.taldabex.facedoor.model.RoomInfo;

import java.util.List;

public class HouseListAdapter extends BaseAdapter {
    private Context context;
    private List<RoomInfo> houses;
    private LayoutInflater inflater;

    public class HouseHolder {
        public ImageView photoView;
        public TextView nameView;
    }

    public HouseListAdapter(Context c, List<RoomInfo> houses) {
        context = c;
        this.houses = houses;
        this.inflater = LayoutInflater.from(c);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Rows map one-to-one onto houses, so getItem returns the RoomInfo at the same index and
        // getItemId is just the position.
        return houses.size();
    }

    @Override
    public Object getItem(int position) {
        return houses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HouseHolder holder;
        if (convertView == null) {
            holder = new HouseHolder();
            convertView = inflater.inflate(R.layout.item_house_list, null);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.item_house_name);
            convertView.setTag(holder);
        } else {
            // Every row this adapter inflates carries a HouseHolder tag, so a recycled view always
            // has one.
            holder = (HouseHolder) convertView.getTag();
        }
        holder.nameView.setText(houses.get(position).getRoomName());
        return convertView;
    }

}
