/*
 * A list adapter holding untyped items whose rows show a name chosen by runtime type. setData
 * copies the given list, so later changes to the caller's list do not reach the adapter. getView
 * reuses rows through a tag-held ViewHolder.
 */
package com.taldabex.community.business.baseinfo.brick.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.brick.bean.BrickAreaJsonBean;
import com.taldabex.community.business.baseinfo.brick.bean.BrickRegionsBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：省份、城市列表适配器。Rows show the name of a province (BrickAreaJsonBean) or of a city
 * (BrickRegionsBean); getItem gives the bean itself.
 */
public class BrickRegionAdapter extends BaseAdapter<Object> {

	public BrickRegionAdapter(Context context) {
		super(context);
	}

	public void setData(List<?> list) {
		// A null list becomes an empty one, so getView and the base class never see null.
		setList(list == null ? new ArrayList<Object>() : new ArrayList<Object>(list));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflating with a null parent means the layout_ attributes on the item's root are not
			// applied.
			convertView = mInflater.inflate(R.layout.select_city_layout_item, null);
			holder = new ViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.nameTv);
			convertView.setTag(holder);
		} else {
			// A recycled row carries its holder in its tag, which skips the findViewById lookup.
			holder = (ViewHolder) convertView.getTag();
		}
		Object item = mList.get(position);
		// Items of any other type set no text, so a recycled row keeps the name it showed before.
		if (item instanceof BrickAreaJsonBean) {
			holder.nameView.setText(((BrickAreaJsonBean) item).getName());
		} else if (item instanceof BrickRegionsBean) {
			holder.nameView.setText(((BrickRegionsBean) item).getName());
		}
		return convertView;
	}

	private class ViewHolder {
		public TextView nameView;
	}

}
