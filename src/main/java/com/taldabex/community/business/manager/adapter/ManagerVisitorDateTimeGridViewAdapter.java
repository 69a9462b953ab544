/*
 * Shows ManagerVisitReleaseTimeBean entries as grid cells labeled by each bean's value,
 * highlighting the cell at the selected index, initially 0, and drawing the rest in the plain
 * style. The adapter keeps the caller's list reference, so count and contents follow that list.
 * The cells get no click handling here; the highlight moves only through setDefultSelected, which
 * triggers a rebind.
 */
package com.taldabex.community.business.manager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.manager.bean.ManagerVisitReleaseTimeBean;

import java.util.List;

/**
 * 描述：邀约日期列表
 */
public class ManagerVisitorDateTimeGridViewAdapter extends BaseAdapter {

    private Context context;

    private LayoutInflater inflater;
    /**
     * A field, but reassigned at the start of every getView, so it only ever refers to the cell
     * being bound.
     */
    private ViewHolder holder;

    private List<ManagerVisitReleaseTimeBean> pastReleaseTime;

    private int defultSelected = 0;

    /**
     * The list passed in is stored by reference, so later changes to it show up once the grid is
     * rebound with notifyDataSetChanged.
     */
    public ManagerVisitorDateTimeGridViewAdapter(Context context, List<ManagerVisitReleaseTimeBean> pastReleaseTime) {
        this.context = context;
        this.pastReleaseTime = pastReleaseTime;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return pastReleaseTime.size();
    }

    @Override
    public Object getItem(int position) {
        return pastReleaseTime.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.mine_adapter_order_type_grid_item, null);
            holder.item = (TextView) convertView.findViewById(R.id.item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ManagerVisitReleaseTimeBean bean = pastReleaseTime.get(position);
        holder.item.setText(bean.getValue());

        // Style and background are set in both branches so recycled cells lose an earlier
        // highlight; with the selection at 2, cells 0, 1 and 3 get the plain look.
        if (position == defultSelected) {
            holder.item.setTextAppearance(context, R.style.text_f30c1);
            holder.item.setBackgroundResource(R.drawable.shape_c2c1_5);
        } else {
            holder.item.setTextAppearance(context, R.style.text_f30c3);
            holder.item.setBackgroundResource(R.drawable.shape_c2c3_5);
        }


        return convertView;
    }

    public static class ViewHolder {
        TextView item;
    }

    /**
     * Any int is stored unchecked; a value outside 0 to size minus 1 leaves every cell plain.
     */
    public void setDefultSelected(int defultSelected) {
        this.defultSelected = defultSelected;
        notifyDataSetChanged();
    }
}
