/*
 * Shows an array of strings as selectable boxes, one per position, with the position equal to
 * selectedIndex drawn in the selected style. A tap does not change the selection itself: it only
 * reports its position to the listener, and the caller must then call setSelectedIndex for the
 * highlight to move. Both setters redraw the list at once.
 */
package com.taldabex.community.manager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldabex.community.R;

public class DayCountAdapter extends BaseAdapter {
    private FunctionGridAdapter.OnItemSelectListener listener;
    private Context context;
    private LayoutInflater inflater;
    private PackageViewHolder holder;
    private String[] items;
    /**
     * Starts at 0, so the first item looks selected before any call; an index outside the array
     * highlights no row.
     */
    private int selectedIndex = 0;
    
    public DayCountAdapter(Context context, String[] items, FunctionGridAdapter.OnItemSelectListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    /**
     * 设置选择标记
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        // Redraws every row, so both the old and the new selected positions repaint.
        notifyDataSetChanged();
    }
    
    public void setItems(String[] items) {
        this.items = items;
        notifyDataSetChanged();
    }
    
    @Override
    public int getCount() {
        // The items array must not be null; an empty array gives no rows.
        return items.length;
    }
    
    @Override
    public Object getItem(int position) {
        return items[position];
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        
        if (convertView == null) {
            holder = new PackageViewHolder();
            convertView = inflater.inflate(R.layout.manager_adapter_function_receive_package_item, null);
            holder.numberText = convertView.findViewById(R.id.package_num_tv);
            convertView.setTag(holder);
        } else {
            holder = (PackageViewHolder) convertView.getTag();
        }
        
        holder.numberText.setText(items[position]);

        // Example: with three items and selectedIndex 2, positions 0 and 1 get the plain style and
        // background and position 2 the selected ones. Both branches set both properties, so a
        // recycled row never keeps the previous row's look.
        if (position == selectedIndex) {
            holder.numberText.setTextAppearance(context, R.style.text_f30c1);
            holder.numberText.setBackgroundResource(R.drawable.shape_c2c1_5);
        } else {
            holder.numberText.setTextAppearance(context, R.style.text_f30c3);
            holder.numberText.setBackgroundResource(R.drawable.shape_c2c3_5);
        }

        holder.numberText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The position is final, so each click reports the row this view was bound
                    // for.
                    listener.onItemSelected(position);
                }
            }
        });
        return convertView;
    }
    
    public static class PackageViewHolder {
        TextView numberText;
    }
    
}
