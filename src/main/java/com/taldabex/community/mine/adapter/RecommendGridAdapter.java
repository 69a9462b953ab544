/*
 * Shows recommended goods as a grid. Each cell reads the nested good entity of a search-guess bean
 * and shows its first image, name, price and sold count, plus a marking tag when one is set.
 */
package com.taldabex.community.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.home.bean.HomeSearchGuessBean;
import com.taldabex.image.loader.ImageLoader;
import com.taldabex.image.widget.rounded.RoundedImageView;

import java.util.List;

/**
 * 商品推荐列表
 */
public class RecommendGridAdapter extends BaseAdapter{
 

	private List<HomeSearchGuessBean> recommendList;
	private LayoutInflater inflater;
	private  Context context;


	public RecommendGridAdapter(Context context, List<HomeSearchGuessBean> recommendList) {
		this.recommendList = recommendList;
		inflater = LayoutInflater.from(context);
		this.context = context;
	}



	@Override
	public int getCount() {
		return recommendList.size();
	}

	@Override
	public Object getItem(int position) {
		return recommendList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0, so ids cannot tell cells apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.home_adapter_recommend_grid_view_item, null);
			holder = new ViewHolder();
			holder.image = (RoundedImageView) convertView
					.findViewById(R.id.recommend_item_image);
			holder.titleView = (TextView) convertView.findViewById(R.id.recommend_item_title_tv);
			holder.priceView = (TextView) convertView.findViewById(R.id.recommend_item_price_tv);
			holder.sellNumView = (TextView) convertView.findViewById(R.id.recommend_item_sell_num_tv);
			holder.goodsTab = (TextView) convertView.findViewById(R.id.goods_item_tab);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HomeSearchGuessBean.GoodEntity goodBean = recommendList.get(position).getGood() ;
		// When a bean has no good entity, none of the cell's views are set on this bind.
		if (goodBean != null){
			// The first image URL is loaded; a null or empty list clears the image so a recycled
			// cell does not keep its old picture.
			if(goodBean.getGoodsImg() != null && goodBean.getGoodsImg().size() > 0){
				ImageLoader.loadDefaultImage(context, goodBean.getGoodsImg().get(0), holder.image);
			}else{
				holder.image.setImageDrawable(null);
			}
			String markingName = goodBean.getMarkingName() ;

			holder.titleView.setText(goodBean.getGoodsName());
			holder.priceView.setText(goodBean.getPrice());
			// The sold count is appended to a fixed label string.
			holder.sellNumView.setText("已售"+goodBean.getCountWareSellNum());

			// TextUtils.isEmpty counts both null and "" as empty, so either one hides the tag.
			if(!TextUtils.isEmpty(markingName)
					){
				holder.goodsTab.setText(markingName);
				holder.goodsTab.setVisibility(View.VISIBLE);
			}else{
				holder.goodsTab.setVisibility(View.GONE);
			}

		}

		return convertView;
	}

	private class ViewHolder {
		public RoundedImageView image;
		public TextView titleView;
		public TextView priceView;
		public TextView sellNumView;
		public TextView goodsTab;

	}
}
