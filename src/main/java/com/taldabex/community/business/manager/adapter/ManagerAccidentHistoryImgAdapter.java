/*
 * Adapts a list of image URL strings to grid cells, each a RoundImageView loaded through
 * ImageManager.displayImage. Tapping any cell opens the image preview with the whole list and the
 * tapped index, so the preview can page through the same images. The list is kept by reference and
 * must be an ArrayList, and the context must be an Activity, because the click handler casts both.
 */
package com.taldabex.community.business.manager.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.taldabex.community.R;
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.taldabex.community.global.func.widget.view.roundimage.RoundImageView;
import com.taldabex.image.deprecated.sdk.manager.ImageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 小区模块，事故提交列表item里嵌套的GridView adapter
 */
public class ManagerAccidentHistoryImgAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private List<String> imgList;
	
	
	public ManagerAccidentHistoryImgAdapter(Context ctx, List<String> imgList) {
		mContext = ctx;
		this.imgList = imgList;
		mInflater = LayoutInflater.from(ctx);	
	}
	
	@Override
	public int getCount() {
		return imgList.size();
	}

	@Override
	public Object getItem(int position) {
		return imgList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so row ids cannot tell cells apart.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A recycled cell keeps its holder in the view tag, so inflation and lookup run only for
		// new cells.
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.manager_adapter_accident_img_item, null);
			
			holder = new ViewHolder();
			holder.accidentPic = (RoundImageView)convertView.findViewById(R.id.accident_pic);
			
			convertView.setTag(holder);

		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		ImageManager.displayImage(mContext, imgList.get(position), holder.accidentPic);
		
		// The listener is set again on every bind so that a recycled cell captures the current
		// position, not the one it was first built for.
		holder.accidentPic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//跳转到图片查看界面
				PageHelper.start2ImagePreviewActivity((Activity)mContext, (ArrayList<String>)imgList, position);
			}
		});
		
		return convertView;
	}
	
	
	public static class ViewHolder{
		public RoundImageView accidentPic;
	}

}
