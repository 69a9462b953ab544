/*
 * Lists the other accounts bound to a watch. Each row shows a numbered title plus three
 * QdSingleList fields, filled from one WatchBindInfoBean: role description, mobile number and
 * creation time. Row views are reused through a ViewHolder kept in the tag.
 */
package com.taldabex.community.business.mine.watch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.watch.bean.WatchBindInfoBean;
import com.taldabex.community.global.func.widget.qdsinglelist.QdSingleList;

import java.util.ArrayList;

/**
 * 其他账户列表adapter
 */
public class QDOtherAccountAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Held by reference, so the number of rows follows the caller's list.
     */
    private ArrayList<WatchBindInfoBean> otherBindedUserInfo;

    public QDOtherAccountAdapter(Context context, ArrayList<WatchBindInfoBean> otherBindedUserInfo) {
        this.inflater = LayoutInflater.from(context);
        this.otherBindedUserInfo = otherBindedUserInfo;
    }

    @Override
    public int getCount() {
        return otherBindedUserInfo.size();
    }

    @Override
    public Object getItem(int position) {
        return otherBindedUserInfo.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated with a null parent, so the root's layout_ attributes are ignored. A
            // recycled view skips this and its lookups.
            convertView = inflater.inflate(R.layout.watch_adapter_otheraccount, null);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.watch_adapter_otheraccout_title);
            viewHolder.identityView = (QdSingleList) convertView.findViewById(R.id.watch_adapter_otheraccout_identity);
            viewHolder.phoneView = (QdSingleList) convertView.findViewById(R.id.watch_adapter_otheraccout_phone);
            viewHolder.timeView = (QdSingleList) convertView.findViewById(R.id.watch_adapter_otheraccout_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        WatchBindInfoBean watchBindInfoBean = otherBindedUserInfo.get(position);
        // The title is a fixed label followed by the 1-based position, so the first row ends in 1
        // and the third in 3. The numbers follow list order, not any field of the bean.
        viewHolder.titleView.setText("\u8d26\u6237" + (position + 1));
        // Each field is passed to its own QdSingleList through showDesc on every bind, so recycled
        // rows are fully overwritten.
        viewHolder.identityView.showDesc(watchBindInfoBean.getRoleDesc());
        viewHolder.phoneView.showDesc(watchBindInfoBean.getMobile());
        viewHolder.timeView.showDesc(watchBindInfoBean.getCreateTime());

        return convertView;
    }

    /**
     * Caches the title view and the three QdSingleList fields of one row.
     */
    public static class ViewHolder {
        TextView titleView;
        QdSingleList identityView;
        QdSingleList phoneView;
        QdSingleList timeView;
    }

}
