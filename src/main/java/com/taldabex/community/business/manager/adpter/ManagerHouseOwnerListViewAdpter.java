/*
 * Lists house owners, each row a single line "业主:" followed by the owner's name and mobile number.
 * The base adapter supplies the list, and this class only inflates and fills the text row.
 */
package com.taldabex.community.business.manager.adpter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.manager.bean.ManagerHouseOwerBean;
import com.selvevio.sdk.framework.adapter.QdBaseAdapter;

import java.util.List;

public class ManagerHouseOwnerListViewAdpter extends QdBaseAdapter<ManagerHouseOwerBean> {
    private static final String Tag = ManagerHouseOwnerListViewAdpter.class.getName();
    private LayoutInflater mInflater;
    public ManagerHouseOwnerListViewAdpter(Activity context, List<ManagerHouseOwerBean> list) {
        super(context, list);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.manager_adapter_house_owner_list_item, null);
            holder = new ViewHolder();
            holder.houseOwnerContent = (TextView) convertView.findViewById(R.id.house_owner_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String mobile=mList.get(position).getMobile();
        String name= mList.get(position).getName();
       // The fields are joined with three spaces; a null name or mobile is concatenated as the
       // text null.
       holder.houseOwnerContent.setText("业主:   "+name+"   "+mobile);
        return convertView;
    }

    private class ViewHolder {
        public TextView houseOwnerContent;
    }

}
