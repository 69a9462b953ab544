/*
 * Presents ManagerVisitPurposeBean entries as grid cells labeled by each purpose name,
 * highlighting the cell at the selected index and styling all others plainly. It holds the
 * caller's list by reference, reuses recycled cells through a ViewHolder in the view tag, and has
 * no click handling of its own; moving the highlight requires setDefultSelected, which stores the
 * index and calls notifyDataSetChanged.
 */
package com.taldabex.community.business.manager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.manager.bean.ManagerVisitPurposeBean;

import java.util.List;

/**
 * 描述：邀约目的
 */
public class ManagerVisitorPureposeGridViewAdapter extends BaseAdapter {

    private Context context;

    private LayoutInflater inflater;
    /**
     * Assigned at the start of every getView, so it refers only to the cell currently being bound.
     */
    private ViewHolder holder;

    private List<ManagerVisitPurposeBean> hkPurepose;

    /**
     * Starts at 0, so the first purpose appears selected before setDefultSelected is ever called.
     */
    private int defultSelected = 0;

    public ManagerVisitorPureposeGridViewAdapter(Context context, List<ManagerVisitPurposeBean> hkPurepose) {
        this.context = context;
        this.hkPurepose = hkPurepose;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return hkPurepose.size();
    }

    @Override
    public Object getItem(int position) {
        return hkPurepose.get(position);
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

        ManagerVisitPurposeBean bean = hkPurepose.get(position);
        holder.item.setText(bean.getPurposeName());

        // Both branches set style and background, so a recycled cell that was highlighted is reset
        // when its new position is not the selected one.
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
     * The index is stored unchecked; a value outside the list range leaves no cell highlighted.
     */
    public void setDefultSelected(int defultSelected) {
        this.defultSelected = defultSelected;
        notifyDataSetChanged();
    }
}
