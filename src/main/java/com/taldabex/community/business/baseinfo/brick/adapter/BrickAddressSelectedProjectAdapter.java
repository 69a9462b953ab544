/*
 * Binds a list of mixed beans to single-name rows for a selection dialog and lets the host
 * activity supply the filtering. setData replaces the rows and setDataNoClear appends to them, and
 * both then ask the list view to redraw. getView picks each row's text from the bean's runtime
 * type. The adapter keeps its own list and inflater rather than the base class's, and getFilter
 * works only when the host is a BrickSelectProjectActivity.
 */
package com.taldabex.community.business.baseinfo.brick.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.brick.activity.BrickSelectProjectActivity;
import com.taldabex.community.business.baseinfo.brick.bean.BrickAddressProjectBean;
import com.taldabex.community.business.baseinfo.brick.bean.BrickBindingRoomBean;
import com.taldabex.community.business.baseinfo.brick.bean.BrickGroupsBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;
import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class BrickAddressSelectedProjectAdapter extends BaseAdapter<BaseBean> implements
        Filterable {

    /**
     * Rows shown by this adapter; getCount, getItem and getView all read this list, not the base
     * class's.
     */
    List<BaseBean> mLists;

    private Activity mContext;
    private LayoutInflater mInflater;

    /**
     * The context is cast to Activity, so passing any other Context throws ClassCastException
     * here.
     */
    public BrickAddressSelectedProjectAdapter(Context context) {
        super((Activity) context);
        this.mContext = (Activity) context;
        mLists = new ArrayList<BaseBean>();
        mInflater = LayoutInflater.from(mContext);
    }

    public void setData(List<? extends BaseBean> lists) {
        mLists.clear();
        mLists.addAll(lists);
        notifyDataSetChanged();
    }

    /**
     * Appends without clearing: 20 rows followed by setDataNoClear with 10 more gives 30 rows.
     */
    public void setDataNoClear(List<? extends BaseBean> lists) {
        mLists.addAll(lists);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mLists.size();
    }

    @Override
    public BaseBean getItem(int position) {
        return mLists.get(position);
    }

    @Override
    public long getItemId(int arg0) {
        // The row position doubles as its id, so an id names a slot rather than a particular bean.
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A row is inflated only when no recycled view is offered, and its holder is stored as the
        // tag so later calls skip findViewById.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.select_address_dialog_layout_item, null);
            holder = new ViewHolder();
            holder.nameTv = (TextView) convertView.findViewById(R.id.nameTv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (mLists.get(position) instanceof BrickAddressProjectBean) {
            BrickAddressProjectBean projectBean = (BrickAddressProjectBean) mLists.get(position);
            holder.nameTv.setText(projectBean.getName());
        } else if (mLists.get(position) instanceof BrickBindingRoomBean) {
            BrickBindingRoomBean bindingRoomBean = (BrickBindingRoomBean) mLists.get(position);
            // The room must be non-null, since its name is read straight through getRoom().
            holder.nameTv.setText(bindingRoomBean.getRoom().getName());
        } else if (mLists.get(position) instanceof BrickGroupsBean) {
            BrickGroupsBean groupsBean = (BrickGroupsBean) mLists.get(position);
            holder.nameTv.setText(groupsBean.getGroupName());
        }
        return convertView;
    }

    private class ViewHolder {
        public TextView nameTv;
    }

    @Override
    public Filter getFilter() {
        // Builds an instance of the activity's inner ProjectFilter bound to that activity, so this
        // throws ClassCastException unless the host is a BrickSelectProjectActivity.
        return ((BrickSelectProjectActivity) mContext).new ProjectFilter();
    }
}
