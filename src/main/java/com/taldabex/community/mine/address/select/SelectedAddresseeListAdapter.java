/*
 * Renders each addressee as a single `TextView` whose text joins name, a gender suffix, mobile and
 * address into three lines. The entry whose id equals `selectedId` is drawn in the orange colour
 * resource with a selected checkbox on the right; every other entry uses the unselected colour and
 * checkbox. Changing the selection through `setSelectedId` redraws all rows.
 */
package com.taldabex.community.mine.address.select;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.home.bean.MineAddresseeBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

public class SelectedAddresseeListAdapter extends BaseAdapter<MineAddresseeBean> {
	private static final String TAG = "MineAddresseeSelectedListViewAdpter";
	
	private LayoutInflater inflater;
	private String selectedId;//选中地址的id

	/**
	 * The initial id goes through `setSelectedId`, so construction also triggers a notify.
	 */
	public SelectedAddresseeListAdapter(Activity context,	List<MineAddresseeBean> list, String selectedId) {
		super(context, list);
		this.inflater = LayoutInflater.from(context);
		setSelectedId(selectedId);
	}
	
	/**
	 * 设置选中的地址
	 * @param selectedId
	 */
	public void setSelectedId(String selectedId){
		this.selectedId = selectedId;
		this.notifyDataSetChanged();
	}
	
	/**
	 * 获取显示在ListView中的View内容(核心方法)
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final SelectedAddresseeViewHolder holder;
		if (convertView == null) {
			// 1.把布局转换成View对象
			convertView = inflater.inflate(R.layout.mine_adapter_house_select_list_item, null);
			holder = new SelectedAddresseeViewHolder();
			// 2.为各个控件设置初始值
			holder.nameView = (TextView) convertView;
			// 3.将Holder存储到convertView中
			convertView.setTag(holder);
		} else {
			holder = (SelectedAddresseeViewHolder) convertView.getTag();
		}

		 String addresseeShowString = "姓名："+mList.get(position).getName();
		
		 String gender = mList.get(position).getGender();
		 // `getGender()` must be non-null, since `equals` is called on it. "0" appends the female
		 // honorific and "1" the male one; empty or any other value just ends the line. For
		 // example, name "A" with "1" gives "姓名：A (先生)" followed by a newline.
		 if (!gender.equals("")) {
		 if(gender.equals("0")) {
			 addresseeShowString = addresseeShowString+" (女士)\n";
		 }else if(gender.equals("1")) {
			 addresseeShowString = addresseeShowString+" (先生)\n";
		 }else {
			 addresseeShowString = addresseeShowString+"\n";
		 }
		 }else {
			 addresseeShowString = addresseeShowString+"\n";
		 }
		
		 addresseeShowString = addresseeShowString+"手机号码："+mList.get(position).getMobile()+"\n";
		 
		 
		 addresseeShowString = addresseeShowString +"地址："+mList.get(position).getAddress();
		 
		 
		 holder.nameView.setText(addresseeShowString);
	
		 // `getId()` must be non-null here, because `equals` is called on it.
		 if (mList.get(position).getId().equals(selectedId)) {
			 holder.nameView.setTextColor(mContext.getResources().getColor(R.color.orange));
			 // Colour and drawable are set in both branches, so a recycled row never keeps another
			 // row's selected look.
			 final Drawable selectedDrawable = mContext.getResources().getDrawable(R.drawable.shop_checkbox_cart_selected);
			 holder.nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, selectedDrawable, null);
		 }else {
			 holder.nameView.setTextColor(mContext.getResources().getColor(R.color.light_black));
			 final Drawable unselectedDrawable = mContext.getResources().getDrawable(R.drawable.shop_checkbox_cart_unselected);
			 holder.nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, unselectedDrawable, null);
		 }
		
		
		return convertView;
	}
		
	private class SelectedAddresseeViewHolder {
		public TextView nameView;
	}

}
