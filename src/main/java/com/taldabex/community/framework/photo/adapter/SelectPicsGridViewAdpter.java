/*
 * Grid adapter that shows local image paths, each cell with a thumbnail and a selection mark, and
 * lets the user toggle selection by tapping. The selected paths live in one list shared by all
 * cells. Each change is pushed to the SelectedPicsChanged callback with that same list, and adds
 * stop once its size equals maxNums. Thumbnails come from NativeImageLoader at the size last
 * measured for a cell image. Late results are routed back by finding the view tagged with the
 * image path inside the grid.
 */
package com.taldabex.community.framework.photo.adapter;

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
import com.selvevio.sdk.utils.NativeImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：多图选择 GridViewAdpter
 */
public class SelectPicsGridViewAdpter extends BaseAdapter {
	private List<String> picList;
	private List<String> selectedPicList;
	private LayoutInflater mInflater;
	private Context mContext;
	private SelectedPicsChanged selectedPicsChanged;
	private Integer maxNums;//最多可选图片数
	private GridView mGridView;
	/**
	 * Shared by every cell: each measure pass overwrites it, so loads use the most recent cell
	 * size, and it stays 0 x 0 until the first measure.
	 */
	private Point mPoint = new Point(0, 0);//用来封装ImageView的宽和高的对象
	
	public SelectPicsGridViewAdpter(Context ctx,
			List<String> picList, List<String> selectedPicList,Integer maxNums,GridView mGridView,SelectedPicsChanged changed) {
		
		this.picList = picList;
		this.selectedPicList = selectedPicList;
		// A null selection becomes a fresh empty list, so later contains, add and remove calls
		// need no null checks; the callback then reports this new list.
		if(this.selectedPicList==null){
			this.selectedPicList = new ArrayList<>();
		}
		this.selectedPicsChanged = changed;
		this.maxNums = maxNums;
		this.mGridView = mGridView;
		
		mInflater = LayoutInflater.from(ctx);
		mContext = ctx;
	}

	@Override
	public int getCount() {
		return picList ==null?0:picList.size();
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
	public View getView(final int position, View convertView, ViewGroup group) {

		final ViewHolder holder;
		if (convertView == null) {
			
			convertView = mInflater.inflate(R.layout.select_pictures_grid_item, null);
			
			holder = new ViewHolder();
			holder.container = convertView;
			holder.img = (CacheImageView) convertView.findViewById(R.id.img);
			holder.imgSelectedIcon = (ImageView) convertView.findViewById(R.id.img_selected); 
			
			holder.img.setOnMeasureListener(new CacheImageView.OnMeasureListener() {
				@Override
				public void onMeasureSize(int width, int height) {
					mPoint.set(width, height);
				}
			});
			
			convertView.setTag(holder);
		}else{
			
			holder = (ViewHolder) convertView.getTag();
			
		}
		
		if(selectedPicList != null && selectedPicList.contains(picList.get(position))){
			holder.imgSelectedIcon.setVisibility(View.VISIBLE);
		}else{
			holder.imgSelectedIcon.setVisibility(View.GONE);
		}

		// Tagging the image with its path lets the async callback find this cell; once the cell is
		// recycled its tag becomes the new path, so an earlier load finds no view and is dropped.
		holder.img.setTag(picList.get(position));
		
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
		
		if(bitmap != null){
			holder.img.setImageBitmap(bitmap);
		}else{
			// When the loader returns nothing right away, this border drawable shows until the
			// callback delivers a bitmap.
			holder.img.setImageResource(R.drawable.photo_bg_selected_pic_border);
		}

		holder.container.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(selectedPicList.contains(picList.get(position))){
					selectedPicList.remove(picList.get(position));
					holder.imgSelectedIcon.setVisibility(View.GONE);
					selectedPicsChanged.onSelectedChange(selectedPicList);
				}else{
					// Example: with maxNums 9 and 9 paths chosen, a tap on an unselected cell only
					// shows a toast; deselecting one first makes room again.
					if(selectedPicList.size() == maxNums){
						Toast.makeText(mContext, "最多选择 "+maxNums+" 张图片", Toast.LENGTH_SHORT).show();
					}else{
						selectedPicList.add(picList.get(position));
						holder.imgSelectedIcon.setVisibility(View.VISIBLE);
						selectedPicsChanged.onSelectedChange(selectedPicList);
					}
				}
			}
		});

		return convertView;
	}

	private class ViewHolder {
		public View container;
		public CacheImageView img;
		public ImageView imgSelectedIcon;
	}
	
	public interface SelectedPicsChanged{
		void onSelectedChange(List<String> seletedPicList);
	}
}
