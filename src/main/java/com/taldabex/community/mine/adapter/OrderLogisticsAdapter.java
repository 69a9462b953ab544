/*
 * Lists the shipment tracking records of an order as a timeline, one row per record with its time
 * and status text. The record at index 0 of the list is drawn with the blue icon and color, and
 * every other row is drawn in gray. Row views and the list come from the base class, and a holder
 * is cached in each row's tag for reuse.
 */
package com.taldabex.community.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.home.bean.MineShopOrderLogisticsDetailBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;
import com.selvevio.sdk.util.DateFormatter;

import java.util.Date;
import java.util.List;

/**
 * 发货列表适配器
 */
public class OrderLogisticsAdapter extends BaseAdapter<MineShopOrderLogisticsDetailBean> {
    public OrderLogisticsAdapter(Context context, List<MineShopOrderLogisticsDetailBean> data) {
        super(context, data);
    }

    private class LogisticsViewHolder {
        public TextView date;
        public TextView remark;
        public ImageView icon;
        public TextView status;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LogisticsViewHolder holder;
        if (convertView == null) {
            // Inflated through the base class's inflater without a parent, and the holder is
            // stored as the row's tag so recycled rows skip the lookups.
            convertView = mInflater.inflate(R.layout.mine_adapter_order_logistics_status_list_item, null);
            holder = new LogisticsViewHolder();
            holder.date = (TextView) convertView.findViewById(R.id.logistics_date);
            holder.icon = (ImageView) convertView.findViewById(R.id.logistics_icon);
            holder.status = (TextView) convertView.findViewById(R.id.logistics_status);
            convertView.setTag(holder);
        } else {
            holder = (LogisticsViewHolder) convertView.getTag();
        }

        MineShopOrderLogisticsDetailBean item = mList.get(position);
        // Record time is a millisecond timestamp, shown as date and time.
        holder.date.setText(DateFormatter.formatDateTime(new Date(item.getRecordTime())));
        holder.status.setText(item.getOrderStatusContent());

        // Both branches set the icon and both text colors, since a recycled row that was once at
        // position 0 would otherwise stay blue.
        if (position == 0) {
            holder.icon.setImageResource(R.drawable.private_timeline_blue);
            holder.status.setTextColor(mContext.getResources().getColor(R.color.c_34b5fc));
            holder.date.setTextColor(mContext.getResources().getColor(R.color.c_34b5fc));
        } else {
            holder.icon.setImageResource(R.drawable.private_timeline_gray);
            holder.date.setTextColor(mContext.getResources().getColor(R.color.c4));
            holder.status.setTextColor(mContext.getResources().getColor(R.color.c4));
        }
        return convertView;
    }

}
