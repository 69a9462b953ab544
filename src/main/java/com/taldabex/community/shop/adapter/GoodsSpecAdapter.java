/*
 * Lists product specification groups: each row shows the specification key and a flow of
 * checkboxes, one per value. The value recorded for that key in selectedSpec is shown checked and
 * disabled, and every other box unchecked and enabled. All boxes share one listener supplied by
 * the caller, and each box's tag "position-index" tells it which group and value changed.
 * setSelectedSpec replaces the selection and redraws all rows.
 */
package com.taldabex.community.shop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.shop.bean.ShopGoodsSpecificationBean;
import com.taldabex.community.business.shop.bean.ShopGoodsSpecificationInfoBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;
import com.selvevio.uicomp.widget.flowlayout.FlowLayout;

import java.util.List;

/**
 * 描述：商品规格列表适配器
 */

public class GoodsSpecAdapter extends BaseAdapter<ShopGoodsSpecificationInfoBean>{

    /**
     * 渲染视图
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Only the name view and flow container are cached; the checkboxes are rebuilt on every
        // bind.
        SpecViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.shop_adapter_goods_detail_spec_list_item, null);
            holder = new SpecViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.spec_name);
            holder.valuesLayout = (FlowLayout) convertView.findViewById(R.id.spec_values);
            convertView.setTag(holder);
        } else {
            holder = (SpecViewHolder) convertView.getTag();
        }
        ShopGoodsSpecificationInfoBean spec = getItem(position);
        holder.nameView.setText(spec.getKey());

        String checkedValue = "";
        // getSpe and getSpeInfo are read as parallel arrays, key at i paired with value at i, and
        // the last match wins. For example, keys ["color","size"] with values ["red","L"] give "L"
        // for the "size" row.
        if (selectedSpec != null && selectedSpec.getSpe() != null) {
            for (int i = 0; i < selectedSpec.getSpe().length; i++) {
                if (selectedSpec.getSpe()[i].equals(spec.getKey())) {
                    checkedValue = selectedSpec.getSpeInfo()[i];
                }
            }
        }

        // Cleared first because a recycled row still holds the previous specification's boxes.
        holder.valuesLayout.removeAllViews();
        for (int i = 0; i < spec.getValues().size(); i++) {
            RelativeLayout relativeLayout = (RelativeLayout) mInflater.inflate(R.layout.shop_adapter_goods_detail_spec_list_item_grid_item, null);
            CheckBox checkBox = (CheckBox) relativeLayout.getChildAt(0);
            checkBox.setText(spec.getValues().get(i));
            // For example, value 0 in row 2 gets the tag "2-0".
            checkBox.setTag(position + "-" + i);
            if (spec.getValues().get(i).equals(checkedValue)) {
                // The box is freshly inflated and the listener is attached only afterwards, so
                // setting its checked state here does not reach the caller's listener.
                checkBox.setChecked(true);
                checkBox.setEnabled(false);
            } else {
                checkBox.setChecked(false);
                checkBox.setEnabled(true);
            }
            checkBox.setOnCheckedChangeListener(listener);
            holder.valuesLayout.addView(relativeLayout);
        }
        return convertView;
    }

    private static class SpecViewHolder {
        public TextView nameView;
        public FlowLayout valuesLayout;
    }

    /**
     * Read by getView; when null, or when it has no key array, no box is checked.
     */
    private ShopGoodsSpecificationBean selectedSpec;
    private CompoundButton.OnCheckedChangeListener listener;

    public GoodsSpecAdapter(Context context, List<ShopGoodsSpecificationInfoBean> data, ShopGoodsSpecificationBean selectedSpec, CompoundButton.OnCheckedChangeListener listener) {
        // The list goes to the base adapter, which getView reads through getItem.
        super(context, data);
        this.selectedSpec = selectedSpec;
        this.listener = listener;
    }

    public ShopGoodsSpecificationBean getSelectedSpec() {
        return selectedSpec;
    }

    public void setSelectedSpec(ShopGoodsSpecificationBean selectedSpec) {
        this.selectedSpec = selectedSpec;
        // Redraws every row so the new selection's boxes become checked and disabled.
        notifyDataSetChanged();
    }
}
