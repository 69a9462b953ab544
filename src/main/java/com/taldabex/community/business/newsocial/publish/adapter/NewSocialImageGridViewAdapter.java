/*
 * Backs the photo grid of the post editor. It holds at most six cells, built from a list of local
 * file paths. With fewer than six photos, cell 0 is an "add photo" tile and the photos follow it.
 * With six or more, only photos are shown and the add tile goes away. Clicks on a photo or its
 * delete badge are reported through ItemClickListener, using the cell position.
 */
package com.taldabex.community.business.newsocial.publish.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.taldabex.community.R;
import com.taldabex.image.deprecated.sdk.manager.ImageManager;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

/**
 * 邻里圈发帖-发布图片显示的gridview的adapter
 *
 */
public class NewSocialImageGridViewAdapter extends BaseAdapter<String> {

	private ViewHolder holder;
	/**
	 * Optional: both click handlers check it for null, so taps are ignored without one.
	 */
	private ItemClickListener itemClickListener;
	
	public NewSocialImageGridViewAdapter(Context context, List<String> imageList, ItemClickListener itemClickListener) {
		super(context, imageList);
		this.itemClickListener=itemClickListener;
	}

	/**
	 * Positions given to both callbacks are grid cell positions. While the add tile is shown, cell
	 * p holds image p-1.
	 */
	public interface ItemClickListener{
		
		public void onDeletClick(int position);
		
		public void onImgClick(int position);
	}

	@Override
	public int getCount() {
		// Null or empty list gives 1, just the add tile. Otherwise, e.g., 3 photos give 4 cells
		// and 8 photos give 6.
		int length=1;
		if(mList != null && mList.size() > 0){
			if(mList.size() >= 6){
				length=6;
			}else{
				length=mList.size() + 1;
			}
		}
		
		return length;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder=new ViewHolder();
			convertView=mInflater.inflate(R.layout.new_social_img_gridview_item, null);
			holder.ivPic=(ImageView) convertView.findViewById(R.id.iv_image);
			holder.ivDel=(ImageView) convertView.findViewById(R.id.iv_del);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		
		// At six or more, cells map straight to list indexes 0 to 5, and any further entries are
		// not shown.
		if(mList != null  && mList.size() >= 6){
			String pic=mList.get(position);
			String tempPic="file://"+pic;
			ImageManager.displayImage(mContext, tempPic,holder.ivPic);
			
			holder.ivDel.setVisibility(View.VISIBLE);
		} else if(position == 0){
			holder.ivPic.setImageResource(R.drawable.new_social_icon_add_photo);
			holder.ivDel.setVisibility(View.GONE);
		}else{
			// Shifted by one because cell 0 is the add tile, e.g. cell 2 shows mList.get(1).
			String pic=mList.get(position - 1);
			String tempPic="file://"+pic;
			ImageManager.displayImage(mContext, tempPic,holder.ivPic);
			
			holder.ivDel.setVisibility(View.VISIBLE);
		}

		// Listeners are set again on every bind so the captured position matches the cell the view
		// now shows.
		holder.ivPic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(itemClickListener != null){
					itemClickListener.onImgClick(position);
				}
				
			}
		});
		
		holder.ivDel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(itemClickListener != null){
					itemClickListener.onDeletClick(position);
				}
				
			}
		});
		return convertView;
	}
	

	public static class ViewHolder{
		
		ImageView ivPic;
		ImageView ivDel;
	}
	

}
