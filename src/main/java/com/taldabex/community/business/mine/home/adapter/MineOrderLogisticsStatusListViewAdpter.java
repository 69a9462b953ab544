/*
 * Renders logistics records as timeline rows, one MineShopOrderLogisticsDetailBean per row, using
 * the inflater, list and context held by the framework BaseAdapter. getView reuses recycled rows
 * through a ViewHolder stored in the view tag, fills in the formatted record time and the status
 * text, and styles row 0 apart from the rest, so the list is expected to arrive newest first.
 */
package com.taldabex.community.business.mine.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.home.bean.MineShopOrderLogisticsDetailBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;
import com.selvevio.sdk.utils.DateUtil;

import java.util.Date;
import java.util.List;

public class MineOrderLogisticsStatusListViewAdpter extends BaseAdapter<MineShopOrderLogisticsDetailBean>{
    public MineOrderLogisticsStatusListViewAdpter(Context ctx,
                                                  List<MineShopOrderLogisticsDetailBean> logisticsStatusList){
        super(ctx,logisticsStatusList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // When convertView is null a row is inflated and its child views are looked up once; a
        // recycled row returns the holder saved by setTag, which skips the findViewById calls.
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.mine_adapter_order_logistics_status_list_item, null);
            holder = new ViewHolder();
            holder.logisticsDate = (TextView) convertView.findViewById(R.id.logistics_date);
            holder.logisticsIcon = (ImageView) convertView.findViewById(R.id.logistics_icon);
            holder.logisticsStatus = (TextView) convertView.findViewById(R.id.logistics_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MineShopOrderLogisticsDetailBean item = mList.get(position);
        // getRecordTime is passed straight to Date, so it is read as epoch milliseconds.
        holder.logisticsDate.setText(DateUtil.mformatDatetime(new Date(item.getRecordTime())));
        holder.logisticsStatus.setText(item.getOrderStatusContent());

        // The newest entry is highlighted
        if(position == 0){
            holder.logisticsIcon.setImageResource(R.drawable.private_timeline_blue);
            holder.logisticsStatus.setTextColor(mContext.getResources().getColor(R.color.c_34b5fc));
            holder.logisticsDate.setTextColor(mContext.getResources().getColor(R.color.c_34b5fc));
        }else{
            holder.logisticsIcon.setImageResource(R.drawable.private_timeline_gray);
            holder.logisticsDate.setTextColor(mContext.getResources().getColor(R.color.c4));
            holder.logisticsStatus.setTextColor(mContext.getResources().getColor(R.color.c4));
        }

        return convertView;
    }

    /**
     * Caches a row's child views so that binding a recycled row needs no new lookups.
     */
    private class ViewHolder{
        public TextView logisticsDate;
        public ImageView logisticsIcon;
        public TextView logisticsStatus;
        public TextView logisticsTime;
    }
}
