/*
 * Drives a pinned-header list of projects in which the indices in sectionPositions are drawn as
 * section rows, sharing the project list with ordinary rows. Each position gets one of two row
 * layouts depending on whether it is a section, and section rows are disabled. While scrolling,
 * onScroll asks a PinnedHeaderListView to reconfigure its header for the first visible item, and
 * bindHeaderView fills the header with a project name. Filtering is handed to a filter class of
 * the hosting project activity.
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
import com.taldabex.community.business.baseinfo.brick.activity.BrickSelectProjectActivity;
import com.taldabex.community.business.baseinfo.brick.bean.BrickProjectBean;
import com.taldabex.community.global.func.widget.filterlist.PinnedHeaderAdapter;
import com.taldabex.community.global.func.widget.filterlist.PinnedHeaderListView;

import java.util.ArrayList;

/**
 *
 * 类描述：选择项目适配器
 */
public class BrickProjectSectionAdapter extends BaseAdapter implements AbsListView.OnScrollListener, PinnedHeaderAdapter, Filterable {
	private static final int TYPE_NORMAL = 0;
	private static final int TYPE_SECTION = 1;
	private static final int TYPE_HEADER = 2;

	public static class ViewHolder2 {
		public TextView titleView;
	}

	ArrayList<BrickProjectBean> projects;
	LayoutInflater inflater;
	/**
	 * This one list decides view type, enabled state and the next-section lookup.
	 */
	ArrayList<Integer> sectionPositions;
	int currentSection = 0;
	Context context;
	int pinnedPosition = 0;

	public BrickProjectSectionAdapter(Context context, ArrayList<BrickProjectBean> data, ArrayList<Integer> sectionPositions) {
		this.context = context;
		this.projects = data;
		this.sectionPositions = sectionPositions;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public void bindHeaderView(View headerView, int position) {
		TextView headerTextView = (TextView) headerView;
		// Stores the resolved index in pinnedPosition before reading the name, so the field holds
		// the last header drawn.
		pinnedPosition = getPositionOfItem(position);
		headerTextView.setText(projects.get(pinnedPosition).getName());
	}

	/**
	 * indexOf matches by equals and returns the first match: if positions 2 and 7 hold equal
	 * beans, passing 7 gives 2.
	 */
	public int getPositionOfItem(int position) {
		BrickProjectBean project = projects.get(position);
		return projects.indexOf(project);
	}

	/**
	 * With sections [2, 6]: 2 gives 6; 6 gives 6, as there is no later section; a non-section such
	 * as 3 has index -1 and gives 2. With an empty list, get(-1) throws.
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
		return projects.size();
	}

	@Override
	public Filter getFilter() {
		return ((BrickSelectProjectActivity) context).new ProjectFilter();
	}

	@Override
	public Object getItem(int position) {
		return projects.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Equal beans give equal hash codes and so share an id.
		return projects.get(position).hashCode();
	}

	@Override
	public int getItemViewType(int position) {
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
			// The type matters only on first inflation; reuse relies on the list passing back a
			// view of the same type, which a view type count of 2 allows.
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
		// Section rows also show the name of the project bean at their position.
		holder.titleView.setText(projects.get(position).getName().toString());
		return view;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return !sectionPositions.contains(position);
	}

	@Override
	public int getPinnedHeaderState(int position) {
		int realPosition = position - 1;
		return 0;

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Other AbsListView subclasses get no header handling.
		if (view instanceof PinnedHeaderListView) {
			((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

}
