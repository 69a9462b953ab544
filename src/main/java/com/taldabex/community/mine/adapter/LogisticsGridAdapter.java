/*
 * Feeds a grid with one rounded image cell per URL in the list it was given, loading each URL
 * through the image loader; an item's id is its position.
 */
package com.taldabex.community.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.taldabex.community.R;
import com.taldabex.image.loader.ImageLoader;
import com.taldabex.image.widget.rounded.RoundedImageView;

import java.util.List;

public class LogisticsGridAdapter extends BaseAdapter {
	private  Context context;
	private List<String> imageUrls;

	public  LogisticsGridAdapter(Context context,
			List<String> sub) {
		this.context = context;
		// The caller's list is kept by reference, and every count and lookup reads from it.
		this.imageUrls = sub;
	}

	@Override
	public int getCount() {
		return imageUrls.size();
	}

	@Override
	public Object getItem(int position) {
		return imageUrls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public static class ViewHolder {
		private RoundedImageView image;
	}

	@Override
	public View getView(final int position, View convertView,
			ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context)
					.inflate(R.layout.mine_adapter_order_logistics_griditem, parent, false);
			holder.image = (RoundedImageView) convertView
					.findViewById(R.id.logistics_grid_image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Loaded on every bind, so a recycled cell swaps its old picture for this position's URL.
		ImageLoader.loadDefaultImage(context, imageUrls.get(position), holder.image);

		return convertView;
	}

}
