/*
 * Shows a list of pass history records, using the record list and adapter base from QdBaseAdapter.
 * Each row formats the record's createTime with DateUtils and joins the record's name with a
 * device suffix. It also prefixes the gate location with "位置:". Row views are cached in a
 * ViewHolder on the view's tag, so recycled rows are rebound without new lookups.
 */
package com.taldabex.community.business.mine.home.adpter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.home.bean.MineThroughHistoryBean;
import com.selvevio.sdk.framework.adapter.QdBaseAdapter;
import com.selvevio.sdk.utils.DateUtils;

public class MineThroughHistoryAdapter extends QdBaseAdapter<MineThroughHistoryBean> {
    private LayoutInflater mInflater;
    public MineThroughHistoryAdapter(Activity ctx) {
        super(ctx);
        mInflater = LayoutInflater.from(ctx);
    }
    private class ViewHolder {
        public TextView pass_time_tv;
        public TextView device_name_tv;
        public TextView location_name_tv;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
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
        holder.pass_time_tv.setText(DateUtils.formatDatetime(mineThroughHistoryBean.getCreateTime()));
        // An empty device name falls back to the suffix "的手机". A device name of "Pad" gives
        // "的Pad".
        String deviceName = TextUtils.isEmpty(mineThroughHistoryBean.getDeviceName())? "的手机":"的" + mineThroughHistoryBean.getDeviceName();
        // The device suffix is only ever shown after a name. When the name is empty, the whole
        // line is hidden with GONE rather than showing the suffix alone. A recycled row that was
        // hidden is made visible again here.
        if(!TextUtils.isEmpty(mineThroughHistoryBean.getName())) {
            holder.device_name_tv.setText(mineThroughHistoryBean.getName() + deviceName);
            holder.device_name_tv.setVisibility(View.VISIBLE);
        }else {
            holder.device_name_tv.setVisibility(View.GONE);
        }

        holder.location_name_tv.setText("位置:" + mineThroughHistoryBean.getGateLocation());
        return convertView;
    }
}
