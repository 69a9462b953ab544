/*
 * Shows one text line per house owner, built from the owner's name and mobile number. The owners
 * are read from the list the SDK base adapter holds in mList.
 */
package com.taldabex.community.business.manager.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.manager.bean.ManagerHouseOwerBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

/**
 * Description: 业主信息List的Adpter
 */
public class ManagerHouseOwnerListViewAdpter extends BaseAdapter<ManagerHouseOwerBean> {
    /**
     * This private field has the same name as the inflater that other subclasses of the base
     * adapter use, and hides it here; getView inflates through this one.
     */
    private LayoutInflater mInflater; //得到一个LayoutInfalter对象用来导入布局

    private static final String Tag = ManagerHouseOwnerListViewAdpter.class.getName();

    public ManagerHouseOwnerListViewAdpter(Activity context, List<ManagerHouseOwerBean> list) {
        super(context, list);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.manager_adapter_house_owner_list_item, null);
            holder = new ViewHolder();
            holder.houseOwnerContent = (TextView) convertView.findViewById(R.id.house_owner_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Name and number are concatenated as they are, so a null value shows as the text null.
        // For example, name A and number 123 give 业主:, three spaces, A, three spaces and 123.
        String phoneNum = mList.get(position).getMobile();
        String name = mList.get(position).getName();
        holder.houseOwnerContent.setText("业主:   " + name +"   "+ phoneNum);
        return convertView;
    }

    private class ViewHolder {
        public TextView houseOwnerContent;
    }
}
