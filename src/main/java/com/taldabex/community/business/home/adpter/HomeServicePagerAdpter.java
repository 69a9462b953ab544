/*
 * Pages the home services into grids of eight. Each page is a new MyGridView whose own
 * HomeServiceGridAdpter receives the page index and the list shared by all pages. Pages are
 * created in instantiateItem and removed from the container in destroyItem.
 */
package com.taldabex.community.business.home.adpter;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taldabex.community.R;
import com.taldabex.community.global.bean.ServiceBean;
import com.selvevio.uicomp.widget.noscrollview.MyGridView;

import java.util.List;

public class HomeServicePagerAdpter extends PagerAdapter {

	private List<ServiceBean> butlerList;
	private Context mContext;

	@Override
	public int getCount() {
		// The page count is ceil(size / 8), capped at three. For example, 20 services give 3
		// pages, 30 services also give 3, and an empty list gives 0.
		if (butlerList.size() % 8 == 0) {
			int pageSize = butlerList.size() / 8;
			return pageSize > 3 ? 3 : pageSize;
		} else {
			int pageSize = butlerList.size() / 8 + 1;
			return pageSize > 3 ? 3 : pageSize;
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object o) {
		// instantiateItem returns the grid view itself as the page key, so identity comparison is
		// enough.
		return view == o;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		MyGridView myGridView = (MyGridView) LayoutInflater.from(mContext).inflate(R.layout.gridview_viewpager_item,
				null);
		// The page index tells the grid adapter which slice of eight to show.
		HomeServiceGridAdpter homeServiceGridAdpter = new HomeServiceGridAdpter(mContext, butlerList, position);
		myGridView.setAdapter(homeServiceGridAdpter);
		container.addView(myGridView);
		return myGridView;
	}

	public HomeServicePagerAdpter(Context mContext, List<ServiceBean> butlerList) {
		this.butlerList = butlerList;
		this.mContext = mContext;
	}

}
