/*
 * Backs a grid of featured goods images with titles, built with the classic BaseAdapter and
 * view-holder pattern. When the list holds exactly one item, its image is stretched to a large
 * fixed size computed once from the screen width. With more items, each image goes back to the
 * size the item layout gave it.
 */
package com.taldabex.community.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.home.bean.HomeImgListBean;
import com.taldabex.image.loader.ImageLoader;
import com.taldabex.image.widget.rounded.RoundedImageView;
import com.selvevio.sdk.util.DensityUtil;

import java.util.List;

/**
 * 小区推荐特色商品适配器
 */
public class FeatureGoodsGridAdapter extends BaseAdapter {
	private List<HomeImgListBean> items;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Full screen width by screen width minus 60dp; if 60dp converts to 180px on a 1080px screen,
	 * this is 1080 by 900.
	 */
	private LinearLayout.LayoutParams layoutParams;

	public FeatureGoodsGridAdapter(Context context, List<HomeImgListBean> items) {
		this.items = items;
		this.context = context;
		inflater = LayoutInflater.from(context);
		int width = DensityUtil.getScreenWidth(context);
		int height = width - DensityUtil.dip2px(context, 60);
		layoutParams = new LinearLayout.LayoutParams(width, height);
	}

	public void setItems(List<HomeImgListBean> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (items == null) {
			return 0;
		}
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null convertView means a fresh item view, so its children are looked up once and
		// cached in the tag; otherwise the cached holder is reused.
		FeatureGoodsViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.home_adapter_board_frature_goods_grid_item, null);
			viewHolder = new FeatureGoodsViewHolder();
			viewHolder.image = (RoundedImageView) convertView
					.findViewById(R.id.goods_image);
			// Saved before any override so the layout's own image size can be restored later, even
			// after this view was used for a single-item list.
			viewHolder.defaultParams = viewHolder.image.getLayoutParams();
			viewHolder.nameView = (TextView) convertView
					.findViewById(R.id.goods_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (FeatureGoodsViewHolder) convertView.getTag();
		}
		HomeImgListBean homeImgListBean = items.get(position);
		// Both branches set the size explicitly because a recycled view may still carry the size
		// from the other case.
		if(getCount() == 1){
			viewHolder.image.setLayoutParams(layoutParams);
			ImageLoader.loadDefaultImage(context, homeImgListBean.getImageUrl(), viewHolder.image);
		}else{
			viewHolder.image.setLayoutParams(viewHolder.defaultParams);
			ImageLoader.loadDefaultImage(context, homeImgListBean.getImageUrl(), viewHolder.image);

		}
		viewHolder.nameView.setText(homeImgListBean.getImgTitle());
		return convertView;
	}

	public static class FeatureGoodsViewHolder {
		public RoundedImageView image;
		public TextView nameView;
		public ViewGroup.LayoutParams defaultParams;
	}

}
