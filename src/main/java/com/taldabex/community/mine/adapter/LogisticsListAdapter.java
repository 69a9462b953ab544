/*
 * Lists the parcels of an order. Each row shows the parcel name, its latest logistics text and a
 * nested grid of the parcel's images. A status area on each row opens the logistics detail page.
 * getView captures the first image URL, buy count, logistics code, company name and first
 * sub-order code into a SkipClickListener at bind time. A click then hands exactly those values to
 * PageNavigator.
 */
package com.taldabex.community.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.home.bean.MineShopOrderLogisticsInfoBean;
import com.taldabex.community.router.PageNavigator;
import com.selvevio.uicomp.widget.noscrollview.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class LogisticsListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<MineShopOrderLogisticsInfoBean> logisticsList;
	private int color1;
	private int color3;

	public LogisticsListAdapter(Context context, ArrayList<MineShopOrderLogisticsInfoBean> logisticsList) {
		this.context = context;
		this.logisticsList = logisticsList;
		color1 = context.getResources().getColor(R.color.c1);
		color3 = context.getResources().getColor(R.color.c3);
	}

	public static class ViewHolder {
		TextView titleView;
		TextView statusText;
		LinearLayout statusLayout;
		View dividerView;
		MyGridView gridView;
	}

	@Override
	public int getCount() {
		return logisticsList.size();
	}

	@Override
	public Object getItem(int position) {
		return logisticsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.mine_adapter_order_logistics_listitem, parent,
					false);
			holder.titleView = (TextView) convertView.findViewById(R.id.logistics_list_title);
			holder.gridView = (MyGridView) convertView.findViewById(R.id.logistics_list_gridview);
			holder.dividerView = convertView.findViewById(R.id.logistics_list_line);
			holder.statusLayout = (LinearLayout) convertView.findViewById(R.id.logistics_list_status_layout);
			holder.statusText = (TextView) convertView.findViewById(R.id.logistics_list_status);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		MineShopOrderLogisticsInfoBean sub = logisticsList.get(position);
		holder.titleView.setText(sub.getParcelName());
		holder.statusText.setText(sub.getLastLogisticsInfo());
		String imgUrl = null;
		int buyCount = sub.getGoodsBuyCount();
		// A fresh grid adapter is built on each bind, so a recycled row never shows another
		// parcel's images; the first image also becomes the detail page's picture. With no images
		// the grid and divider are hidden and imgUrl stays null.
		if (sub.getImgList().size() > 0) {
			imgUrl = sub.getImgList().get(0);
			LogisticsGridAdapter adapter = new LogisticsGridAdapter(context, sub.getImgList());
			holder.gridView.setAdapter(adapter);
			holder.gridView.setVisibility(View.VISIBLE);
			holder.dividerView.setVisibility(View.VISIBLE);
		} else {
			holder.gridView.setVisibility(View.GONE);
			holder.dividerView.setVisibility(View.GONE);
		}
		// Only the first sub-order code is passed on. With no codes the click is removed, so a
		// recycled row cannot open the previous parcel's detail.
		List<String> subs = sub.getSubOrderCodes();
		String subCode = null;
		if (subs != null && subs.size() > 0) {
			subCode = subs.get(0);
			holder.statusLayout.setOnClickListener(new SkipClickListener(imgUrl, buyCount, sub.getLogisticsCode(),
					sub.getCompanyName(), subCode));
		} else {
			holder.statusLayout.setOnClickListener(null);
		}

		return convertView;
	}

	/**
	 * Holds one row's parcel values as they were at bind time and opens the detail page with them,
	 * using the outer adapter's context.
	 */
	private class SkipClickListener implements View.OnClickListener {

		private String firstImageUrl;
		private int buyCount;
		private String logisticsCode;
		private String companyName;
		private String subOrderCode;

		
		public SkipClickListener(String firstImageUrl, int buyCount, String logisticsCode, String companyName,
				String subOrderCode) {
			super();
			this.firstImageUrl = firstImageUrl;
			this.buyCount = buyCount;
			this.logisticsCode = logisticsCode;
			this.companyName = companyName;
			this.subOrderCode = subOrderCode;
		}

		@Override
		public void onClick(View v) {
			PageNavigator.openLogisticsDetail(context, firstImageUrl, buyCount, logisticsCode, companyName, subOrderCode);
		}

	}
}
