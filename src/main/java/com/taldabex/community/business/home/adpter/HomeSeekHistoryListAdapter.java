/*
 * Shows search history entries from a CharSequence array as text rows, reusing inflated rows
 * through a ViewHolder kept in the view tag. A null array counts as empty. getItem and getView
 * index the array directly and rely on being asked only for positions below getCount.
 */
package com.taldabex.community.business.home.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldabex.community.R;

public class HomeSeekHistoryListAdapter extends BaseAdapter{
	
	private CharSequence[] historyStr;
	private LayoutInflater mInflater;
	private Context mContext;
	
	public HomeSeekHistoryListAdapter(Context ctx, CharSequence[] historyStr) {
		this.historyStr = historyStr;
		mContext = ctx;
		mInflater = LayoutInflater.from(ctx);
	}

	@Override
	public int getCount() {
		// A null array yields 0 rows; otherwise there is one row per element, including null
		// elements.
		return historyStr == null ? 0 : historyStr.length;
	}

	@Override
	public Object getItem(int position) {
		return historyStr[position];
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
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
		// Set on every call, so a reused row shows the entry at its current position.
		holder.seek_history_tv.setText(historyStr[position]);
		return convertView;
	}
	
	private class ViewHolder {
		public TextView seek_history_tv;
	}
	
}
