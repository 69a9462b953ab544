/*
 * Binds HomeGoodsBean items to grid cells that show the goods' first image, name, price, sold
 * count and an optional marking tag. Each cell's child views are looked up once, kept in a
 * ViewHolder stored as the view's tag, and reused when the cell is recycled. The list is fixed at
 * construction, and there is no method to replace it.
 */
package com.taldabex.community.business.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.home.bean.HomeGoodsBean;
import com.taldabex.image.deprecated.sdk.manager.ImageManager;
import com.taldabex.image.deprecated.ui.imageview.rounded.RoundedImageView;

import java.util.List;

/**
 * 首页精选商品 adapter
 */
public class HomeFeaturedGoodsAdapter extends BaseAdapter {

    private Context mContext;
    private List<HomeGoodsBean> goodsBeanList;
    private LayoutInflater mInflater;

    public HomeFeaturedGoodsAdapter(Context mContext, List<HomeGoodsBean> goodsBeanList) {
        this.mContext = mContext;
        this.goodsBeanList = goodsBeanList;
        this.mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // goodsBeanList must not be null, since its size is read without a check.
        return goodsBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return goodsBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.home_adapter_recommend_grid_view_item, null);
            holder = new ViewHolder();

            holder.recommendItemImage = (RoundedImageView) convertView.findViewById(R.id.recommend_item_image);
            holder.recommendItemTitleTv = (TextView) convertView.findViewById(R.id.recommend_item_title_tv);
            holder.recommendItemPriceTv = (TextView) convertView.findViewById(R.id.recommend_item_price_tv);
            holder.recommendItemSellNumTv = (TextView) convertView.findViewById(R.id.recommend_item_sell_num_tv);
            holder.goodsItemTab = (TextView) convertView.findViewById(R.id.goods_item_tab);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // getGoodsImg() must return a non-null list, because isEmpty is called on it directly
        // below.
        HomeGoodsBean goodsBean = goodsBeanList.get(position);
        // Only the first goods image is shown. A bean without images shows no image, and the
        // recycled row's old image is cleared.
        if (!goodsBean.getGoodsImg().isEmpty()) {
            ImageManager.displayImage(mContext, goodsBean.getGoodsImg().get(0), holder.recommendItemImage);
        } else {
            holder.recommendItemImage.setImageDrawable(null);
        }
        holder.recommendItemTitleTv.setText(goodsBean.getGoodsName());
        holder.recommendItemPriceTv.setText(goodsBean.getPrice());
        // The sold count follows a fixed "已售" prefix, e.g. a count of 12 shows "已售12".
        holder.recommendItemSellNumTv.setText("已售" + goodsBean.getCountWareSellNum());
        // A null or empty marking name hides the tab, so a recycled cell never keeps a previous
        // item's tag.
        if (!TextUtils.isEmpty(goodsBean.getMarkingName())) {
            holder.goodsItemTab.setVisibility(View.VISIBLE);
            holder.goodsItemTab.setText(goodsBean.getMarkingName());
        } else {
            holder.goodsItemTab.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Holds one cell's child views between getView calls.
     */
    private class ViewHolder {
        public RoundedImageView recommendItemImage;
        public TextView recommendItemTitleTv;
        public TextView recommendItemPriceTv;
        public TextView recommendItemSellNumTv;
        public TextView goodsItemTab;
    }
}
