/*
 * Supplies a ListView with one text row per menu entry and marks a single selected row by putting
 * its text view into the pressed state. The caller changes the highlight through
 * setSelectedPosition, which redraws every visible row. The initial value of -1 matches no row, so
 * nothing is highlighted until a position is set.
 */
package com.taldabex.community.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.shop.bean.ShopMenuBean;

import java.util.List;

public class MenuTypeAdapter extends BaseAdapter {
	private Context context;
	private int selectedPosition;// 选中的位置
	private List<ShopMenuBean> menus;
	private LayoutInflater inflater;
	public MenuTypeAdapter(Context context, List<ShopMenuBean> stringArray) {
		this.context = context;
		selectedPosition = -1;
		menus = stringArray;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Any int is accepted; a value outside 0..getCount()-1 simply leaves every row unpressed.
	 */
	public void setSelectedPosition(int position) {
		selectedPosition = position;
		notifyDataSetChanged();
	}

	public int getCount() {
		// A null list reports zero rows, so getView and getItem are not asked for any position.
		if(menus == null)return 0;
		return menus.size();
	}

	public Object getItem(int position) {
		return menus.get(position);
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		MenuTypeViewHolder viewHolder = null;
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.type_select_item, null);
			viewHolder = new MenuTypeViewHolder();
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.type_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (MenuTypeViewHolder) convertView.getTag();
		}

		// Both branches set the text and the pressed flag, so a recycled row that was highlighted
		// is reset when it shows another entry.
		if (position == selectedPosition) {
			viewHolder.nameView.setText(menus.get(position).getName());
			viewHolder.nameView.setPressed(true);
		} else {
			viewHolder.nameView.setText(menus.get(position).getName());
			viewHolder.nameView.setPressed(false);
		}
		return convertView;
	}

	private static class MenuTypeViewHolder {
		public TextView nameView;
	}
}
