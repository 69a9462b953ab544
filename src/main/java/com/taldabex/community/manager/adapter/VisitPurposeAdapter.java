/*
 * Lists visit purposes as rows with a name, a visit limit and a checked or unchecked icon, with
 * one checked row tracked by position. setCheckedPosition stores the new position and redraws the
 * list so the icon moves. The first row also shows a top divider.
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
import com.taldabex.community.business.manager.bean.ManagerVisitPurposeBean;

import java.util.List;

/**
 * 访客邀请
 */
public class VisitPurposeAdapter extends BaseAdapter {
    private List<ManagerVisitPurposeBean> purposes;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Reassigned on each getView call; only the holder of the current call is used.
     */
    private ViewHolder2 holder;
    /**
     * Defaults to the first row, so row 0 shows as checked before any call to setCheckedPosition.
     */
    private int checkedPosition = 0;

    public VisitPurposeAdapter(Context context, List<ManagerVisitPurposeBean> purposes) {
        this.context = context;
        this.purposes = purposes;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Null or non-positive validTimes reads as unlimited; for example, 3 gives a "limited to 3
     * times" text in full-width brackets.
     */
    private String formatLimit(ManagerVisitPurposeBean bean) {
        Integer validTimes = bean.getValidTimes();
        String limit = "（"+ ((null!=validTimes && validTimes>0) ? "仅限"+validTimes+"次" : "不限次数") +"）";
        return limit;
    }

    /**
     * Redraws all rows so the previously checked row loses its icon and the new one gains it.
     */
    public void setCheckedPosition(int checkedPosition) {
        this.checkedPosition = checkedPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return purposes == null ? 0 : purposes.size();
    }

    @Override
    public Object getItem(int position) {
        return purposes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            holder = new ViewHolder2();
            convertView = inflater.inflate(R.layout.manager_adapter_visitor_purpose_list_item, null);
            holder.divider = convertView.findViewById(R.id.divider_visit_target);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_visit_target_name);
            holder.limitView = (TextView) convertView.findViewById(R.id.tv_visit_target_limit);
            holder.statusIcon = (ImageView) convertView.findViewById(R.id.iv_visit_target_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }

        // The divider is set either way because a view recycled from row 0 could be reused at
        // another position.
        if (0 == position) {
            holder.divider.setVisibility(View.VISIBLE);
        } else {
            holder.divider.setVisibility(View.GONE);
        }

        ManagerVisitPurposeBean bean = purposes.get(position);
        holder.nameView.setText(bean.getPurposeName());
        holder.limitView.setText(formatLimit(bean));

        if (position == checkedPosition) {
            holder.statusIcon.setImageResource(R.drawable.mine_house_icon_identity_checked);
        } else {
            holder.statusIcon.setImageResource(R.drawable.mine_house_icon_identity_unchecked);
        }

        return convertView;
    }

    public static class ViewHolder2 {
        View divider;
        TextView nameView;
        TextView limitView;
        ImageView statusIcon;
    }
}
