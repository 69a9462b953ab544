/*
 * Lists goods, one row per item, using its own list and inflater rather than the base adapter's.
 * Each row shows the first picture, the name in two views, the price, and the original price
 * struck through. Rows are recycled through a ViewHolder kept in the view's tag.
 */
package com.taldabex.community.business.shop.adpter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.shop.bean.ShopGoodsInfoBean;
import com.taldabex.community.global.func.utils.ImageLoaderUtils;
import com.selvevio.sdk.framework.adapter.QdBaseAdapter;

import java.util.List;

/**
 * 商品列表Adpter
 * 
 */
public class ShopGoodsListViewAdpter extends QdBaseAdapter<ShopGoodsInfoBean>{

	/**
	 * getCount treats a null list as empty, but getItem and getView read this list directly. The
	 * adapter holds the caller's list reference, so changes to that list show only after
	 * notifyDataSetChanged.
	 */
	private List<ShopGoodsInfoBean> goodsInfoList;// 商品信息表
	private LayoutInflater mInflater;
	@Override
	public int getCount() {
		return goodsInfoList == null?0:goodsInfoList.size();
	}

	@Override
	public ShopGoodsInfoBean getItem(int arg0) {
		return goodsInfoList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// Every row reports id 0, so ids cannot tell items apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder hoder;
		// A holder is made only when a row is inflated fresh; recycled rows reuse the one in their
		// tag.
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.goods_list_view_item, null);
			hoder = new ViewHolder();
			hoder.goodsPic = (ImageView) convertView.findViewById(R.id.goods_item_pic);
			hoder.goodsName = (TextView) convertView.findViewById(R.id.goods_item_name);
			hoder.goodsPublishName = (TextView) convertView.findViewById(R.id.goods_item_publish_name);
			hoder.goodsPrice = (TextView) convertView.findViewById(R.id.goods_item_price);
			hoder.goodsOriginalPrice = (TextView) convertView.findViewById(R.id.goods_item_original_price);
			convertView.setTag(hoder);
		}else{
			hoder =  (ViewHolder) convertView.getTag();
		}
		
		// Only the first image is shown; an empty or missing image list leaves the picture blank.
		if (goodsInfoList.get(position).getGoodsImg() == null || goodsInfoList.get(position).getGoodsImg().isEmpty()) {
			hoder.goodsPic.setImageDrawable(null);
		} else {
			ImageLoaderUtils.displayImage(goodsInfoList.get(position).getGoodsImg().get(0), hoder.goodsPic);
		}
		hoder.goodsName.setText(goodsInfoList.get(position).getGoodsName());
		hoder.goodsPublishName.setText(goodsInfoList.get(position).getGoodsName());
		hoder.goodsPrice.setText(goodsInfoList.get(position).getPrice());
		// The strike-through covers the whole original price, from index 0 to its length; "99.00",
		// for example, is spanned from 0 to 5. getOriginalPrice must not be null, since both the
		// SpannableString and length() use it.
		SpannableString sp=new SpannableString(goodsInfoList.get(position).getOriginalPrice());
		sp.setSpan(new StrikethroughSpan(), 0, goodsInfoList.get(position).getOriginalPrice().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		hoder.goodsOriginalPrice.setText(sp);
		return convertView;
	}

	public ShopGoodsListViewAdpter(Context ctx,
			List<ShopGoodsInfoBean> goodsInfoList) {
		super(ctx);
		this.goodsInfoList = goodsInfoList;
		mInflater=LayoutInflater.from(ctx);
	}
	private static class ViewHolder{
		public TextView goodsOriginalPrice;
		public TextView goodsPrice;
		public TextView goodsPublishName;
		public TextView goodsName;
		public ImageView goodsPic;
	}
}
