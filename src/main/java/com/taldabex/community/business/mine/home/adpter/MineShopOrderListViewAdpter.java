/*
 * Renders each order in the user's order list: shop name, and status text or a progress bar while
 * no status name is present. It shows up to five goods thumbnails or a single item's name and
 * description, the amount to pay, an optional action button and an online-service button. Goods
 * come from the order's goods list when it has entries, otherwise from its plain image list, title
 * and description. Action clicks go to the BtnClickListener passed to the constructor; service
 * clicks record an analytics event and start the service page through PageCtrl for the order. A
 * listener registered with the application re-renders all rows whenever the online-service status
 * changes.
 */
package com.taldabex.community.business.mine.home.adpter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.home.bean.MineShopOrderListBean;
import com.taldabex.community.business.mine.home.bean.MineShopOrderListBtnBean;
import com.taldabex.community.business.mine.home.bean.MineShopOrderSubBean;
import com.taldabex.community.framework.application.QdApplication;
import com.taldabex.community.global.func.utils.ImageLoaderUtils;
import com.taldabex.community.global.umeng.UmengAnalysis;
import com.taldabex.community.global.utils.PageCtrl;
import com.selvevio.sdk.framework.adapter.QdBaseAdapter;
import com.selvevio.uicomp.widget.imageview.rounded.RoundedImageView;

import java.util.List;

public class MineShopOrderListViewAdpter extends QdBaseAdapter<MineShopOrderListBean> {

	private BtnClickListener btnClickListener;

	public MineShopOrderListViewAdpter(Context context, List<MineShopOrderListBean> orderList, BtnClickListener btnClickListener) {
		super(context, orderList);
		this.btnClickListener = btnClickListener;

		// Registered once per adapter instance. notifyDataSetChanged re-runs getView for visible
		// rows, so the service button follows the current status.
		QdApplication.addServiceOnlineStatusChangeListeners(new QdApplication.ServiceOnlineStatusChangeListener() {
			@Override
			public void onStatusChange(Integer status) {
				notifyDataSetChanged();
			}
		});

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		if (convertView == null) {

			convertView = mInflater.inflate(R.layout.mine_adapter_shop_order_list_item, null);
			holder = new ViewHolder();
			holder.businessName = (TextView) convertView.findViewById(R.id.business_name);
			holder.orderStatus = (TextView) convertView.findViewById(R.id.order_status);
			holder.orderStatusProgress= (ProgressBar) convertView.findViewById(R.id.order_status_progress);
			holder.skuImgUrl1 = (RoundedImageView) convertView.findViewById(R.id.sku_img_url_1);
			holder.skuImgUrl2 = (RoundedImageView) convertView.findViewById(R.id.sku_img_url_2);
			holder.skuImgUrl3 = (RoundedImageView) convertView.findViewById(R.id.sku_img_url_3);
			holder.skuImgUrl4 = (RoundedImageView) convertView.findViewById(R.id.sku_img_url_4);
			holder.skuImgUrl5 = (RoundedImageView) convertView.findViewById(R.id.sku_img_url_5);
			holder.goodTab = (TextView) convertView.findViewById(R.id.goods_tab);
			holder.goodName = (TextView) convertView.findViewById(R.id.good_name);
			holder.goodDesc = (TextView) convertView.findViewById(R.id.good_desc);
			holder.costLabel = (TextView) convertView.findViewById(R.id.cost_label);
			holder.cost = (TextView) convertView.findViewById(R.id.cost);
			holder.actionBtn = (TextView) convertView.findViewById(R.id.action_btn);
			holder.serviceBtn = (TextView) convertView.findViewById(R.id.service_btn);
			convertView.setTag(holder);

		} else {

			holder = (ViewHolder) convertView.getTag();

		}

		final MineShopOrderListBean item = mList.get(position);
		holder.businessName.setText(item.getBusinessName());
		// A null or empty status name shows the progress bar in place of the status text.
		if(item.getOrderStatusName()!=null&&item.getOrderStatusName().length()!=0) {
			holder.orderStatusProgress.setVisibility(View.GONE);
			holder.orderStatus.setVisibility(View.VISIBLE);
			holder.orderStatus.setText(item.getOrderStatusName());
		}else{
			holder.orderStatusProgress.setVisibility(View.VISIBLE);
			holder.orderStatus.setVisibility(View.GONE);
		}

		// Goods-list path. The else branch falls back to the order's own image list, title and
		// description.
		if (item.getOrderGoods() != null && item.getOrderGoods().size() > 0) {
			// Thumbnail 1 always comes from the first goods entry, with the blank drawable when
			// that entry has no image.
			if (item.getOrderGoods().get(0).getSkuImgUrl() != null&&item.getOrderGoods().get(0).getSkuImgUrl().size()>0) {

				ImageLoaderUtils.displayImage(item.getOrderGoods().get(0).getSkuImgUrl().get(0), holder.skuImgUrl1);

			} else {
				holder.skuImgUrl1.setImageResource(R.drawable.mine_order_list_blank);
			}

			// With two or more goods, the tab, name and description are hidden and only thumbnails
			// are shown.
			if (item.getOrderGoods().size() > 1) {

				holder.goodTab.setVisibility(View.GONE);
				holder.goodName.setVisibility(View.GONE);
				holder.goodDesc.setVisibility(View.GONE);

				// All extra thumbnails are hidden first, then the switch shows only as many as
				// there are goods.
				holder.skuImgUrl2.setVisibility(View.GONE);
				holder.skuImgUrl3.setVisibility(View.GONE);
				holder.skuImgUrl4.setVisibility(View.GONE);
				holder.skuImgUrl5.setVisibility(View.GONE);

				// The cases have no break, so each falls into the next. With 3 goods, case 3 shows
				// thumbnails 3 and 2 and leaves 4 and 5 hidden. With 5 or more, default shows 5
				// down to 2, so goods past the fifth are not shown.
				switch (item.getOrderGoods().size()) {
					default:
						holder.skuImgUrl5.setVisibility(View.VISIBLE);
						if (item.getOrderGoods().get(4).getSkuImgUrl() != null&&item.getOrderGoods().get(4).getSkuImgUrl().size()>0) {
							ImageLoaderUtils.displayImage(item.getOrderGoods().get(4).getSkuImgUrl().get(0), holder.skuImgUrl5);
						}
					case 4:
						holder.skuImgUrl4.setVisibility(View.VISIBLE);
						if (item.getOrderGoods().get(3).getSkuImgUrl() != null&&item.getOrderGoods().get(3).getSkuImgUrl().size()>0) {
							ImageLoaderUtils.displayImage(item.getOrderGoods().get(3).getSkuImgUrl().get(0), holder.skuImgUrl4);
						}
					case 3:
						holder.skuImgUrl3.setVisibility(View.VISIBLE);
						if (item.getOrderGoods().get(2).getSkuImgUrl() != null&&item.getOrderGoods().get(2).getSkuImgUrl().size()>0) {
							ImageLoaderUtils.displayImage(item.getOrderGoods().get(2).getSkuImgUrl().get(0), holder.skuImgUrl3);
						}
					case 2:
						holder.skuImgUrl2.setVisibility(View.VISIBLE);
						if (item.getOrderGoods().get(1).getSkuImgUrl() != null&&item.getOrderGoods().get(1).getSkuImgUrl().size()>0) {
							ImageLoaderUtils.displayImage(item.getOrderGoods().get(1).getSkuImgUrl().get(0), holder.skuImgUrl2);
						}
				}

			} else {

				// A single item hides the extra thumbnails and shows its own name and description
				// instead.
				holder.skuImgUrl2.setVisibility(View.GONE);
				holder.skuImgUrl3.setVisibility(View.GONE);
				holder.skuImgUrl4.setVisibility(View.GONE);
				holder.skuImgUrl5.setVisibility(View.GONE);

				holder.goodName.setVisibility(View.VISIBLE);
				holder.goodDesc.setVisibility(View.VISIBLE);

				// The marking name is shown as a tab only when it is non-null and non-empty.
				String tab = item.getOrderGoods().get(0).getMarkingName();
				if(tab!=null&&!tab.equals("")){
					holder.goodTab.setText(tab);
					holder.goodTab.setVisibility(View.VISIBLE);
				}else{
					holder.goodTab.setVisibility(View.GONE);
				}
				holder.goodName.setText(item.getOrderGoods().get(0).getGoodsName());
				holder.goodDesc.setText(item.getOrderGoods().get(0).getGoodsDesc());

			}

		}
		else {
			// Fallback orders never show a tab. The same one-to-five thumbnail layout is driven by
			// the image list, and the order's title and description are used for the single-image
			// case.
			holder.goodTab.setVisibility(View.GONE);
			if (item.getImgs() != null && item.getImgs().size() > 0) {

				ImageLoaderUtils.displayImage(item.getImgs().get(0), holder.skuImgUrl1);

				if (item.getImgs().size() > 1) {

					holder.goodName.setVisibility(View.GONE);
					holder.goodDesc.setVisibility(View.GONE);

					holder.skuImgUrl2.setVisibility(View.GONE);
					holder.skuImgUrl3.setVisibility(View.GONE);
					holder.skuImgUrl4.setVisibility(View.GONE);
					holder.skuImgUrl5.setVisibility(View.GONE);

					// Same fall-through as the goods path: for example, 4 images show thumbnails
					// 4, 3 and 2 besides the first.
					switch (item.getImgs().size()) {
						default:
							holder.skuImgUrl5.setVisibility(View.VISIBLE);
							ImageLoaderUtils.displayImage(item.getImgs().get(4), holder.skuImgUrl5);
						case 4:
							holder.skuImgUrl4.setVisibility(View.VISIBLE);
							ImageLoaderUtils.displayImage(item.getImgs().get(3), holder.skuImgUrl4);
						case 3:
							holder.skuImgUrl3.setVisibility(View.VISIBLE);
							ImageLoaderUtils.displayImage(item.getImgs().get(2), holder.skuImgUrl3);
						case 2:
							holder.skuImgUrl2.setVisibility(View.VISIBLE);
							ImageLoaderUtils.displayImage(item.getImgs().get(1), holder.skuImgUrl2);
					}

				} else {

					holder.skuImgUrl2.setVisibility(View.GONE);
					holder.skuImgUrl3.setVisibility(View.GONE);
					holder.skuImgUrl4.setVisibility(View.GONE);
					holder.skuImgUrl5.setVisibility(View.GONE);

					holder.goodName.setVisibility(View.VISIBLE);
					holder.goodDesc.setVisibility(View.VISIBLE);

					holder.goodName.setText(item.getTitle());
					holder.goodDesc.setText(item.getDesc());

				}

			} else {

				// With neither goods nor images, only the blank first thumbnail remains, with no
				// name or description.
				holder.skuImgUrl1.setImageResource(R.drawable.mine_order_list_blank);
				holder.skuImgUrl2.setVisibility(View.GONE);
				holder.skuImgUrl3.setVisibility(View.GONE);
				holder.skuImgUrl4.setVisibility(View.GONE);
				holder.skuImgUrl5.setVisibility(View.GONE);

				holder.goodName.setVisibility(View.GONE);
				holder.goodDesc.setVisibility(View.GONE);

			}
		}
		holder.cost.setText(item.getShouldPay());

		// Only the first button entry is used. It is shown when its type is not equal to 0, or,
		// when it is 0, if it still has a non-empty skip model. A click passes index 0.
		if (item.getBtnSkipList() != null&&item.getBtnSkipList().size()!=0&&(!item.getBtnSkipList().get(0).getBtnType().equals(0)||!TextUtils.isEmpty(item.getBtnSkipList().get(0).getSkipModel()))) {

			holder.actionBtn.setVisibility(View.VISIBLE);
			holder.actionBtn.setText(item.getBtnSkipList().get(0).getBtnName());
			holder.actionBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					btnClickListener.onBtnClick(item,0);

				}
			});

		} else {

			holder.actionBtn.setVisibility(View.GONE);

		}

		// Checked on each bind, so a status change takes effect once the constructor's listener
		// triggers a refresh.
		if(QdApplication.ServiceOnlineStatus.equals(QdApplication.ServiceOnlineOpen)) {

			holder.serviceBtn.setVisibility(View.VISIBLE);
			holder.serviceBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					UmengAnalysis.getInstance().onEvent("event_onlineServiceClick", "触发点", "我的订单");
					// The cast requires the context given to this adapter to be an Activity.
					PageCtrl.start2MeiQiaFromOrderList((Activity) mContext, item);
				}
			});

		}else{

			holder.serviceBtn.setVisibility(View.GONE);

		}

		return convertView;
	}

	/**
	 * Receives the order and an index into its button list; this adapter always passes 0.
	 */
	public interface BtnClickListener {

		public void onBtnClick(MineShopOrderListBean orderBean, int btnIndex);

	}

	private class ViewHolder {

		public TextView businessName;
		public TextView orderStatus;
		public ProgressBar orderStatusProgress;
		public RoundedImageView skuImgUrl1;
		public RoundedImageView skuImgUrl2;
		public RoundedImageView skuImgUrl3;
		public RoundedImageView skuImgUrl4;
		public RoundedImageView skuImgUrl5;
		public TextView goodTab;
		public TextView goodName;
		public TextView goodDesc;
		public TextView costLabel;
		public TextView cost;
		public TextView actionBtn;
		public TextView serviceBtn;

	}

}
