/*
 * Builds list rows for a history of pass records, each showing a formatted time, an optional
 * owner-and-device line and a location line. The base adapter holds the records in mList. getView
 * reuses rows through a holder stored in the view tag. It refills all three fields on every call,
 * so a recycled row does not keep stale text or visibility.
 */
package com.taldabex.community.mine.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.home.bean.MineThroughHistoryBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;
import com.selvevio.sdk.util.DateFormatter;

public class ThroughHistoryAdapter extends BaseAdapter<MineThroughHistoryBean> {

	private LayoutInflater inflater;

	public ThroughHistoryAdapter(Activity activity) {
		super(activity);
		inflater = LayoutInflater.from(activity);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ThroughHistoryHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.mine_adapter_bule_through_history_list_item, null);

			holder = new ThroughHistoryHolder();
			holder.timeView = convertView.findViewById(R.id.pass_time_tv);
			holder.deviceView = convertView.findViewById(R.id.device_name_tv);
			holder.locationView = convertView.findViewById(R.id.location_name_tv);

			convertView.setTag(holder);
		} else {
			holder = (ThroughHistoryHolder) convertView.getTag();
		}

		MineThroughHistoryBean throughHistoryBean = mList.get(position);
		holder.timeView.setText(DateFormatter.formatDateTime(throughHistoryBean.getCreateTime()));

		String lastStr;
		// TextUtils.isEmpty treats null and "" alike. With name "A" and device name "B" the line
		// reads "A的B"; with an empty device name it falls back to "A的手机".
		if (TextUtils.isEmpty(throughHistoryBean.getDeviceName())) {
			lastStr = "的手机";
		} else {
			lastStr = "的" + throughHistoryBean.getDeviceName();
		}
		// Visibility is set in both branches because the row may be recycled from one where the
		// line was shown or hidden. An empty name hides the line whatever the device name is.
		if (!TextUtils.isEmpty(throughHistoryBean.getName())) {
			holder.deviceView.setVisibility(View.VISIBLE);
			holder.deviceView.setText(throughHistoryBean.getName() + lastStr);
		} else {
			holder.deviceView.setVisibility(View.GONE);
		}

		// String concatenation turns a null location into the text "null" after the prefix.
		holder.locationView.setText("位置:" + throughHistoryBean.getGateLocation());

		return convertView;
	}

	private class ThroughHistoryHolder {

		public TextView timeView;

		public TextView deviceView;

		public TextView locationView;

	}

}
