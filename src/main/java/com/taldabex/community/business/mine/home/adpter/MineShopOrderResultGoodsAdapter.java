/*
 * Binds a list of HomeSearchGuessBean entries to the recommend grid item layout, one goods entry
 * per cell. Each cell shows the good's first image, name, price, a "已售" sold count and an optional
 * marking tab. Views are looked up once per inflated cell and cached in a ViewHolder on the view's
 * tag, so recycled cells skip the findViewById calls. The list passed to the constructor is used
 * directly; it is not copied.
 */
package com.taldabex.community.business.mine.home.adpter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.home.bean.HomeSearchGuessBean;
import com.taldabex.community.global.func.utils.ImageLoaderUtils;
import com.selvevio.uicomp.widget.imageview.rounded.RoundedImageView;

import java.util.List;

/**
 * @Description:周边商铺，在线订单的分页展示的商品Adapter
 */
public class MineShopOrderResultGoodsAdapter extends BaseAdapter{
	private LayoutInflater mInflater;
	/**
	 * Must be non-null, because getCount and getItem call it directly.
	 */
	private List<HomeSearchGuessBean> goodsBeanList;

	public MineShopOrderResultGoodsAdapter(Context ctx, List<HomeSearchGuessBean> goodsBeanList) {
		this.goodsBeanList = goodsBeanList;
		mInflater = LayoutInflater.from(ctx);
	}

	@Override
	public int getCount() {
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
	
	private class ViewHolder {
		public RoundedImageView recommendItemImage;
		public TextView recommendItemTitleTv;
		public TextView recommendItemPriceTv;
		public TextView recommendItemSellNumTv;
		public TextView goodsItemTab;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// convertView is null only when no recycled cell is available. In that case the layout is
		// inflated and its holder is stored as the tag that the else branch reads back.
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

		// If getGood() returns null, nothing below runs, and the cell keeps whatever its views
		// already show.
		HomeSearchGuessBean.GoodEntity goodsBean = ((HomeSearchGuessBean)getItem(position)).getGood();
		if (goodsBean != null) {
			// Only the first image is shown; a null or empty image list clears the image view.
			if (goodsBean.getGoodsImg() != null && goodsBean.getGoodsImg().size() > 0) {
				ImageLoaderUtils.displayImage(goodsBean.getGoodsImg().get(0), holder.recommendItemImage);
			} else {
				holder.recommendItemImage.setImageDrawable(null);
			}
			String markingName = goodsBean.getMarkingName();
			holder.recommendItemTitleTv.setText(goodsBean.getGoodsName());
			holder.recommendItemPriceTv.setText(goodsBean.getPrice());
			// The count is appended to the prefix as is, so a count of 12 displays as "已售12".
			holder.recommendItemSellNumTv.setText("已售" + goodsBean.getCountWareSellNum());

			// A null or empty marking name hides the tab with GONE so it takes no space. Any other
			// value is shown, and the tab is made visible again in case a recycled cell had hidden
			// it.
			if (!TextUtils.isEmpty(markingName)) {
				holder.goodsItemTab.setText(markingName);
				holder.goodsItemTab.setVisibility(View.VISIBLE);
			} else {
				holder.goodsItemTab.setVisibility(View.GONE);
			}
		}

		return convertView;
	}
}
