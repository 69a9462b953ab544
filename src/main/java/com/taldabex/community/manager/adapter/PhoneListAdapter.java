/*
 * Shows a list of phone number strings, one TextView per row, reusing rows through a holder stored
 * as the view's tag. The list goes to the base adapter's constructor and is read back through
 * mList.
 */
package com.taldabex.community.manager.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldabex.community.R;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

/**
 * Description：电话号码列表
 */

public class PhoneListAdapter extends BaseAdapter<String> {

    /**
     * The adapter keeps its own inflater built from the Activity and uses it to inflate rows.
     */
    private LayoutInflater inflater;

    public PhoneListAdapter(Activity context, List<String> items) {
        super(context, items);
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(null==convertView){
            convertView = inflater.inflate(R.layout.manager_adapter_show_phone_list_item,null);
            holder = new ViewHolder();
            holder.phoneText = (TextView) convertView.findViewById(R.id.tv_phone);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // Each string is shown exactly as stored, with no formatting.
        final String phoneNum = mList.get(position);
        holder.phoneText.setText(phoneNum);
        return convertView;
    }

    private class ViewHolder {
        public TextView phoneText;
    }

}
