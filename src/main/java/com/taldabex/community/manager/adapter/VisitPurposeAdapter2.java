/*
 * Shows a single-choice list of ManagerVisitReleaseTimeBean values, with a checked icon on the row
 * at checkedPosition and an unchecked icon on every other row. setCheckedPosition moves the
 * selection and calls notifyDataSetChanged so the visible rows redraw. Only the first row shows
 * its divider.
 */
package com.taldabex.community.manager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.manager.bean.ManagerVisitReleaseTimeBean;

import java.util.List;

/**
 * Description：访客进入目的
 */
public class VisitPurposeAdapter2 extends BaseAdapter{

    private Context context;
    private List<ManagerVisitReleaseTimeBean> items;
    private LayoutInflater inflater;
    /**
     * Starts at 0, so the first item shows as checked before any call. A value outside the list
     * leaves every row unchecked.
     */
    private int checkedPosition = 0;
    /**
     * Each getView overwrites this field with the holder of the row being bound, and only that
     * call uses it.
     */
    private ViewHolder holder;

    public VisitPurposeAdapter2(Context context, List<ManagerVisitReleaseTimeBean> items) {
        this.context = context;
        this.items = items;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public static class ViewHolder {
        View dividerView;
        TextView nameText;
        TextView limitText;
        ImageView statusIcon;
    }

    public void setCheckedPosition(int position){
        checkedPosition = position;
        notifyDataSetChanged();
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
        // The id is the position, so ids follow the current list order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(null==convertView){
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.manager_adapter_visitor_purpose_list_item,null);
            holder.dividerView = convertView.findViewById(R.id.divider_visit_target);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_visit_target_name);
            holder.limitText = (TextView) convertView.findViewById(R.id.tv_visit_target_limit);
            holder.statusIcon = (ImageView) convertView.findViewById(R.id.iv_visit_target_status);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // The divider is set both ways on every bind so a reused row shows it only at position 0.
        holder.dividerView.setVisibility(position==0?View.VISIBLE:View.GONE);
        ManagerVisitReleaseTimeBean bean = items.get(position);
        holder.nameText.setText(bean.getValue());
        // The icon is set in both branches so a reused row drops a stale checked mark.
        if(position==checkedPosition){
            holder.statusIcon.setImageResource(R.drawable.mine_house_icon_identity_checked);
        }else{
            holder.statusIcon.setImageResource(R.drawable.mine_house_icon_identity_unchecked);
        }
        return convertView;
    }

}
