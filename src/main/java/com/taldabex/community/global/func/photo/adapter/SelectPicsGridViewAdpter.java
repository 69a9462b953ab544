/*
 * Backs a GridView of picture paths, marking which paths are in a selection list and letting taps
 * add or remove them up to maxNums. getView reuses rows through a ViewHolder and tags each image
 * view with its path. An asynchronous result from NativeImageLoader can then find its view in the
 * grid by that tag. Every toggle changes the list passed to the constructor, which is kept by
 * reference, and reports it through SelectedPicsChanged.
 */
package com.taldabex.community.global.func.photo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.framework.widget.view.CacheImageView;
import com.taldabex.image.deprecated.sdk.utils.NativeImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SelectPicsGridViewAdpter extends BaseAdapter {

	private Context mContext;
	private List<String> picList;
	private GridView mGridView;

	private List<String> selectedPicList;

	private LayoutInflater mInflater;
	/**
	 * Shared by every row: holds the size most recently measured by any image view and is passed
	 * to the loader as the target size. It stays (0, 0) until a first measure happens.
	 */
	private Point mPoint = new Point(0, 0);

	private SelectedPicsChanged selectedPicsChanged;

	private Integer maxNums;

	public SelectPicsGridViewAdpter(Context ctx, List<String> picList,
			List<String> selectedPicList, Integer maxNums, GridView mGridView, SelectedPicsChanged selectedPicsChanged) {
		this.picList = picList;
		this.selectedPicList = selectedPicList;
		// A null list is replaced so the click handler can call contains, add and remove without
		// null checks.
		if (this.selectedPicList == null) {
			this.selectedPicList = new ArrayList<>();
		}

		this.selectedPicsChanged = selectedPicsChanged;
		this.maxNums = maxNums;
		
		this.mGridView = mGridView;
		this.mInflater = LayoutInflater.from(ctx);
		this.mContext = ctx;
	}

	@Override
	public int getCount() {
		return picList == null ? 0 : picList.size();
	}

	@Override
	public Object getItem(int position) {
		return picList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.select_pictures_grid_item, null);
			holder = new ViewHolder();
			holder.container = convertView;
			holder.img = (CacheImageView) convertView.findViewById(R.id.img);
			holder.imgSelectedIcon = (ImageView) convertView
					.findViewById(R.id.img_selected);

			holder.img.setOnMeasureListener(new CacheImageView.OnMeasureListener() {

				@Override
				public void onMeasureSize(int width, int height) {
					mPoint.set(width, height);
				}
			});

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Recycled rows keep the previous row's icon state, so visibility is set on every bind.
		if (selectedPicList != null
				&& selectedPicList.contains(picList.get(position))) {
			holder.imgSelectedIcon.setVisibility(View.VISIBLE);
		} else {
			holder.imgSelectedIcon.setVisibility(View.GONE);
		}

		// The path tag lets the load callback locate this view later; if the row has since been
		// rebound to another path, findViewWithTag misses it and the stale bitmap is not shown.
		holder.img.setTag(picList.get(position));
		final ViewHolder clickHolder = holder;
		Bitmap bitmap = NativeImageLoader.getInstance().loadNativeImage(
				picList.get(position), mPoint,
				new NativeImageLoader.NativeImageCallBack() {

					@Override
					public void onImageLoader(Bitmap bitmap, String path) {
						ImageView mImageView = (ImageView) mGridView
								.findViewWithTag(path);
						if (bitmap != null && mImageView != null) {
							mImageView.setImageBitmap(bitmap);
						}
					}
				});

		// A bitmap returned right away is shown at once; otherwise the placeholder drawable stays
		// until the callback supplies one.
		if (bitmap != null) {
			holder.img.setImageBitmap(bitmap);
		} else {
			holder.img.setImageResource(R.drawable.photo_bg_selected_pic_border);
		}

		// The listener is re-set on each bind so it captures the current position rather than the
		// one the recycled row first showed.
		holder.container.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (selectedPicList.contains(picList.get(position))) {
					selectedPicList.remove(picList.get(position)); 
					clickHolder.imgSelectedIcon.setVisibility(View.GONE);
					selectedPicsChanged.onSelectedChange(selectedPicList);
				} else {
					// Removal is always allowed, but adding stops at the cap: with maxNums 9 and 9
					// selected, a tap on an unselected picture only shows a toast.
					if (selectedPicList.size() == maxNums){
						Toast.makeText(mContext, "最多选择 " + maxNums + " 张图片", Toast.LENGTH_SHORT).show();
					}else {
						selectedPicList.add(picList.get(position));
						clickHolder.imgSelectedIcon.setVisibility(View.VISIBLE);
						selectedPicsChanged.onSelectedChange(selectedPicList);
					}
				}
				
			}
		});
		return convertView;
	}

	private class ViewHolder {
		public CacheImageView img;
		public View container;
		public ImageView imgSelectedIcon;
	}
	
	/**
	 * Receives the adapter's own selection list instance after each change, not a copy.
	 */
	public interface SelectedPicsChanged {
		void onSelectedChange(List<String> selectedList);
	}

}
