/*
 * Binds a list of HomeGoodsBean to grid cells showing an image, a name, a price, a sold count and
 * an optional marking tab. getView inflates a cell once and caches its views in a ViewHolder
 * through setTag. On each call it rewrites every field from the item at that position, so reused
 * cells carry nothing over. The list is kept by reference and there is no setter, so changes to it
 * appear only after the owner calls notifyDataSetChanged.
 */
package com.taldabex.community.business.home.adpter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.home.bean.HomeGoodsBean;
import com.taldabex.community.global.func.utils.ImageLoaderUtils;
import com.selvevio.uicomp.widget.imageview.rounded.RoundedImageView;

import java.util.List;

public class HomeFeaturedGoodsAdapter extends BaseAdapter {

	private List<HomeGoodsBean> goodsBeanList;
	private LayoutInflater mInflater;

	public HomeFeaturedGoodsAdapter(Context ctx, List<HomeGoodsBean> goodsBeanList) {
		super();
		this.goodsBeanList = goodsBeanList;
		mInflater = LayoutInflater.from(ctx);
	}

	@Override
	public int getCount() {
		// The list must be non-null; its size is the cell count.
		return goodsBeanList.size();
	}

	@Override
	public Object getItem(int position) {
		return goodsBeanList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.home_adapter_recommend_grid_view_item, null);
			holder = new ViewHolder();
			holder.recommendItemImage = (RoundedImageView) convertView.findViewById(R.id.recommend_item_image);
			holder.recommendItemTitleTv = (TextView) convertView.findViewById(R.id.recommend_item_title_tv);
			holder.recommendItemPriceTv = (TextView)convertView.findViewById(R.id.recommend_item_price_tv);
			holder.recommendItemSellNumTv = (TextView)convertView.findViewById(R.id.recommend_item_sell_num_tv);
			holder.goodsItemTab = (TextView) convertView.findViewById(R.id.goods_item_tab);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		HomeGoodsBean goodsBean = goodsBeanList.get(position);
		// Only the first image is shown. An item without images shows none.
		if (!goodsBean.getGoodsImg().isEmpty()) {
			ImageLoaderUtils.displayImage(goodsBean.getGoodsImg().get(0), holder.recommendItemImage);
		} else {
			// Clearing the drawable stops a recycled cell from showing the previous item's image.
			holder.recommendItemImage.setImageDrawable(null);
		}
		holder.recommendItemTitleTv.setText(goodsBean.getGoodsName());
		holder.recommendItemPriceTv.setText(goodsBean.getPrice());
		// The sold count comes from getCountWareSellNum, prefixed with the "sold" label text.
		holder.recommendItemSellNumTv.setText("已售"+goodsBean.getCountWareSellNum());

		// The tab shows only for a non-empty marking name; hiding it otherwise also clears a tab
		// left by the previous item in a recycled cell.
		if(!TextUtils.isEmpty(goodsBean.getMarkingName())){
            holder.goodsItemTab.setVisibility(View.VISIBLE);
            holder.goodsItemTab.setText(goodsBean.getMarkingName());
        } else {
            holder.goodsItemTab.setVisibility(View.GONE);
        }
		return convertView;
	}

	/**
	 * Holds the views found at inflation so that rebinding skips the lookups.
	 */
	private class ViewHolder {
		public RoundedImageView recommendItemImage;
		public TextView recommendItemTitleTv;
		public TextView recommendItemPriceTv;
		public TextView recommendItemSellNumTv;
		public TextView goodsItemTab;
	}
}
