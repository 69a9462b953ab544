/*
 * Binds visitor access records into list rows, showing each record's creation time, how many times
 * the pass is valid and the purpose of the visit. getView inflates a row and its holder only when
 * no recycled view is given. It then rewrites all three text views on every call, so a recycled
 * row never keeps an earlier record's text.
 */
package com.taldabex.community.manager.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.manager.bean.ManagerAccessBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;
import com.selvevio.sdk.util.DateFormatter;

/**
 * 访客记录
 */
public class AccessRecordAdapter extends BaseAdapter<ManagerAccessBean> {

    public AccessRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public ManagerAccessBean getItem(int position) {
        // Items are read straight from the inherited mList, so a position maps directly onto an
        // index of that list.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AccessViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.query_list_item, null);

            holder = new AccessViewHolder();
            holder.timeView = (TextView) convertView.findViewById(R.id.timeTv);
            holder.timesView = (TextView) convertView.findViewById(R.id.timesTv);
            holder.purposeView = (TextView) convertView.findViewById(R.id.purposeTv);

            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder in its tag, set when it was first
            // inflated, so the views are not looked up again.
            holder = (AccessViewHolder) convertView.getTag();
        }
        ManagerAccessBean info = mList.get(position);
        Long time;
        // The time is written only when createTime is present, and cleared otherwise. createTime
        // must then be a numeric string for Long.valueOf.
        if(info.getCreateTime() != null){
            time = Long.valueOf(info.getCreateTime());
            holder.timeView.setText(DateFormatter.formatTime(time));
        } else {
            holder.timeView.setText("");
        }
        String times = info.getReleaseNum();
        // Only the exact string "1" reads as a single use; any other value, for example "0" or
        // "5", is shown as unlimited.
        holder.timesView.setText("有效次数：" + (times.equals("1") ? "一次" : "不限"));

        String purpose = info.getPurpose();
        String purposeStr = "";
        // The purpose is a numeric code held as a string. Codes 0 to 6 map to fixed labels, and
        // any other number leaves purposeStr empty, so only the prefix is shown.
        switch (Integer.parseInt(purpose)) {
            case 0:
                purposeStr = "朋友来访";
                break;
            case 1:
                purposeStr = "家政服务";
                break;
            case 2:
                purposeStr = "装修放行";
                break;
            case 3:
                purposeStr = "送货上门";
                break;
            case 4:
                purposeStr = "搬家放行";
                break;
            case 5:
                purposeStr = "通行证";
                break;
            case 6:
                purposeStr = "中介看房";
                break;
        }
        holder.purposeView.setText("到访目的：" + purposeStr);
        return convertView;
    }

    /**
     * Caches the three text views of one row so getView can rebind them without repeated
     * findViewById calls.
     */
    private final class AccessViewHolder {
        public TextView timeView;
        public TextView timesView;
        public TextView purposeView;
    }
}
