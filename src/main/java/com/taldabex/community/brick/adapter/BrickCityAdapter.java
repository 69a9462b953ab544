/*
 * Drives a pinned-header list of cities in which the indices in sectionPositions are drawn as
 * section rows, sharing the city list with ordinary rows. Each position gets one of two row
 * layouts depending on whether it is a section, and section rows are disabled. While scrolling,
 * onScroll asks a PinnedHeaderListView to reconfigure its header for the first visible item, and
 * bindHeaderView fills the header with a city name. Filtering is handed to a filter class of the
 * hosting city activity.
 */
package com.taldabex.community.brick.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.brick.activity.BrickSelectCityActivity;
import com.taldabex.community.business.baseinfo.brick.bean.BrickCityBean;
import com.taldabex.community.global.func.widget.filterlist.PinnedHeaderAdapter;
import com.taldabex.community.global.func.widget.filterlist.PinnedHeaderListView;

import java.util.ArrayList;

/**
 *
 * 类描述：选择城市适配器
 */
public class BrickCityAdapter extends BaseAdapter implements AbsListView.OnScrollListener, PinnedHeaderAdapter, Filterable {
	private static final int TYPE_NORMAL = 0;
	private static final int TYPE_SECTION = 1;
	private static final int TYPE_HEADER = 2;
	public static class ViewHolder2 {
		public TextView titleView;
	}

	ArrayList<BrickCityBean> cities;
	LayoutInflater inflater;
	/**
	 * This one list decides view type, enabled state and the next-section lookup, so all three
	 * stay consistent.
	 */
	ArrayList<Integer> sectionPositions;
	int currentSection = 0;
	Context context;
	int pinnedPosition = 0;

	public BrickCityAdapter(Context context, ArrayList<BrickCityBean> data, ArrayList<Integer> sectionPositions) {
		this.context = context;
		this.cities = data;
		this.sectionPositions = sectionPositions;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public void bindHeaderView(View headerView, int position) {
		TextView headerTextView = (TextView) headerView;
		pinnedPosition = getPositionOfItem(position);
		headerTextView.setText(cities.get(pinnedPosition).getName());
	}

	/**
	 * indexOf matches by equals and returns the first match: if positions 3 and 5 hold equal
	 * beans, passing 5 gives 3.
	 */
	public int getPositionOfItem(int position) {
		BrickCityBean city = cities.get(position);
		return cities.indexOf(city);
	}

	/**
	 * With sections [0, 4, 9]: 4 gives 9; 9 gives 9, as there is no later section; a non-section
	 * such as 5 has index -1 and so gives 0.
	 */
	public int getNextSectionPosition(int currentSection) {
		int index = sectionPositions.indexOf(currentSection);
		if (index + 1 < sectionPositions.size()) {
			return sectionPositions.get(index + 1);
		} else {
			return sectionPositions.get(index);
		}
	}

	@Override
	public int getCount() {
		return cities.size();
	}

	@Override
	public Filter getFilter() {
		return ((BrickSelectCityActivity)context).new CityFilter();
	}

	@Override
	public Object getItem(int position) {
		return cities.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Equal beans give equal hash codes and so share an id.
		return cities.get(position).hashCode();
	}

	@Override
	public int getItemViewType(int position) {
		// contains scans the whole list, so each call costs time linear in the number of sections.
		return sectionPositions.contains(position) ? TYPE_SECTION : TYPE_NORMAL;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder2 holder = null;
		if (view == null) {
			holder = new ViewHolder2();
			switch (getItemViewType(position)) {
			case TYPE_NORMAL:
				view = inflater.inflate(R.layout.row_view, null);
				break;
			case TYPE_SECTION:
				view = inflater.inflate(R.layout.section_row_view, null);
				break;
			}
			holder.titleView = (TextView) view.findViewById(R.id.row_title);
			view.setTag(holder);
		} else {
			holder = (ViewHolder2) view.getTag();
		}
		holder.titleView.setText(cities.get(position).getName().toString());
		return view;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		// Paired with areAllItemsEnabled returning false, this makes the list ask per position and
		// keeps section rows unclickable.
		return !sectionPositions.contains(position);
	}

	@Override
	public int getPinnedHeaderState(int position) {
		int realPosition = position - 1;
		return 0;

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (view instanceof PinnedHeaderListView) {
			((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

}
