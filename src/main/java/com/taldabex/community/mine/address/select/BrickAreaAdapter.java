/*
 * Shows one level of a three-level area hierarchy at a time: top areas, their regions, and the
 * regions' districts. Items are kept as `BaseBean` and told apart by runtime type when binding and
 * clicking. A click reports the item's id and name to `OnAreaSelectListener`, plus its child list
 * for the first two levels. That child list is the kind `replaceItems` accepts, so the same
 * adapter can be refilled with the next level down.
 */
package com.taldabex.community.mine.address.select;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.brick.bean.BrickAreaJsonBean;
import com.taldabex.community.business.baseinfo.brick.bean.BrickDistrictsBean;
import com.taldabex.community.business.baseinfo.brick.bean.BrickRegionsBean;
import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class BrickAreaAdapter extends RecyclerView.Adapter<BrickAreaAdapter.AreaViewHolder> {

    /**
     * There is one callback per level. Area and region callbacks carry the children of the clicked
     * item; the district callback has none, since districts have no deeper level here.
     */
    public interface OnAreaSelectListener{
        void onAreaSelected(String code, String name, List<BrickRegionsBean> brickRegionsBeanList);
        void onRegionSelected(String code, String name, List<BrickDistrictsBean> brickDistrictsBeanList);
        void onDistrictSelected(String code, String name);
    }

    private OnAreaSelectListener listener;

    /**
     * The adapter owns this list: `replaceItems` copies into it, so later changes to a caller's
     * list are not seen until `replaceItems` is called again.
     */
    private List<BaseBean> items = new ArrayList<>();

    public BrickAreaAdapter(OnAreaSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull AreaViewHolder holder, int position) {
        BaseBean bean = items.get(position);
        if(bean instanceof BrickAreaJsonBean){
            BrickAreaJsonBean brickAreaJsonBean = (BrickAreaJsonBean) bean;
            holder.nameView.setText(brickAreaJsonBean.getName());
        }
        else if(bean instanceof BrickRegionsBean){
            BrickRegionsBean brickRegionsBean = (BrickRegionsBean) bean;
            holder.nameView.setText(brickRegionsBean.getName());
        }
        else if(bean instanceof BrickDistrictsBean){
            BrickDistrictsBean brickDistrictsBean = (BrickDistrictsBean) bean;
            holder.nameView.setText(brickDistrictsBean.getName());
        }
        // A fresh listener is built on every bind so that it holds the bean now at this position,
        // not the one the recycled holder last showed.
        holder.itemView.setOnClickListener(new AreaClickListener(bean, listener));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public AreaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view is inflated without a parent, so the item root's layout parameters from XML are
        // not applied against the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_adapter_address_select_area_320, null);
        AreaViewHolder holder = new AreaViewHolder(view);
        return holder;
    }

    public static class AreaViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;

        public AreaViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.mine_address_area_name);
        }
    }

    /**
     * Dispatches on the bean's runtime type in the same order as binding; a bean of any other type
     * produces no callback.
     */
    private class AreaClickListener implements View.OnClickListener {

        private BaseBean bean;
        private OnAreaSelectListener listener;

        public AreaClickListener(BaseBean bean, OnAreaSelectListener listener) {
            this.bean = bean;
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            // With no listener set, taps are ignored instead of failing.
            if(listener != null){
                if(bean instanceof BrickAreaJsonBean){
                    BrickAreaJsonBean brickAreaJsonBean = (BrickAreaJsonBean) bean;
                    listener.onAreaSelected(brickAreaJsonBean.getId(), brickAreaJsonBean.getName(), brickAreaJsonBean.getRegions());
                }
                else if(bean instanceof BrickRegionsBean){
                    BrickRegionsBean brickRegionsBean = (BrickRegionsBean) bean;
                    listener.onRegionSelected(brickRegionsBean.getId(), brickRegionsBean.getName(), brickRegionsBean.getDistricts());
                }
                else if(bean instanceof BrickDistrictsBean){
                    BrickDistrictsBean brickDistrictsBean = (BrickDistrictsBean) bean;
                    listener.onDistrictSelected(brickDistrictsBean.getId(), brickDistrictsBean.getName());
                }
            }
        }
    }

    /**
     * Clears and refills in place, then redraws every row; passing null throws at `addAll`, after
     * the old items have already been cleared.
     */
    public void replaceItems(List<? extends BaseBean> list){
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }
}
