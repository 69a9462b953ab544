/*
 * Shows each project's name and distance in a two-text row, reading beans from the list and
 * inflater the base adapter holds, and reuses recycled rows through a holder stored in the tag.
 */
package com.taldabex.community.business.baseinfo.brick.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.brick.bean.BrickProjectBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

public class BrickProjectDistanceAdapter extends BaseAdapter<BrickProjectBean> {

    public BrickProjectDistanceAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.select_project_distance_item, null);
            mHolder = new ViewHolder();
            mHolder.projectNameTv = (TextView) convertView.findViewById(R.id.project_name_tv);
            mHolder.projectDistanceTv = (TextView) convertView.findViewById(R.id.project_distance_tv);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        // Both texts are read from the base class's mList at this position, so that list must be
        // filled before the list view asks for rows.
        mHolder.projectNameTv.setText(mList.get(position).getName());
        mHolder.projectDistanceTv.setText(mList.get(position).getDistance());
        return convertView;
    }

    @Override
    public BrickProjectBean getItem(int position) {
        // Narrows the base return type to BrickProjectBean so callers need no cast.
        return mList.get(position);
    }

    private class ViewHolder {
        public TextView projectNameTv;
        public TextView projectDistanceTv;
    }

}
