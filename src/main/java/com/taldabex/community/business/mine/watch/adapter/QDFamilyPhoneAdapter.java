/*
 * Shows each family-number entry as a row with its name and phone number. Views are reused through
 * a ViewHolder kept in the row's tag.
 */
package com.taldabex.community.business.mine.watch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.watch.bean.WatchFamilyInfoBean;

import java.util.ArrayList;

/**
 * 亲情号码列表adapter
 */
public class QDFamilyPhoneAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * The list is stored by reference, so later changes the caller makes to it appear after the
     * list redraws.
     */
    private ArrayList<WatchFamilyInfoBean> familyInfoBeanList;

    public QDFamilyPhoneAdapter(Context context, ArrayList<WatchFamilyInfoBean> familyInfoBeanList) {
        this.inflater = LayoutInflater.from(context);
        this.familyInfoBeanList = familyInfoBeanList;
    }

    @Override
    public int getCount() {
        return familyInfoBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return familyInfoBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflating with a null parent means the root element's layout_ attributes in the row
            // layout are not applied.
            convertView = inflater.inflate(R.layout.watch_adapter_familyphone, null);
            viewHolder.name = (TextView) convertView.findViewById(R.id.watch_adapter_familyphone_name);
            viewHolder.no = (TextView) convertView.findViewById(R.id.watch_adapter_familyphone_no);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row already has its holder in the tag, so only the text is rebound below.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Both fields are set on every bind, so a reused row never keeps the text of an earlier
        // entry.
        WatchFamilyInfoBean watchFamilyInfoBean = familyInfoBeanList.get(position);
        viewHolder.name.setText(watchFamilyInfoBean.getName());
        viewHolder.no.setText(watchFamilyInfoBean.getPhone());
        return convertView;
    }

    public static class ViewHolder {
        TextView name,no;
    }

}
