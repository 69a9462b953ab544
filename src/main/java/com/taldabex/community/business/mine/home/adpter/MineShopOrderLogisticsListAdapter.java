/*
 * Lists the parcels of one order. Each row shows the parcel name and latest logistics message,
 * plus a grid of its images above a divider when it has any. Tapping a row's status area opens the
 * logistics detail page with the first image, bought count, logistics code and company name. The
 * order code held by the adapter is passed as well. That order code is read when the tap happens,
 * while the other values are captured per row at bind time.
 */
package com.taldabex.community.business.mine.home.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.mine.adapter.LogisticsGridAdapter;
import com.taldabex.community.business.mine.home.bean.MineShopOrderLogisticsInfoBean;
import com.taldabex.community.global.utils.PageCtrl;
import com.selvevio.uicomp.widget.noscrollview.MyGridView;

import java.util.ArrayList;

public class MineShopOrderLogisticsListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<MineShopOrderLogisticsInfoBean> logisticsInfoList;
	private int colorC1,colorC3;
	
	/**
	 * Shared by every row and read at click time. setOrderCode may be called after binding, but
	 * must come before a tap for the detail page to get a code.
	 */
	private String orderCode;
	
	public MineShopOrderLogisticsListAdapter(Context context,
			ArrayList<MineShopOrderLogisticsInfoBean> logisticsInfoList) {
		this.context = context;
		this.logisticsInfoList = logisticsInfoList;
		colorC1=context.getResources().getColor(R.color.c1);
		colorC3=context.getResources().getColor(R.color.c3);
	}

	@Override
	public int getCount() {
		return logisticsInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		return logisticsInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Inflated against the parent without attaching, so the row keeps the layout
			// parameters from its XML.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.mine_adapter_order_logistics_listitem, parent, false);
			viewHolder.titleView = (TextView) convertView
					.findViewById(R.id.logistics_list_title);
			viewHolder.imageGridView = (MyGridView) convertView
					.findViewById(R.id.logistics_list_gridview);
			viewHolder.line = convertView.findViewById(R.id.logistics_list_line);
			viewHolder.statusLayout = (LinearLayout) convertView
					.findViewById(R.id.logistics_list_status_layout);
			viewHolder.statusView=(TextView) convertView.findViewById(R.id.logistics_list_status);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		MineShopOrderLogisticsInfoBean logisticsInfoBean= logisticsInfoList.get(position);
		
		viewHolder.titleView.setText(logisticsInfoBean.getParcelName());
		
		viewHolder.statusView.setText(logisticsInfoBean.getLastLogisticsInfo());
		
		// Stays null when the parcel has no images, and is passed to the detail page as null.
		String imageUrl=null;
		int goodsBuyCount= logisticsInfoBean.getGoodsBuyCount();
		// getImgList must not be null. A new grid adapter is created on every bind.
		if(logisticsInfoBean.getImgList().size()>0){
			imageUrl=logisticsInfoBean.getImgList().get(0);
			LogisticsGridAdapter adapter = new LogisticsGridAdapter(
					context, logisticsInfoBean.getImgList());
			viewHolder.imageGridView.setAdapter(adapter);
			viewHolder.imageGridView.setVisibility(View.VISIBLE);
			viewHolder.line.setVisibility(View.VISIBLE);
		}else{
			viewHolder.imageGridView.setVisibility(View.GONE);
			viewHolder.line.setVisibility(View.GONE);
		}
		// A fresh listener captures this row's values, so a reused row never opens another
		// parcel's detail.
		viewHolder.statusLayout.setOnClickListener(new onStatusClickListener(imageUrl,goodsBuyCount,logisticsInfoBean.getLogisticsCode(),logisticsInfoBean.getCompanyName()));
		
		return convertView;
	}

	/**
	 * Holds the per-row values. The order code is not captured here but read from the adapter when
	 * clicked.
	 */
	private class onStatusClickListener implements View.OnClickListener {
		
		private String imageUrl;
		
		private int goodsBuyCount;
		
		private String logisticsCode;
		
		private String companyName;
		
		public onStatusClickListener(String imageUrl, int goodsBuyCount,
				String logisticsCode, String companyName) {
			this.imageUrl = imageUrl;
			this.goodsBuyCount = goodsBuyCount;
			this.logisticsCode = logisticsCode;
			this.companyName = companyName;
			
		}

		@Override
		public void onClick(View v) {
			PageCtrl.start2MineShopOrderLogisticsDetail(context, imageUrl, goodsBuyCount, logisticsCode, companyName, orderCode);
			
		}
		
	}

	public static class ViewHolder {
		TextView titleView;
		MyGridView imageGridView;
		View line;
		LinearLayout statusLayout;
		TextView statusView;
		
	}
	
	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

}
