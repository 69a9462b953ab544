/*
 * Renders each order row with the shop name, a status text or a spinner, the goods area, the
 * amount due and up to three action buttons. The goods area shows up to five thumbnails, or a
 * single name and description. Rows come from the order's goods when it has any, otherwise from
 * its plain image list. Action buttons are styled from a color string in each button bean, and
 * clicks go to OnOrderButtonClickListener with the order and the button's index. The constructor
 * registers with UnreadCountManager, so the adapter stays registered until release is called.
 */
package com.taldabex.community.mine.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.home.bean.MineShopOrderListBean;
import com.taldabex.community.business.mine.home.bean.MineShopOrderListBtnBean;
import com.taldabex.community.business.mine.home.bean.MineShopOrderSubBean;
import com.taldabex.community.unread.UnreadCountManager;
import com.taldabex.image.loader.ImageLoader;
import com.taldabex.image.widget.rounded.RoundedImageView;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

public class MineShopOrderListAdapter extends
		BaseAdapter<MineShopOrderListBean> {

	private OnOrderButtonClickListener skipClickListener;
	private UnreadCountManager.UnreadCountListener statusListener;
	/**
	 * Fallback text and border color for a button whose own color string fails to parse.
	 */
	private String defaultTextColor = "#333333";
	/**
	 * Fill color of every button background.
	 */
	private String backgroundColor = "#FFFFFF";

	public MineShopOrderListAdapter(Context context,
			List<MineShopOrderListBean> list,OnOrderButtonClickListener skipClickListener) {
		super(context, list);
		this.skipClickListener = skipClickListener;
		// Any unread-count status change redraws every row, whatever the status value, until
		// release removes the listener.
		statusListener = new UnreadCountManager.UnreadCountListener() {
			@Override
			public void onStatusChanged(Integer status) {
				notifyDataSetChanged();
			}
		};
		// From here the singleton manager holds this adapter through statusListener.
		UnreadCountManager.getInstance().addListener(statusListener);
	}

	/**
	 * Removes the listener that the constructor added, so the manager no longer holds this
	 * adapter. The list's screen calls it once the adapter is replaced or its view is gone.
	 */
	public void release() {
		UnreadCountManager.getInstance().removeListener(statusListener);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		OrderListViewHolder holder;

		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.mine_adapter_shop_order_list_item, null);
			holder = new OrderListViewHolder();

			holder.businessName = (TextView) convertView
					.findViewById(R.id.business_name);
			holder.orderStatus = (TextView) convertView
					.findViewById(R.id.order_status);
			holder.statusProgress = (ProgressBar) convertView
					.findViewById(R.id.order_status_progress);
			holder.skuImage1 = (RoundedImageView) convertView
					.findViewById(R.id.sku_img_url_1);
			holder.skuImage2 = (RoundedImageView) convertView
					.findViewById(R.id.sku_img_url_2);
			holder.skuImage3 = (RoundedImageView) convertView
					.findViewById(R.id.sku_img_url_3);
			holder.skuImage4 = (RoundedImageView) convertView
					.findViewById(R.id.sku_img_url_4);
			holder.skuImage5 = (RoundedImageView) convertView
					.findViewById(R.id.sku_img_url_5);
			holder.goodsTab = (TextView) convertView.findViewById(R.id.goods_tab);
			holder.goodName = (TextView) convertView
					.findViewById(R.id.good_name);
			holder.goodDesc = (TextView) convertView
					.findViewById(R.id.good_desc);
			holder.costLabel = (TextView) convertView
					.findViewById(R.id.cost_label);
			holder.cost = (TextView) convertView.findViewById(R.id.cost);
			holder.skipButtonContainer = (LinearLayout) convertView
					.findViewById(R.id.skip_btn_container);
			holder.skipButton1 = (TextView) convertView
					.findViewById(R.id.skip_btn_1);
			holder.skipButton2 = (TextView) convertView
					.findViewById(R.id.skip_btn_2);
			holder.skipButton3 = (TextView) convertView
					.findViewById(R.id.skip_btn_3);
			convertView.setTag(holder);
		} else {
			holder = (OrderListViewHolder) convertView.getTag();
		}

		MineShopOrderListBean orderBean = mList.get(position);
		holder.businessName.setText(orderBean.getBusinessName());

		// A null or empty status name shows the progress bar in place of the status text.
		if ((orderBean.getOrderStatusName() == null)
				|| (orderBean.getOrderStatusName().length() == 0)) {
			holder.statusProgress.setVisibility(View.VISIBLE);
			holder.orderStatus.setVisibility(View.GONE);
		} else {
			holder.statusProgress.setVisibility(View.GONE);
			holder.orderStatus.setVisibility(View.VISIBLE);
			holder.orderStatus.setText(orderBean.getOrderStatusName());
		}

		/**
		 * 有订单商品时按商品列表显示
		 */
		if((orderBean.getOrderGoods()!=null)&&(orderBean.getOrderGoods().size()>0)){
			// Slot one gets the first product's first image, or the placeholder shape when it has
			// none.
			if ((orderBean.getOrderGoods().get(0).getSkuImgUrl()!=null)&&(orderBean.getOrderGoods().get(0).getSkuImgUrl().size()>0)) {
				ImageLoader.loadDefaultImage(mContext, orderBean
						.getOrderGoods().get(0).getSkuImgUrl()
						.get(0), holder.skuImage1);
			} else {
				holder.skuImage1.setImageResource(R.drawable.shape_c9_0);
			}
			// Several products: the text block is hidden and thumbnails are shown instead. All
			// extra slots are hidden first, so a recycled row never keeps more thumbnails than
			// this order has.
			if (orderBean.getOrderGoods().size()>1){
				holder.goodsTab.setVisibility(View.GONE);
				holder.goodName.setVisibility(View.GONE);
				holder.goodDesc.setVisibility(View.GONE);
				holder.skuImage2.setVisibility(View.GONE);
				holder.skuImage3.setVisibility(View.GONE);
				holder.skuImage4.setVisibility(View.GONE);
				holder.skuImage5.setVisibility(View.GONE);
				
				// The cases have no breaks and fall through: the entry matching the count shows
				// that slot and every lower one down to slot two. E.g. 3 products enter at case 3
				// and show slots 3 and 2; 7 enter at default and show slots 5 to 2, so products
				// past the fifth are not shown.
				switch(orderBean.getOrderGoods().size()){
				default:
					holder.skuImage5.setVisibility(View.VISIBLE);
					if ((orderBean.getOrderGoods().get(4).getSkuImgUrl()!=null)&&(orderBean.getOrderGoods().get(4).getSkuImgUrl().size()>0)) {
						ImageLoader.loadDefaultImage(mContext, orderBean
								.getOrderGoods().get(4).getSkuImgUrl().get(0), 
								holder.skuImage5);
					}					
				case 4:
					holder.skuImage4.setVisibility(View.VISIBLE);
					if ((orderBean.getOrderGoods().get(3).getSkuImgUrl()!=null)&&(orderBean.getOrderGoods().get(3).getSkuImgUrl().size()>0)) {
						ImageLoader.loadDefaultImage(mContext, orderBean
								.getOrderGoods().get(3).getSkuImgUrl().get(0), 
								holder.skuImage4);
					}
				case 3:
					holder.skuImage3.setVisibility(View.VISIBLE);
					if ((orderBean.getOrderGoods().get(2).getSkuImgUrl()!=null)&&(orderBean.getOrderGoods().get(2).getSkuImgUrl().size()>0)) {
						ImageLoader.loadDefaultImage(mContext, orderBean
								.getOrderGoods().get(2).getSkuImgUrl().get(0), 
								holder.skuImage3);
					}
				case 2:
					holder.skuImage2.setVisibility(View.VISIBLE);
					if ((orderBean.getOrderGoods().get(1).getSkuImgUrl()!=null)&&(orderBean.getOrderGoods().get(1).getSkuImgUrl().size()>0)) {
						ImageLoader.loadDefaultImage(mContext, orderBean
								.getOrderGoods().get(1).getSkuImgUrl().get(0), 
								holder.skuImage2);
					}
				}
			} else {
				// One product: only slot one stays, and the name and description come from that
				// product.
				holder.skuImage2.setVisibility(View.GONE);
				holder.skuImage3.setVisibility(View.GONE);
				holder.skuImage4.setVisibility(View.GONE);
				holder.skuImage5.setVisibility(View.GONE);
				holder.goodName.setVisibility(View.VISIBLE);
				holder.goodDesc.setVisibility(View.VISIBLE);
				String markingName = orderBean.getOrderGoods().get(0).getMarkingName();
				// The marking tag shows only for a non-null, non-empty marking name.
				if(markingName != null && !markingName.equals("")){
					holder.goodsTab.setText(markingName);
					holder.goodsTab.setVisibility(View.VISIBLE);
				}else{
					holder.goodsTab.setVisibility(View.GONE);
				}
				holder.goodName.setText(orderBean.getOrderGoods()
						.get(0).getGoodsName());
				holder.goodDesc.setText(orderBean.getOrderGoods()
						.get(0).getGoodsDesc());
			}
		/**
		 * 无订单商品时按图片列表显示
		 */
		}  else if ((orderBean.getImgs()!=null)&&(orderBean.getImgs().size()>0)) {
			// No products: the order's own image list fills the thumbnails, first image into slot
			// one.
			ImageLoader.loadDefaultImage(mContext, orderBean.getImgs().get(0),holder.skuImage1);
			// 图片多于一张
			if (orderBean.getImgs().size() > 1) {
				holder.goodsTab.setVisibility(View.GONE);
				holder.goodName.setVisibility(View.GONE);
				holder.goodDesc.setVisibility(View.GONE);
				holder.skuImage2.setVisibility(View.GONE);
				holder.skuImage3.setVisibility(View.GONE);
				holder.skuImage4.setVisibility(View.GONE);
				holder.skuImage5.setVisibility(View.GONE);
				// Same fall-through as for products; e.g. 2 images enter at case 2 and load only
				// image index 1 into slot two.
				switch(orderBean.getImgs().size()){
					default:
						holder.skuImage5.setVisibility(View.VISIBLE);
						ImageLoader.loadDefaultImage(mContext, orderBean.getImgs().get(4), holder.skuImage5);
					case 4:
						holder.skuImage4.setVisibility(View.VISIBLE);
						ImageLoader.loadDefaultImage(mContext, orderBean.getImgs().get(3), holder.skuImage4);
					case 3:
						holder.skuImage3.setVisibility(View.VISIBLE);
						ImageLoader.loadDefaultImage(mContext, orderBean.getImgs().get(2), holder.skuImage3);
					case 2:
						holder.skuImage2.setVisibility(View.VISIBLE);
						ImageLoader.loadDefaultImage(mContext, orderBean.getImgs().get(1), holder.skuImage2);
				}
			} else {

				// 仅一张图片
				holder.skuImage2.setVisibility(View.GONE);
				holder.skuImage3.setVisibility(View.GONE);
				holder.skuImage4.setVisibility(View.GONE);
				holder.skuImage5.setVisibility(View.GONE);
				holder.goodName.setVisibility(View.VISIBLE);
				holder.goodDesc.setVisibility(View.VISIBLE);
				
				holder.goodsTab.setVisibility(View.GONE);
				
				// With a single image the text comes from the order's own title and description,
				// and no tag is shown.
				holder.goodName.setText(orderBean.getTitle());
				holder.goodDesc.setText(orderBean.getDesc());
			}
		}else {
			// Neither products nor images: a placeholder in slot one and no text at all.
			holder.skuImage1.setImageResource(R.drawable.shape_c9_0);
			holder.skuImage2.setVisibility(View.GONE);
			holder.skuImage3.setVisibility(View.GONE);
			holder.skuImage4.setVisibility(View.GONE);
			holder.skuImage5.setVisibility(View.GONE);

			holder.goodName.setVisibility(View.GONE);
			holder.goodDesc.setVisibility(View.GONE);
			holder.goodsTab.setVisibility(View.GONE);
		}
		holder.cost.setText(orderBean.getShouldPay());

		// A null or empty button list hides the whole button bar.
		if ((orderBean.getBtnSkipList() == null)
				|| (orderBean.getBtnSkipList().size() == 0)) {
			holder.skipButtonContainer.setVisibility(View.GONE);
		} else {

			holder.skipButtonContainer.setVisibility(View.VISIBLE);
			// Buttons fill from the right: one entry goes to slot three, and two go to slots two
			// and three as indexes 0 and 1. Three or more fill all slots, and entries past index 2
			// are not shown.
			if (orderBean.getBtnSkipList().size() == 1) {
				holder.skipButton1.setVisibility(View.GONE);
				holder.skipButton2.setVisibility(View.GONE);
				holder.skipButton3.setVisibility(View.VISIBLE);
				bindSkipButton(holder.skipButton3, orderBean, 0);
			} else if (orderBean.getBtnSkipList().size() == 2) {
				holder.skipButton1.setVisibility(View.GONE);
				holder.skipButton2.setVisibility(View.VISIBLE);
				holder.skipButton3.setVisibility(View.VISIBLE);
				bindSkipButton(holder.skipButton2, orderBean, 0);
				bindSkipButton(holder.skipButton3, orderBean, 1);
			} else {
				holder.skipButton1.setVisibility(View.VISIBLE);
				holder.skipButton2.setVisibility(View.VISIBLE);
				holder.skipButton3.setVisibility(View.VISIBLE);
				bindSkipButton(holder.skipButton1, orderBean, 0);
				bindSkipButton(holder.skipButton2, orderBean, 1);
				bindSkipButton(holder.skipButton3, orderBean, 2);
			}
		}

		return convertView;
	}

	/**
	 * View cache kept in each row's tag, filled once per inflated row.
	 */
	private class OrderListViewHolder {
		public TextView businessName;
		public TextView orderStatus;
		public ProgressBar statusProgress;
		public RoundedImageView skuImage1;
		public RoundedImageView skuImage2;
		public RoundedImageView skuImage3;
		public RoundedImageView skuImage4;
		public RoundedImageView skuImage5;
		public TextView goodsTab;
		public TextView goodName;
		public TextView goodDesc;
		public TextView costLabel;
		public TextView cost;
		public LinearLayout skipButtonContainer;
		public TextView skipButton1;
		public TextView skipButton2;
		public TextView skipButton3;
	}

	/**
	 * Styles one button from the order's button entry at index. The outline and text take the
	 * entry's color, falling back to the default color when parsing throws. The click listener
	 * captures this order and index so the callback names the button that was tapped.
	 */
	@SuppressLint("NewApi")
	private void bindSkipButton(TextView button,
			final MineShopOrderListBean order, final int index) {
		
		MineShopOrderListBtnBean skipItem = order.getBtnSkipList().get(index);
		// setBackground exists only from API 16; older versions use setBackgroundDrawable, and the
		// lint suppression covers this checked call.
		if (Build.VERSION.SDK_INT >= 16) {
			button.setBackground(buildButtonBackground(skipItem.getBtnColor()));
		} else {
			button.setBackgroundDrawable(buildButtonBackground(skipItem.getBtnColor()));
		}
		// Color.parseColor throws for a null or unrecognised string; the catch keeps the button
		// readable with the default color.
		try {
			button.setTextColor(Color.parseColor(skipItem.getBtnColor()));
		} catch (Exception e2) {
			button.setTextColor(Color.parseColor(defaultTextColor));
		}
		button.setText(skipItem.getBtnName());
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (skipClickListener != null) {
					skipClickListener.onSkipClick(order, index);
				}
			}
		});
	}

	/**
	 * Builds an outlined button shape: white fill, corner radius 8 and a 2-wide stroke in the
	 * given color, or in the default color if parsing fails. Both sizes are raw pixels, not scaled
	 * for screen density.
	 */
	private GradientDrawable buildButtonBackground(String borderColor) {
		int colorInt = 0;
		int backgroundColorInt = 0;
		try {
			colorInt = Color.parseColor(borderColor);
			backgroundColorInt = Color.parseColor(backgroundColor);
		} catch (Exception e1) {
			colorInt = Color.parseColor(defaultTextColor);
			backgroundColorInt = Color.parseColor(backgroundColor);
		}
		GradientDrawable gdBtnLine = new GradientDrawable();
		gdBtnLine.setColor(backgroundColorInt);
		gdBtnLine.setCornerRadius(8);
		gdBtnLine.setStroke(2, colorInt);
		return gdBtnLine;
	}

	/**
	 * Receives the order whose button was tapped and that button's index into the order's button
	 * list.
	 */
	public static interface OnOrderButtonClickListener {
		public void onSkipClick(final MineShopOrderListBean order,
				final int index);
	}

}
