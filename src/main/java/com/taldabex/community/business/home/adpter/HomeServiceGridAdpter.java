/*
 * Fills one page of the home service pager with up to eight cells, taken from the full shared
 * service list by the page index given at construction. A cell at position p on page n maps to
 * list index n * 8 + p. When the list holds more than 24 services, index 23 becomes a "更多" cell,
 * which is the last cell of the third page. Tapping it opens the more-services screen with the
 * whole list. Every other cell shows a service icon and name; tapping it runs that service's
 * action and logs an analytics event with the service name.
 */
package com.taldabex.community.business.home.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.global.func.utils.ImageLoaderUtils;
import com.taldabex.community.global.bean.ServiceBean;
import com.taldabex.community.global.utils.PageCtrl;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class HomeServiceGridAdpter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<ServiceBean> butlerList;
	private Context mContext;
	/**
	 * Zero-based page index; it fixes which slice of butlerList this adapter shows.
	 */
	private final int viewPagerPosition;

	@Override
	public int getCount() {
		// A page holds eight cells, and the page count is ceil(size / 8). Pages before the last
		// show 8 cells, and the last page shows the rest. With 20 services there are 3 pages:
		// pages 0 and 1 return 8, and page 2 returns 20 - 16 = 4. With fewer than 8 services, the
		// whole size is returned on page 0.
		if (butlerList != null && butlerList.size() != 0) {
			int totalSize = butlerList.size();
			int pageSize = 0;
			if (butlerList.size() % 8 == 0) {
				pageSize = butlerList.size() / 8;
			} else {
				pageSize = butlerList.size() / 8 + 1;
			}
			if (viewPagerPosition + 1 < pageSize) {
				return 8;
			} else {
				if (totalSize >= 8) {
					totalSize -= (viewPagerPosition * 8);
				}
				return totalSize;
			}

		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return butlerList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.home_adapter_service_grid_item, null);
			viewHolder = new ViewHolder();
			viewHolder.item = (RelativeLayout) convertView.findViewById(R.id.item);
			viewHolder.img = (ImageView) convertView.findViewById(R.id.item_icon);
			viewHolder.title = (TextView) convertView.findViewById(R.id.item_title);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Turns the position on this page into an index into the full list; for example, page 2,
		// position 7 gives 23.
		final int tempPosition = viewPagerPosition * 8 + position;
		// With 25 services, page 2 still returns 8 cells, so index 23 is the "more" cell and
		// services 23 and 24 are reached only through the more-services screen. With exactly 24
		// services, index 23 shows a normal service.
		if (tempPosition == 23 && butlerList.size() > 24) {
			viewHolder.img.setImageResource(R.drawable.home_icon_service_more);
			viewHolder.title.setText("更多");
		} else {
			ImageLoaderUtils.displayImage(butlerList.get(tempPosition).getImageUrl(), viewHolder.img, ImageLoaderUtils
					.getDefaultImageOptions());
			viewHolder.title.setText(butlerList.get(tempPosition).getName());
		}

		// The listener is set again on every bind, so a recycled cell acts on its current
		// tempPosition.
		viewHolder.item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (tempPosition == 23 && butlerList.size() > 24) {
					PageCtrl.start2HomeMoreServiceActivity(mContext, butlerList);
				} else {
					PageCtrl.butlerTabAction(mContext, butlerList.get(tempPosition));
					MobclickAgent.onEvent(mContext, "event_appmain_type", butlerList.get(tempPosition).getName());
				}
			}
		});
		return convertView;
	}

	public HomeServiceGridAdpter(Context mContext, List<ServiceBean> butlerList, int viewPagerPosition) {
		this.butlerList = butlerList;
		this.mContext = mContext;
		this.viewPagerPosition = viewPagerPosition;
		mInflater = LayoutInflater.from(mContext);
	}

	private class ViewHolder {
		public RelativeLayout item;
		public ImageView img;
		public TextView title;
	}
}
