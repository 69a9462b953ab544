/*
 * Supplies the cells of a goods grid: each cell shows a picture, a name, a current price and a
 * struck-through original price, all read from one HomeSeekShopGoodsBean. The constructor stores
 * the list by reference, so the caller must call notifyDataSetChanged on this adapter after
 * changing that list. getView inflates a cell only when no recycled view is offered. It finds the
 * child views once and keeps them in a ViewHolder stored as the view tag, then rebinds every field
 * on each call.
 */
package com.taldabex.community.business.home.adpter;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.home.bean.HomeSeekShopGoodsBean;
import com.taldabex.community.business.mine.home.activity.MineCartInfoActivity;
import com.taldabex.community.global.func.utils.ImageLoaderUtils;

import java.util.List;

/**
 * 商品列表
 *
 *
 */
public class HomeSeekShopGoodsGridViewAdpter extends BaseAdapter {

    private LayoutInflater mInflater;
    /**
     * Backing list of goods; getCount reports zero rows while it is null.
     */
    private List<HomeSeekShopGoodsBean> goodsInfoList;
    private MineCartInfoActivity.SelectedChangedListener selectedChangedListener;

    @Override
    public int getCount() {
        return goodsInfoList == null ? 0 : goodsInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return goodsInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.home_adapter_seek_goods_grid_view_item, null);
            viewHolder = new ViewHolder();
            viewHolder.goodsPic = (ImageView) convertView.findViewById(R.id.goods_item_pic);
            viewHolder.goodsName = (TextView) convertView.findViewById(R.id.goods_item_name);
            viewHolder.goodsPrice = (TextView) convertView.findViewById(R.id.goods_item_price);
            viewHolder.goodsOriginalPrice = (TextView) convertView.findViewById(R.id.goods_item_original_price);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Every field below is set on each call, so a recycled cell shows only the current bean's
        // data.
        final HomeSeekShopGoodsBean bean = goodsInfoList.get(position);
        // Only the first image URL is used. With no image list, or an empty one, the picture is
        // cleared so that a recycled cell does not go on showing the previous goods' picture.
        if(bean.getGoodsImg()!=null && bean.getGoodsImg().size()>0){
            ImageLoaderUtils.displayImage(bean.getGoodsImg().get(0), viewHolder.goodsPic);
        } else {
            viewHolder.goodsPic.setImageDrawable(null);
        }
        viewHolder.goodsName.setText(goodsInfoList.get(position).getGoodsName());
        viewHolder.goodsPrice.setText("¥" + bean.getPrice());
        SpannableString sp = new SpannableString("¥" + bean.getOriginalPrice());
        // The strikethrough spans the whole text, including the ¥ sign, because the end index is
        // the length of the same "¥" + original price string. A price of 59 gives "¥59" with the
        // span over 0..3.
        sp.setSpan(new StrikethroughSpan(), 0, ("¥" + bean.getOriginalPrice()).length(), 33);
        viewHolder.goodsOriginalPrice.setText(sp);


        return convertView;
    }

    public HomeSeekShopGoodsGridViewAdpter(Context ctx, List<HomeSeekShopGoodsBean> goodsInfoList) {
        this.goodsInfoList = goodsInfoList;
        mInflater = LayoutInflater.from(ctx);
    }
    /**
     * Holds the four child views found at inflation, so that rebinding a recycled cell skips the
     * findViewById lookups.
     */
    private class ViewHolder {
        public ImageView goodsPic;
        public TextView goodsName;
        public TextView goodsPrice;
        public TextView goodsOriginalPrice;
    }

}
