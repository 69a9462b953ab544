/*
 * Lists the delivery addresses to pick from and marks the chosen one with a checked icon. The
 * selection is kept as an address id, not a position, so it still holds if the list is reordered.
 * select replaces the id and redraws. Rows, the inflater and mList come from the shared framework
 * BaseAdapter, which the constructor fills.
 */
package com.taldabex.community.business.shop.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.shop.bean.ShopPaddressBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

/**
 * 收货地址选择列表的适配器
 */
public class ShopPaddressSelectListAdapter extends BaseAdapter<ShopPaddressBean>{

	private static final String Tag = "ShopPaddressSelectListAdapter"; 
	/**
	 * Null means no row is checked; otherwise a row is checked when its bean's getId() equals this
	 * value.
	 */
	private String selectedPaddressId;
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates the row once and reuses it through the tag holder, so both the text and the
		// icon are set again on every bind.
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.shop_adapter_paddress_select_list_item, null);
			holder = new ViewHolder();
			holder.paddressTv = (TextView) convertView.findViewById(R.id.paddress_tv);
			holder.paddressSelectIv = (ImageView) convertView.findViewById(R.id.paddress_select_iv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ShopPaddressBean item = mList.get(position);
		String info = item.getAddress();
		holder.paddressTv.setText(info);
		// Every row gets one of the two icons, so a recycled row never keeps the check mark of the
		// row it last showed.
		if(selectedPaddressId!=null && selectedPaddressId.equals(item.getId())){
			holder.paddressSelectIv.setImageResource(R.drawable.shop_checkbox_cart_selected);
		}else{
			holder.paddressSelectIv.setImageResource(R.drawable.shop_checkbox_cart_unselected);
		}
		return convertView;
	}
	
	/**
	 * Accepts null to clear the check mark; notifyDataSetChanged makes every visible row repaint
	 * its icon.
	 */
	public void select(String selectedPaddressId){
		this.selectedPaddressId = selectedPaddressId;
		notifyDataSetChanged();
	}
	
	/** 
	 * 内部类，更快的提高滚动的速度
	 * 
	 */
	private class ViewHolder {

		public ImageView paddressSelectIv;
		public TextView paddressTv;
	}

	public ShopPaddressSelectListAdapter(Context ctx, List<ShopPaddressBean> paddressList, String selectedPaddressId) {
		super(ctx,paddressList);
		// May be null when no address has been chosen yet.
		this.selectedPaddressId = selectedPaddressId;
	}
}
