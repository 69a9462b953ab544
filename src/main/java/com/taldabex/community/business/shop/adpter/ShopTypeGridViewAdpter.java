/*
 * Adapts shop menu types for a grid and highlights one chosen cell. The chosen cell is kept as a
 * position in index and shown by putting its name view into the pressed state. setSelectedItem
 * moves it and redraws the grid.
 */
package com.taldabex.community.business.shop.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.shop.bean.ShopMenuBean;

import java.util.List;

public class ShopTypeGridViewAdpter extends BaseAdapter {
	private static class ViewHolder {
		public TextView name;

	}

	private LayoutInflater mInflater;
	private Context mContext;
    /**标记当前位置*/
	private int index; 
	
	private List<ShopMenuBean>	shopMenuList;

	public ShopTypeGridViewAdpter(Context ctx,List<ShopMenuBean> shopMenuList) {
		mContext = ctx;
		this.index=-1;
		this.shopMenuList = shopMenuList;
		mInflater = LayoutInflater.from(ctx);
	}

	public int getCount() {
		// A null list counts as empty, so the grid asks for no cells.
		return shopMenuList == null ? 0 : shopMenuList.size();
	}

	public Object getItem(int position) {
		return shopMenuList.get(position);
	}

	public long getItemId(int position) {
		// Every position gets the same id, 0.
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The name view is cached in the tag, so recycled cells skip findViewById.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.type_select_item, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.type_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Both branches set the name; pressed is set to true or false each time, so a recycled
		// cell never keeps the highlight of another position.
		if (position == index) {// 判断当前是否为选择的位置
			holder.name.setText(shopMenuList.get(position).getName());
			holder.name.setPressed(true);
		} else {
			holder.name.setText(shopMenuList.get(position).getName());
			holder.name.setPressed(false);
		}
		return convertView;
	}
    /** 设置选择的位置*/
	public void setSelectedItem(int index) {
		this.index = index;
		notifyDataSetChanged();
	}
}
