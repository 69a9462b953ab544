/*
 * Lists identity choices and highlights the row whose position equals defaultIdentity. Every other
 * row gets the plain style. The highlighted index is set once in the constructor and can be
 * changed later with setDefaultIdentity.
 */
package com.taldabex.community.business.mine.watch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.watch.bean.WatchIdentityBean;

import java.util.List;

/**
 * 设置身份Adpater
 */
public class QDWatchIdentityAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<WatchIdentityBean> identityData;
	/**
	 * Compared with row positions, not with any field of the bean. A value outside 0 to count-1
	 * leaves every row plain.
	 */
	private int defaultIdentity;

	public QDWatchIdentityAdapter(Context context, int defaultIdentity,
			List<WatchIdentityBean> identityData) {
		super();
		this.context = context;
		this.identityData = identityData;
		this.defaultIdentity = defaultIdentity;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return identityData.size();
	}

	@Override
	public Object getItem(int position) {
		return identityData.get(position);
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
			// Inflating with the parent and false keeps the root's layout parameters without
			// attaching the view twice.
			convertView = inflater.inflate(R.layout.watch_adapter_identity,
					parent, false);
			holder.identityText = (TextView) convertView
					.findViewById(R.id.watch_identity_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		WatchIdentityBean watchIdentityBean = identityData
				.get(position);
		holder.identityText.setText(watchIdentityBean.getRemark());

		// Both branches set the style and the background. A recycled view could otherwise keep an
		// earlier row's highlight.
		if (defaultIdentity == position) {
			holder.identityText.setTextAppearance(context, R.style.text_f30c1);
			holder.identityText.setBackgroundResource(R.drawable.shape_c2c1_5);
		} else {
			holder.identityText.setTextAppearance(context, R.style.text_f30c3);
			holder.identityText.setBackgroundResource(R.drawable.shape_c2c3_5);
		}

		return convertView;
	}

	/**
	 * Only stores the index. The rows change only after the list is redrawn, for example after
	 * notifyDataSetChanged, which this setter does not call.
	 */
	public void setDefaultIdentity(int position) {
		this.defaultIdentity = position;
	}
	public static class ViewHolder{
		TextView identityText;
	}
}
