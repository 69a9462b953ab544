/*
 * Binds each pass record to a row with its formatted time, an optional owner-and-device line and
 * its gate location. Rows are recycled through a ViewHolder in the view's tag, and the data list
 * comes from the BaseAdapter superclass.
 */
package com.taldabex.community.business.mine.home.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.home.bean.MineThroughHistoryBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;
import com.selvevio.sdk.utils.DateUtil;

/**
 * 蓝牙通行历史Adapter
 */
public class MineThroughHistoryAdapter extends BaseAdapter<MineThroughHistoryBean> {
    /**
     * Inflater built from the Activity passed to the constructor and used for every new row.
     */
    private LayoutInflater mInflater;

    public MineThroughHistoryAdapter(Activity ctx) {
        super(ctx);
        mInflater = LayoutInflater.from(ctx);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent; the holder's views are looked up once per new row.
            convertView = mInflater.inflate(R.layout.mine_adapter_bule_through_history_list_item, null);
            holder = new ViewHolder();
            holder.pass_time_tv = (TextView) convertView.findViewById(R.id.pass_time_tv);
            holder.device_name_tv = (TextView) convertView.findViewById(R.id.device_name_tv);
            holder.location_name_tv = (TextView) convertView.findViewById(R.id.location_name_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MineThroughHistoryBean mineThroughHistoryBean = mList.get(position);


        // The creation time is turned into display text by DateUtil.formatDatetime.
        holder.pass_time_tv.setText(DateUtil.formatDatetime(mineThroughHistoryBean.getCreateTime()));
        String deviceName;
        // The device label is a fixed connector followed by the device name, or a fixed fallback
        // label when the device name is null or empty.
        if (TextUtils.isEmpty(mineThroughHistoryBean.getDeviceName())) {
            deviceName = "的手机";
        } else {
            deviceName = "的" + mineThroughHistoryBean.getDeviceName();
        }
        // The owner line shows only when getName is non-empty, as the name followed by the device
        // label; with an empty name the line is hidden even if a device name exists.
        if (!TextUtils.isEmpty(mineThroughHistoryBean.getName())) {
            holder.device_name_tv.setVisibility(View.VISIBLE);
            holder.device_name_tv.setText(mineThroughHistoryBean.getName() + deviceName);
        } else {
            holder.device_name_tv.setVisibility(View.GONE);
        }

        // The location is appended to a fixed label; a null location is concatenated as the text
        // "null".
        holder.location_name_tv.setText("位置:" + mineThroughHistoryBean.getGateLocation());
        return convertView;
    }

    /**
     * Cached child views of one history row.
     */
    private class ViewHolder {
        public TextView pass_time_tv;
        public TextView device_name_tv;
        public TextView location_name_tv;

    }
}
