/*
 * Fills a goods search results list, one row per goods item. Each row shows an optional marking
 * label, name, price, a sold count, the first image and up to two promotion texts. Each optional
 * part is shown or hidden on every bind so that recycled rows never keep stale content. The
 * add-to-cart icon is hidden for every row.
 */
package com.taldabex.community.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.shop.bean.ShopGoodsInfoBean;
import com.taldabex.image.loader.ImageLoader;

import java.util.List;

public class SearchGoodsAdapter extends BaseAdapter {

	/**
	 * Callback type taking an action string and an ext code; the constructor stores an instance of
	 * it.
	 */
	public interface OnGoodsActionListener {
		public void onAction(String action, String extCode);
	}

	private List<ShopGoodsInfoBean> goods;
	private Context context;
	private OnGoodsActionListener listener;

	public SearchGoodsAdapter(Context context, List<ShopGoodsInfoBean> goods,
			OnGoodsActionListener listener) {
		this.goods = goods;
		this.context = context;
		this.listener = listener;
	}

	@Override
	public int getCount() {
		// The list passed to the constructor must not be null, since its size is read here with no
		// check.
		return goods.size();
	}

	@Override
	public Object getItem(int position) {
		return goods.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the item id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GoodsViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new GoodsViewHolder();
			// Passing the parent with attachToRoot false lets the row keep the layout params from
			// its XML.
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_adapter_search_result_product,
					parent, false);
			viewHolder.markingName = (TextView) convertView.findViewById(R.id.shop_goods_markingName);
			viewHolder.goodsImage = (ImageView) convertView.findViewById(R.id.shop_goods_imageView);
			viewHolder.goodsName = (TextView) convertView.findViewById(R.id.shop_goods_name);
			viewHolder.price = (TextView) convertView.findViewById(R.id.shop_goods_price);
			viewHolder.cellCount = (TextView) convertView.findViewById(R.id.shop_goods_cellCount);
			viewHolder.addCart = (ImageView) convertView.findViewById(R.id.shop_goods_addCart);
			viewHolder.promotionText = (TextView) convertView.findViewById(R.id.shop_goods_promotion_text);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (GoodsViewHolder) convertView.getTag();
		}
		// Hidden on each bind, so a recycled row never shows the cart icon.
		viewHolder.addCart.setVisibility(View.GONE);
		final ShopGoodsInfoBean goodsInfo = goods.get(position);
		// The label is shown only when a marking name exists, and is hidden otherwise.
		if (!TextUtils.isEmpty(goodsInfo.getMarkingName())) {
			viewHolder.markingName.setVisibility(View.VISIBLE);
			viewHolder.markingName.setText(goodsInfo.getMarkingName());
		} else {
			viewHolder.markingName.setVisibility(View.GONE);
		}
		viewHolder.goodsName.setText(goodsInfo.getGoodsName());
		viewHolder.price.setText(goodsInfo.getPrice());
		// Prefixes the sold count with a fixed Chinese label; the count is appended through string
		// concatenation.
		viewHolder.cellCount.setText("已售" + goodsInfo.getCountWareSellNum());
		// Only the first image URL is used; with no images the drawable is cleared so a recycled
		// row does not show the previous goods' picture.
		if (goodsInfo.getGoodsImg() != null && goodsInfo.getGoodsImg().size()>0) {
			String imgUrl= goodsInfo.getGoodsImg().get(0);
			ImageLoader.loadDefaultImage(context, imgUrl, viewHolder.goodsImage);
		} else {
			viewHolder.goodsImage.setImageDrawable(null);
		}
		List<String> activityInfos = goodsInfo.getActivityInfo();
		// Joins at most the first two activity entries with ";". For ["A","B","C"] the loop
		// appends only at i = 1, giving "A;B".
		StringBuffer promotionSb=new StringBuffer() ;
		if(activityInfos!=null&&activityInfos.size()>0){
			promotionSb.append(activityInfos.get(0));
			for(int i=1;i<activityInfos.size();i++){
				if(i<2){
					promotionSb.append(";");
					promotionSb.append(activityInfos.get(i));
				}
			}
		}
		// An empty buffer means there were no activity entries, so the promotion line is hidden.
		if(promotionSb.length()>0){
			viewHolder.promotionText.setVisibility(View.VISIBLE);
			viewHolder.promotionText.setText(promotionSb);
		}else{
			viewHolder.promotionText.setVisibility(View.GONE);
		}
		return convertView;
	}

	public class GoodsViewHolder {
		private TextView markingName;
		private ImageView goodsImage;
		private TextView goodsName;
		private TextView price;
		private TextView cellCount;
		private ImageView addCart;
		private TextView promotionText;
	}

}
