/*
 * Binds a list of beans of eight different types to single-name rows in a city-selection layout,
 * and hands filtering to the host activity. setData replaces the list and setDataNoClear appends
 * to it, and both trigger a redraw. getView then chooses each row's text from the bean's runtime
 * type. The adapter holds its own list and inflater rather than the base class's, and getFilter
 * needs the context to be a BrickSelectProjectActivity.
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
import com.taldabex.community.business.baseinfo.brick.bean.BrickAreaJsonBean;
import com.taldabex.community.business.baseinfo.brick.bean.BrickBuildBean;
import com.taldabex.community.business.baseinfo.brick.bean.BrickCityBean;
import com.taldabex.community.business.baseinfo.brick.bean.BrickGroupsBean;
import com.taldabex.community.business.baseinfo.brick.bean.BrickProjectBean;
import com.taldabex.community.business.baseinfo.brick.bean.BrickProvinceBean;
import com.taldabex.community.business.baseinfo.brick.bean.BrickRegionsBean;
import com.taldabex.community.business.baseinfo.brick.bean.BrickRoomBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;
import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class BrickSelectedAdapter extends BaseAdapter<BaseBean> implements Filterable {

    /**
     * Backing rows for getCount, getItem and getView; the base class's list is not used here.
     */
    List<BaseBean> mLists;
    private Activity mContext;
    private LayoutInflater mInflater;

    /**
     * Casting to Activity means a non-Activity Context fails here with ClassCastException.
     */
    public BrickSelectedAdapter(Context context) {
        super((Activity) context);
        this.mContext = (Activity) context;
        mLists = new ArrayList<BaseBean>();
        mInflater = LayoutInflater.from(mContext);
    }

    public void setData(List<? extends BaseBean> lists) {
        // Clearing first makes setData a full replacement, while setDataNoClear keeps the existing
        // rows and adds the new ones after them.
        mLists.clear();
        mLists.addAll(lists);
        notifyDataSetChanged();
    }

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
        // Ids are just positions, so an id names a slot rather than a bean.
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder = null;
        // Recycled rows keep their ViewHolder in the tag, so the TextView lookup runs only once
        // per inflated row.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.select_city_layout_item, null);
            mHolder = new ViewHolder();
            mHolder.nameTv = (TextView) convertView.findViewById(R.id.nameTv);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        // The type checks run in order and the first match sets the text; most types show getName,
        // while groups show getGroupName and rooms show getDesc.
        if (mLists.get(position) instanceof BrickProjectBean) {
            BrickProjectBean projectBean = (BrickProjectBean) mLists.get(position);
            mHolder.nameTv.setText(projectBean.getName());
        } else if (mLists.get(position) instanceof BrickBuildBean) {
            BrickBuildBean buildBean = (BrickBuildBean) mLists.get(position);
            mHolder.nameTv.setText(buildBean.getName());
        } else if (mLists.get(position) instanceof BrickRoomBean) {
            BrickRoomBean roomBean = (BrickRoomBean) mLists.get(position);
            mHolder.nameTv.setText(roomBean.getDesc());
        }else if (mLists.get(position) instanceof BrickGroupsBean) {
            BrickGroupsBean groupsBean = (BrickGroupsBean) mLists.get(position);
            mHolder.nameTv.setText(groupsBean.getGroupName());
        }else if (mLists.get(position) instanceof BrickProvinceBean) {
            BrickProvinceBean groupsBean = (BrickProvinceBean) mLists.get(position);
            mHolder.nameTv.setText(groupsBean.getName());
        }else if (mLists.get(position) instanceof BrickCityBean) {
            BrickCityBean cityBean = (BrickCityBean) mLists.get(position);
            mHolder.nameTv.setText(cityBean.getName());
        }else if (mLists.get(position) instanceof BrickAreaJsonBean) {
            BrickAreaJsonBean areaBean = (BrickAreaJsonBean) mLists.get(position);
            mHolder.nameTv.setText(areaBean.getName());
        }else if (mLists.get(position) instanceof BrickRegionsBean) {
            BrickRegionsBean regionsBean = (BrickRegionsBean) mLists.get(position);
            mHolder.nameTv.setText(regionsBean.getName());
        }
        return convertView;
    }

    private class ViewHolder {
        public TextView nameTv;
    }

    @Override
    public Filter getFilter() {
        // Returns a new inner ProjectFilter of the host activity on each call; a host that is not
        // a BrickSelectProjectActivity makes the cast throw.
        return ((BrickSelectProjectActivity) mContext).new ProjectFilter();
    }

}
