/*
 * Lists each specification of a goods item as a name plus a wrapping row of check boxes, one for
 * each allowed value. It marks the value chosen in a separate ShopGoodsSpecificationBean, which
 * holds two parallel arrays: getSpe holds spec names and getSpeInfo holds the chosen value at the
 * same index. getView matches each row's key against those names to find its chosen value. Every
 * check box gets the caller's listener and a tag of the form "row-valueIndex". Replacing the
 * chosen bean through setShopGoodsSpecificationBean redraws all rows.
 */
package com.taldabex.community.business.shop.adpter;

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
import com.taldabex.community.business.shop.weight.FlowLayout;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

public class ShopGoodsDetailSpecListAdapter extends BaseAdapter<ShopGoodsSpecificationInfoBean> {
    private ShopGoodsSpecificationBean shopGoodsSpecificationBean;
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;
    public ShopGoodsDetailSpecListAdapter(Context mContext, List<ShopGoodsSpecificationInfoBean> list,
                                          ShopGoodsSpecificationBean shopGoodsSpecificationBean,CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        super(mContext,list);
        this.shopGoodsSpecificationBean = shopGoodsSpecificationBean;
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    /**
     * Redraws at once, so the checked and disabled states follow the new selection.
     */
    public void setShopGoodsSpecificationBean(ShopGoodsSpecificationBean shopGoodsSpecificationBean) {
        this.shopGoodsSpecificationBean = shopGoodsSpecificationBean;
        notifyDataSetChanged();
    }

    public ShopGoodsSpecificationBean getShopGoodsSpecificationBean(){
        return this.shopGoodsSpecificationBean;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.shop_adapter_goods_detail_spec_list_item, null);
            holder = new ViewHolder();
            holder.specName = (TextView) convertView.findViewById(R.id.spec_name);
            holder.specValues = (FlowLayout) convertView.findViewById(R.id.spec_values);
            // The spacing is set only when a row is first inflated, because the holder's
            // FlowLayout is reused afterwards.
            holder.specValues.setHorizontalSpacing(30);
            holder.specValues.setVerticalSpacing(30);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ShopGoodsSpecificationInfoBean shopGoodsSpecificationInfoBean = getItem(position);
        holder.specName.setText(shopGoodsSpecificationInfoBean.getKey());
        // Stays empty when nothing is chosen for this spec, so no box is checked. Example: spe
        // ["Color","Size"] with speInfo ["Red","L"] gives "L" for the row keyed "Size". The loop
        // does not stop at a match, so a name repeated in spe takes its last index.
        String selectedSpecValue = "";
        if(shopGoodsSpecificationBean!=null && shopGoodsSpecificationBean.getSpe()!=null){
            for (int j = 0; j < shopGoodsSpecificationBean.getSpe().length; j++) {
                if(shopGoodsSpecificationBean.getSpe()[j].equals(shopGoodsSpecificationInfoBean.getKey())){
                    selectedSpecValue = shopGoodsSpecificationBean.getSpeInfo()[j];
                }
            }
        }
        // Old boxes are cleared because a reused row may still hold the values of a different
        // spec.
        holder.specValues.removeAllViews();
        for (int i = 0; i < shopGoodsSpecificationInfoBean.getValues().size(); i++) {
            RelativeLayout rl = (RelativeLayout) mInflater.inflate(R.layout.shop_adapter_goods_detail_spec_list_item_grid_item,null);
            // The grid item layout must have the check box as its first child for this cast to
            // hold.
            CheckBox btn = (CheckBox) rl.getChildAt(0);
            btn.setText(shopGoodsSpecificationInfoBean.getValues().get(i));
            // Example: the third value in the second row is tagged "1-2", which tells the shared
            // listener which row and value changed.
            btn.setTag(position+ "-" + i);
            // The chosen value is checked and disabled, so tapping it does nothing; every other
            // value is unchecked and can be tapped.
            if(shopGoodsSpecificationInfoBean.getValues().get(i).equals(selectedSpecValue)){
                btn.setChecked(true);
                btn.setEnabled(false);
            }else{
                btn.setChecked(false);
                btn.setEnabled(true);
            }
            // The listener is attached after setChecked, so setting the initial state does not
            // fire it.
            btn.setOnCheckedChangeListener(onCheckedChangeListener);
            holder.specValues.addView(rl);
        }
        return convertView;
    }

    private static class ViewHolder {
        public TextView specName;
        public FlowLayout specValues;
    }

}
