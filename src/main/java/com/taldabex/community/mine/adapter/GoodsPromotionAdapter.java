/*
 * Shows each promotion of a goods item as a row with its name and a discount text styled by
 * SpanUtils. Rows reuse a holder cached in the view's tag. The list is used directly for counting
 * and lookup.
 */
package com.taldabex.community.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.shop.bean.ShopPromotionBean;
import com.taldabex.community.utils.SpanUtils;

import java.util.List;

/**
 *  商品促销活动列表的适配器
 */
public class GoodsPromotionAdapter extends BaseAdapter {
    
    private List<ShopPromotionBean> promotions;
    private LayoutInflater         inflater;
    private Context context;

    /**
     * The inflater comes from the system service. The list is kept by reference and must be
     * non-null, because getCount calls size on it without a guard.
     */
    public GoodsPromotionAdapter(Context context, List<ShopPromotionBean> promotions) {
        this.promotions = promotions;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return promotions.size();
    }

    public Object getItem(int position) {
        return promotions.get(position);
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        GoodsPromotionViewHolder mHolder;
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.mine_adapter_goods_detail_promotion_list_item, null);

            mHolder = new GoodsPromotionViewHolder();
            mHolder.nameView = (TextView) convertView.findViewById(R.id.tv_promotion_name);
            mHolder.discountView = (TextView) convertView.findViewById(R.id.tv_discount);

            convertView.setTag(mHolder);
        } else {
            mHolder = (GoodsPromotionViewHolder) convertView.getTag();
        }

        // A null entry skips binding entirely, leaving the row's text views as they were inflated
        // or last bound.
        ShopPromotionBean promotion = promotions.get(position);
        if(promotion != null){
            mHolder.nameView.setText(promotion.getPromotionName());
            // The raw discount string is passed through SpanUtils, and the styled text it returns
            // is what gets displayed.
            CharSequence discount = SpanUtils.setYuanAndDashSize(promotion.getDiscount());
            mHolder.discountView.setText(discount);
        }
        return convertView;
    }

    /**
     * Cached in each row's tag so that recycled rows skip findViewById.
     */
    private class GoodsPromotionViewHolder{
        TextView nameView;
        TextView discountView;
    }
}
