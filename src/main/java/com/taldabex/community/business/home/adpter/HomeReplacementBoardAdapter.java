/*
 * Binds a list of replacement posts to grid cells, each showing a feed image, the poster's avatar,
 * content text, community name and an interval text. getView inflates a cell once, keeps its five
 * child views in a ViewHolder stored as the view tag, and reuses them later. setReplacementList
 * swaps in a whole new list and asks the hosting view to redraw.
 */
package com.taldabex.community.business.home.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.taldabex.community.R;
import com.taldabex.community.business.home.bean.HomeReplacementListBean;
import com.taldabex.community.global.func.utils.ImageLoaderUtils;
import com.selvevio.uicomp.widget.imageview.CircleImageView;
import com.selvevio.uicomp.widget.imageview.rounded.RoundedImageView;

import java.util.List;

public class HomeReplacementBoardAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<HomeReplacementListBean> replacementList;

	/**
	 * Caches the child views of one cell, so findViewById runs only when a cell is first inflated
	 * and not on each reuse.
	 */
	public static class ViewHolder {
		public TextView replacementItemTitleTv;
		public CircleImageView replacementItemAvatorImage;
		public RoundedImageView replacementItemImage;
		public TextView replacementItemLocationTv;
		public TextView replacementItemTimeTv;

	}

	public HomeReplacementBoardAdapter(Context ctx, List<HomeReplacementListBean> replacementList) {
		this.replacementList = replacementList;
		mInflater = LayoutInflater.from(ctx);
	}

	@Override
	public int getCount() {
		// The list is read directly, so it must not be null when the hosting view asks for the
		// count.
		return replacementList.size();
	}

	@Override
	public Object getItem(int position) {
		return replacementList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.home_adapter_replacement_grid_view_item, null);
			holder = new ViewHolder();
			holder.replacementItemImage = (RoundedImageView) convertView.findViewById(R.id.replacement_item_image);
			holder.replacementItemTitleTv = (TextView) convertView.findViewById(R.id.replacement_item_title_tv);
			holder.replacementItemAvatorImage = (CircleImageView) convertView.findViewById(R.id.replacement_item_avator_image);
			holder.replacementItemLocationTv = (TextView) convertView.findViewById(R.id.replacement_item_location_tv);
			holder.replacementItemTimeTv = (TextView) convertView.findViewById(R.id.replacement_item_time_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HomeReplacementListBean homeReplacementBean = replacementList.get(position);
		
        // Both images are loaded through the shared ImageLoader on every bind, the feed picture
        // with the default options and the avatar with a separate option set, so a reused cell
        // receives the new item's images.
        ImageLoader.getInstance().displayImage(
        		homeReplacementBean.getFeedImage(), holder.replacementItemImage, ImageLoaderUtils.getDefaultImageOptions());
        ImageLoader.getInstance().displayImage(
        		homeReplacementBean.getUserHeadImageUrl(), holder.replacementItemAvatorImage, ImageLoaderUtils.getElephantImageOptions());
        holder.replacementItemTitleTv.setText(homeReplacementBean.getFeedContent());
        holder.replacementItemLocationTv.setText(homeReplacementBean.getCommunityName());
        holder.replacementItemTimeTv.setText(homeReplacementBean.getInterval());
		return convertView;
	}

	public void setReplacementList(List<HomeReplacementListBean> replacementList) {
		this.replacementList = replacementList;
		// notifyDataSetChanged makes the hosting view call getCount and getView again against the
		// new list; replacing the field alone would not refresh what is on screen.
		this.notifyDataSetChanged();
	}
	
	
}
