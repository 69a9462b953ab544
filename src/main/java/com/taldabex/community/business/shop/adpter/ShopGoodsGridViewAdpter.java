/*
 * Fills a goods grid. Each cell shows the first goods image, the name, an optional marking label,
 * the price and the sold count, and in selection mode a check image. The adapter keeps its own
 * goods list and inflater. The optional goodsSelectedList uses the same positions and is only read
 * here. Tapping a check image sends the position and the flipped state to the
 * SelectedChangedListener and then redraws, so the owner must update goodsSelectedList for the
 * image to change. The short constructor builds a grid without selection, and setMode turns the
 * check images on or off and redraws.
 */
package com.taldabex.community.business.shop.adpter;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.home.activity.MineCartInfoActivity;
import com.taldabex.community.business.shop.bean.ShopGoodsInfoBean;
import com.taldabex.image.deprecated.sdk.manager.ImageManager;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

public class ShopGoodsGridViewAdpter extends BaseAdapter<ShopGoodsInfoBean> {
	private List<ShopGoodsInfoBean> goodsInfoList;
	private LayoutInflater mInflater;
	/**
	 * While selection mode is on, this list needs at least as many entries as goodsInfoList,
	 * because getView reads it by position.
	 */
	private List<Boolean> goodsSelectedList;
	private MineCartInfoActivity.SelectedChangedListener selectedChangedListener;
	/**
	 * Check images show only when this is true and goodsSelectedList is non-null.
	 */
	private boolean inSelectedMode;

	@Override
	public int getCount() {
		return goodsInfoList==null? 0 :goodsInfoList.size();
	}

	@Override
	public ShopGoodsInfoBean getItem(int position) {
		return goodsInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.goods_grid_view_item, null);
			holder = new ViewHolder();
			holder.gap = convertView.findViewById(R.id.gap);
			holder.selctedCb = (ImageView) convertView.findViewById(R.id.select_checkbox);
			holder.goodsPic = (ImageView) convertView.findViewById(R.id.goods_item_pic);
			holder.goodsName = (TextView) convertView.findViewById(R.id.goods_item_name);
			holder.tabName = (TextView) convertView.findViewById(R.id.goods_item_tab);
			holder.goodsPrice = (TextView) convertView.findViewById(R.id.goods_item_price);
			holder.goodsOriginalPrice = (TextView) convertView.findViewById(R.id.goods_item_original_price);
			holder.goodsSoldNum = (TextView) convertView.findViewById(R.id.goods_item_sold_num);
			holder.scaleTv = (TextView) convertView.findViewById(R.id.scaleTv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if(goodsSelectedList!=null && inSelectedMode){
			holder.selctedCb.setVisibility(View.VISIBLE);
			if(goodsSelectedList.get(position)){
				holder.selctedCb.setImageResource(R.drawable.shop_checkbox_cart_selected);
			}else{
				holder.selctedCb.setImageResource(R.drawable.shop_checkbox_cart_unselected);
			}
			// A new listener is set on each bind, so the position it captures matches the row this
			// reused view now shows.
			holder.selctedCb.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(selectedChangedListener!=null){
						selectedChangedListener.onSelectedChange(position, !goodsSelectedList.get(position));
					}
					notifyDataSetChanged();
				}
			});
		}else{
			// Hidden explicitly, because a reused cell may have shown the image before.
			holder.selctedCb.setVisibility(View.GONE);
		}
		ShopGoodsInfoBean bean=goodsInfoList.get(position);
		// Only the first image is shown; a null or empty list falls back to the default shop
		// drawable.
		if (bean.getGoodsImg() != null &&  bean.getGoodsImg().size()>0){
			ImageManager.displayImage(mContext, bean.getGoodsImg().get(0), holder.goodsPic, R.drawable.common_img_shop_default);
		}else{
			holder.goodsPic.setImageResource(R.drawable.common_img_shop_default);
		}
		holder.goodsName.setText(goodsInfoList.get(position).getGoodsName());
		// The label is hidden for a null or empty marking name. It is made visible again
		// explicitly because a reused cell may have hidden it.
		if(bean.getMarkingName()==null || bean.getMarkingName().equals("")){
			holder.tabName.setVisibility(View.GONE);
		}else{
			holder.tabName.setVisibility(View.VISIBLE);
			holder.tabName.setText(bean.getMarkingName());
		}

		String displayPrice = goodsInfoList.get(position).getPrice();

		String originalPrice = goodsInfoList.get(position).getOriginalPrice();
		// A promotion price becomes the displayed price, and the regular price moves to the
		// struck-through text. Example: price 99, original 120 and promotion 79 give ¥79 with ¥99
		// struck through; with no promotion, it gives ¥99 with ¥120.
		if(!TextUtils.isEmpty(goodsInfoList.get(position).getPromotionPrice())){
			displayPrice = goodsInfoList.get(position).getPromotionPrice();
			originalPrice = goodsInfoList.get(position).getPrice();
		}

		holder.goodsPrice.setText("¥" + displayPrice);

		SpannableString sp = new SpannableString("¥" + originalPrice);
		// The strikethrough covers the whole string, including the currency sign.
		sp.setSpan(new StrikethroughSpan(), 0, ("¥" + originalPrice).length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.goodsOriginalPrice.setText(sp);

		holder.goodsOriginalPrice.setVisibility(View.GONE);

		holder.goodsSoldNum.setText("已售 " + goodsInfoList.get(position).getCountWareSellNum());
		String sale = "";
		for(int m = 0; m < bean.getActivityInfo().size(); ++m) {
			if (!bean.getActivityInfo().get(m).equals("支持千丁券")) {
				sale += bean.getActivityInfo().get(m) + " ";
			}
		}

		return convertView;
	}

	public void setMode(boolean inSelectedMode){
		this.inSelectedMode = inSelectedMode;
		notifyDataSetChanged();
	}

	public ShopGoodsGridViewAdpter(Context ctx, List<ShopGoodsInfoBean> goodsInfoList) {
		this(ctx, goodsInfoList, null,null,false);
	}

	public ShopGoodsGridViewAdpter(Context ctx, List<ShopGoodsInfoBean> goodsInfoList,List<Boolean> goodsSelectedList,MineCartInfoActivity.SelectedChangedListener selectedChangedListener,boolean inSelectedMode) {
		// ctx must be an Activity for this cast to succeed.
		super((Activity)ctx);
		this.goodsInfoList = goodsInfoList;
		mInflater = LayoutInflater.from(ctx);
		this.goodsSelectedList = goodsSelectedList;
		this.selectedChangedListener = selectedChangedListener;
		this.inSelectedMode = inSelectedMode;

	}

	private static class ViewHolder {
		public View gap;
		public TextView goodsName;
		public TextView tabName;
		public TextView goodsPrice;
		public TextView goodsOriginalPrice;
		public ImageView goodsPic;
		public TextView goodsSoldNum;
		public TextView scaleTv;
		public ImageView selctedCb;
	}

}
