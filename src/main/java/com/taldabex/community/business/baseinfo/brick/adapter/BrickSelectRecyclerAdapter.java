/*
 * Shows a mixed list of project, building, room, group, province, city, area and region beans in a
 * RecyclerView, one text row each, and reports taps. Data enters only through appendData or
 * replaceData, which edit the base class's mList and then redraw everything. Binding picks the
 * label by the bean's runtime type. Each row also gets a click listener that passes the bean at
 * the bound position in mList to the registered ItemSelectListener.
 */
package com.taldabex.community.business.baseinfo.brick.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.brick.bean.BrickAreaJsonBean;
import com.taldabex.community.business.baseinfo.brick.bean.BrickBuildBean;
import com.taldabex.community.business.baseinfo.brick.bean.BrickCityBean;
import com.taldabex.community.business.baseinfo.brick.bean.BrickGroupsBean;
import com.taldabex.community.business.baseinfo.brick.bean.BrickProjectBean;
import com.taldabex.community.business.baseinfo.brick.bean.BrickProvinceBean;
import com.taldabex.community.business.baseinfo.brick.bean.BrickRegionsBean;
import com.taldabex.community.business.baseinfo.brick.bean.BrickRoomBean;
import com.taldabex.community.framework.adapter.QDBaseRecyclerViewAdapter;
import com.taldabex.community.framework.adapter.QDBaseRecyclerViewHolder;
import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class BrickSelectRecyclerAdapter extends QDBaseRecyclerViewAdapter<BrickSelectRecyclerAdapter.ItemViewHolder, BaseBean> {


    /**
     * Set through setItemSelectListener; while it is null, taps do nothing. It is package-private
     * so that ItemClickListener can read it.
     */
    ItemSelectListener itemSelectListener;
    public BrickSelectRecyclerAdapter(Context context) {
        // Starts with an empty list, so rows appear only after appendData or replaceData.
        super(context, new ArrayList<BaseBean>());
    }

    public void appendData(List<? extends BaseBean> datas) {
        // Adds to the end of the list. notifyDataSetChanged rebinds every row, not only the new
        // ones.
        mList.addAll(datas);
        notifyDataSetChanged();
    }


    public void replaceData(List<? extends BaseBean> datas) {
        // Clearing first makes this a full swap, and an empty datas leaves no rows.
        mList.clear();
        mList.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false, since RecyclerView adds the item view itself.
        View view = mInflater.inflate(getItemLayoutID(), parent, false);
        return new ItemViewHolder(view);
    }

    public void setItemSelectListener(ItemSelectListener l){
        this.itemSelectListener = l;
    }
    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // The checks run in order and the first matching type wins. Rooms show getDesc, groups
        // show getGroupName and the other types show getName. A bean of any other type leaves the
        // recycled TextView's text as it was.
        if (mList.get(position) instanceof BrickProjectBean) {
            BrickProjectBean brickProjectBean = (BrickProjectBean) mList.get(position);
            holder.nameView.setText(brickProjectBean.getName());
        } else if (mList.get(position) instanceof BrickBuildBean) {
            BrickBuildBean brickBuildBean = (BrickBuildBean) mList.get(position);
            holder.nameView.setText(brickBuildBean.getName());
        } else if (mList.get(position) instanceof BrickRoomBean) {
            BrickRoomBean brickRoomBean = (BrickRoomBean) mList.get(position);
            holder.nameView.setText(brickRoomBean.getDesc());
        } else if (mList.get(position) instanceof BrickGroupsBean) {
            BrickGroupsBean brickGroupsBean = (BrickGroupsBean) mList.get(position);
            holder.nameView.setText(brickGroupsBean.getGroupName());
        } else if (mList.get(position) instanceof BrickProvinceBean) {
            BrickProvinceBean brickProvinceBean = (BrickProvinceBean) mList.get(position);
            holder.nameView.setText(brickProvinceBean.getName());
        } else if (mList.get(position) instanceof BrickCityBean){
            BrickCityBean brickCityBean = (BrickCityBean) mList.get(position);
            holder.nameView.setText(brickCityBean.getName());
        } else if (mList.get(position) instanceof BrickAreaJsonBean){
            BrickAreaJsonBean brickAreaJsonBean = (BrickAreaJsonBean) mList.get(position);
            holder.nameView.setText(brickAreaJsonBean.getName());
        } else if (mList.get(position) instanceof BrickRegionsBean){
            BrickRegionsBean brickRegionsBean = (BrickRegionsBean) mList.get(position);
            holder.nameView.setText(brickRegionsBean.getName());
        }
        // Each bind creates a new listener that captures this position; the bean is looked up in
        // mList only when the row is tapped.
        holder.itemView.setOnClickListener(new ItemClickListener(this,position));
    }

    @Override
    protected int getItemLayoutID() {
        return R.layout.item_select_room_bind;
    }

    static class ItemViewHolder extends QDBaseRecyclerViewHolder {
        private TextView nameView;
        public ItemViewHolder(View itemView) {
            super(itemView);
            // Relies on the item layout containing a TextView with the id tv_name.
            nameView = (TextView) findViewById(R.id.tv_name);
        }
    }

    /**
     * Hands the bean of the row bound at position to the adapter's ItemSelectListener, if one is
     * set.
     */
    static class ItemClickListener implements View.OnClickListener {
        private final BrickSelectRecyclerAdapter adapter;
        private final int position;

        ItemClickListener(BrickSelectRecyclerAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Without a listener the tap is dropped.
            if (adapter.itemSelectListener != null) {
                adapter.itemSelectListener.onItemSelected(adapter.mList.get(position));
            }
        }
    }

    /**
     * The receiver gets the bean typed as BaseBean and must check its concrete type itself.
     */
    public interface ItemSelectListener{
        public void onItemSelected(BaseBean object);
    }
}
