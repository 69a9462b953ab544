/*
 * Shows search history strings as a plain list, one text row per entry, reusing inflated rows
 * through a ViewHolder kept in the view tag. Entries are read from the list passed to the
 * constructor, which must not be null.
 */
package com.taldabex.community.business.home.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldabex.community.R;

import java.util.ArrayList;

public class HomeSearchHistoryAdapter extends BaseAdapter{
	
	private LayoutInflater mInflater;
	private ArrayList<String> historyArray;
	
	public HomeSearchHistoryAdapter(Context ctx, ArrayList<String> historyArray) {
		this.historyArray = historyArray;
		mInflater = LayoutInflater.from(ctx);
	}

	@Override
	public int getCount() {
		return historyArray.size();
	}

	@Override
	public Object getItem(int position) {
		return historyArray.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids do not identify entries.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		if(convertView == null) {
			convertView = mInflater.inflate(R.layout.home_adapter_seek_list_item, null);
			holder = new ViewHolder();
			holder.seek_history_tv = (TextView) convertView.findViewById(R.id.seek_history_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The text is set on every call, so a reused row shows the entry at its new position.
		holder.seek_history_tv.setText(historyArray.get(position));
		return convertView;
	}
		
	private class ViewHolder {
		public TextView seek_history_tv;
	}
	
}
