/*
 * Lists shipping addresses and marks one of them as selected. Each row is a single TextView with
 * the address. A row whose id equals the selected address's id gets orange text and a checked
 * drawable on its right; every other row gets the unchecked look. select() swaps the selection and
 * redraws, and the constructor sets the first selection through it.
 */
package com.taldabex.community.business.shop.adpter;

import android.content.Context;
import android.text.TextUtils;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.shop.bean.ShopPaddressBean;

import java.util.List;

/**
 * 我的收货地址
 * 
 */
public class ShopPaddressSelectedListViewAdpter extends BaseAdapter {
	private static final String Tag = "ShopPaddressSelectedListViewAdpter";
	private List<ShopPaddressBean> paddressList;// 收货地址列表数据池
	private LayoutInflater mInflater;
	private Context mContext;
	private ShopPaddressBean selectedPaddress;

	@Override
	public int getCount() {
		return paddressList == null ? 0 : paddressList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return paddressList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// A row's id is simply its position.
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.mine_adapter_house_select_list_item, null);
			holder = new ViewHolder();
			// The inflated layout's root is itself the TextView, so the holder stores the row view
			// directly.
			holder.addresseeInfo = (TextView) convertView;
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String info = paddressList.get(position).getAddress();
		holder.addresseeInfo.setText(info);
		// TextUtils.equals treats two null ids as equal. selectedPaddress itself must not be null,
		// because getId is called on it.
		if (TextUtils.equals(paddressList.get(position).getId(), selectedPaddress.getId())) {
			// Colour and drawable are set in both branches, so a recycled row loses the mark from
			// its previous position.
			holder.addresseeInfo.setTextColor(mContext.getResources().getColor(R.color.orange));
			Drawable drawable=mContext.getResources().getDrawable(R.drawable.shop_checkbox_cart_selected);
			holder.addresseeInfo.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
		} else {
			holder.addresseeInfo.setTextColor(mContext.getResources().getColor(R.color.light_black));
			Drawable drawable=mContext.getResources().getDrawable(R.drawable.shop_checkbox_cart_unselected);
			holder.addresseeInfo.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
		}

		return convertView;
	}
	/**
	 * The match is by id, so if several rows share the selected id they are all shown as selected.
	 */
	public void select(ShopPaddressBean selectedPaddress){
		this.selectedPaddress=selectedPaddress;
		notifyDataSetChanged();
	}
	public ShopPaddressSelectedListViewAdpter(Context ctx,
			List<ShopPaddressBean> paddressList,
			ShopPaddressBean selectedPaddress) {
		this.paddressList = paddressList;
		mInflater = LayoutInflater.from(ctx);
		mContext = ctx;
		// The first selection goes through select, which also calls notifyDataSetChanged.
		select(selectedPaddress);
	}

	private class ViewHolder {
		public TextView addresseeInfo;
	}

}
