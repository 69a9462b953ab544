/*
 * Shows at most three slogan badges on a goods detail page. Each badge has the bean's text content
 * and an image that Glide loads from the bean's URL. A holder kept in each view's tag lets reused
 * views skip their lookups.
 */
package com.taldabex.community.business.shop.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.taldabex.community.R;
import com.taldabex.community.business.shop.bean.ShopGoodsSloganBean;

import java.util.List;

/**
 * 功能：商品详情中的口号Adapter
 */

public class ShopGoodsDetailSloganAdapter extends BaseAdapter {

    private Context context;
    private List<ShopGoodsSloganBean> sloganBeanList;


    public ShopGoodsDetailSloganAdapter(Context context, List<ShopGoodsSloganBean> sloganBeanList) {
        this.context = context;
        this.sloganBeanList = sloganBeanList;
    }

    @Override
    public int getCount() {

        // 设置首页只显示前3个徽章
        int count;
        // Example: a null list gives 0, a list of two gives 2, and a list of five gives 3, so
        // badges after the third are never requested.
        if (sloganBeanList == null) {
            count = 0;
        } else if (sloganBeanList.size() <= 3) {
            count = sloganBeanList.size();
        } else
            count = 3;
        return count;
    }

    @Override
    public Object getItem(int i) {
        return sloganBeanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.shop_fragment_goods_detail_first_slogan, viewGroup, false);

            viewHolder.sloganImage = (ImageView) convertView.findViewById(R.id.shop_goods_detail_slogan_image);
            viewHolder.sloganName = (TextView) convertView.findViewById(R.id.shop_goods_detail_slogan_name);

            convertView.setTag(viewHolder);
        } else
            viewHolder = (ViewHolder) convertView.getTag();

        // getItem has no cap of its own; it only ever sees positions below the capped count.
        ShopGoodsSloganBean shopGoodsSloganBean = (ShopGoodsSloganBean) getItem(i);
        viewHolder.sloganName.setText(shopGoodsSloganBean.getContent());

        // Glide replaces any earlier load aimed at this ImageView, so a reused view shows the
        // current badge's image.
        Glide.with(context).load(shopGoodsSloganBean.getImgUrl()).into(viewHolder.sloganImage);
        return convertView;
    }

    public static class ViewHolder {
        ImageView sloganImage;
        TextView sloganName;
    }

}
