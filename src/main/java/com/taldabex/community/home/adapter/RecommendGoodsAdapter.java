/*
 * Feeds an AdapterView with goods given at construction, showing each as a rounded image, a name,
 * a price, a sold count and an optional marking tab. Row views are reused through a holder kept in
 * each view's tag, and every field is rewritten on each call so that reused rows show the current
 * goods.
 */
package com.taldabex.community.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.home.bean.HomeGoodsBean;
import com.taldabex.image.loader.ImageLoader;
import com.taldabex.image.widget.rounded.RoundedImageView;

import java.util.List;

public class RecommendGoodsAdapter extends BaseAdapter {

	private Context context;
	private List<HomeGoodsBean> goods;
	private LayoutInflater inflater;

	public RecommendGoodsAdapter(Context context,List<HomeGoodsBean> goods) {
		this.context = context;
		this.goods = goods;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// The list passed to the constructor must not be null.
		return goods.size();
	}

	@Override
	public Object getItem(int position) {
		return goods.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecommendGoodsHolder mHolder;
		// The holder, with all five views, is built only for a newly inflated row; after that the
		// views come back from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.home_adapter_recommend_grid_view_item, null);
			mHolder = new RecommendGoodsHolder();
			mHolder.image = (RoundedImageView) convertView.findViewById(R.id.recommend_item_image);
			mHolder.titleView = (TextView) convertView.findViewById(R.id.recommend_item_title_tv);
			mHolder.priceView = (TextView) convertView.findViewById(R.id.recommend_item_price_tv);
			mHolder.sellNumView = (TextView) convertView.findViewById(R.id.recommend_item_sell_num_tv);
            mHolder.tabView = (TextView) convertView.findViewById(R.id.goods_item_tab);
			convertView.setTag(mHolder);
		} else {
			mHolder = (RecommendGoodsHolder) convertView.getTag();
		}

		HomeGoodsBean goodsBean = goods.get(position);
		// Only the first image URL is shown, so each goods entry's image list must hold at least
		// one element.
		ImageLoader.loadDefaultImage(context, goodsBean.getGoodsImg().get(0), mHolder.image);
		mHolder.titleView.setText(goodsBean.getGoodsName());
		// The price text is set exactly as supplied, with no currency sign added.
		mHolder.priceView.setText(goodsBean.getPrice());
		mHolder.sellNumView.setText("已售" + goodsBean.getCountWareSellNum());

        // The tab is shown only when a marking name exists and is hidden with GONE otherwise; both
        // branches run so reused rows stay correct.
        if(!TextUtils.isEmpty(goodsBean.getMarkingName())){
            mHolder.tabView.setVisibility(View.VISIBLE);
            mHolder.tabView.setText(goodsBean.getMarkingName());
        }else {
            mHolder.tabView.setVisibility(View.GONE);
        }

		return convertView;
	}

	private class RecommendGoodsHolder {
		public RoundedImageView image;
		public TextView titleView;
		public TextView priceView;
		public TextView sellNumView;
        public TextView tabView;
	}

}
