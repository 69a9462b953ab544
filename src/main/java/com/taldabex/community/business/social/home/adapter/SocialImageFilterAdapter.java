/*
 * Shows one row per image filter, each previewing the same image through that filter above the
 * filter's name, and highlights the chosen filter. The constructor builds a list of ten named
 * filters with the first one selected. getView applies a filter to a row's GPUImageView.
 * changeStatus moves the selection, which appears once rows are bound again.
 */
package com.taldabex.community.business.social.home.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.co.zaldador.android.gpuimage.GPUImageFilter;
import com.co.zaldador.android.gpuimage.GPUImageView;
import com.taldabex.community.R;
import com.taldabex.community.global.utils.GPUImageFilterTools;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 图片滤镜适配器
 */
public class SocialImageFilterAdapter extends BaseAdapter {
	/**
	 * Because the field is static, each new adapter replaces the filter list that every instance,
	 * and any other code reading this field, sees.
	 */
	public static GPUImageFilterTools.FilterList filterArray;
	 private Uri mImageUri;

	private LayoutInflater inflater;
	private Context mContext;

	private List<Integer> positionList;
	
	public SocialImageFilterAdapter(Context mContext, Uri mImageUri) {
		this.mImageUri = mImageUri;
		this.mContext = mContext;
		positionList = new ArrayList<Integer>();
		inflater = LayoutInflater.from(mContext);
		
		filterArray = new GPUImageFilterTools.FilterList();
		// The boolean marks the initial selection; only this first entry starts selected.
		filterArray.addFilter("原色", GPUImageFilterTools.FilterType.PIXELATION, true);
		filterArray.addFilter("70年代", GPUImageFilterTools.FilterType.SEPIA, false);
		filterArray.addFilter("苦涩回忆", GPUImageFilterTools.FilterType.CONTRAST, false);
		filterArray.addFilter("昔日从来", GPUImageFilterTools.FilterType.GRAYSCALE, false);
		filterArray.addFilter("浮华年代", GPUImageFilterTools.FilterType.LOOKUP_AMATORKA, false);
		filterArray.addFilter("南部风情", GPUImageFilterTools.FilterType.MONOCHROME, false);
		filterArray.addFilter("风化年华", GPUImageFilterTools.FilterType.SHARPEN, false);
		filterArray.addFilter("阳光海滩", GPUImageFilterTools.FilterType.EXPOSURE, false);
		filterArray.addFilter("泾渭分明", GPUImageFilterTools.FilterType.DILATION, false);
		filterArray.addFilter("复古之风", GPUImageFilterTools.FilterType.VIGNETTE, false);
	}
	
	@Override
	public int getCount() {
		return filterArray.filters.size();
	}

	@Override
	public Object getItem(int position) {
		if(position < filterArray.filters.size()){
			// Each call builds a new filter object for the stored type, so repeated calls do not
			// share one instance. Positions past the end give null.
			return GPUImageFilterTools.createFilterForType(mContext, filterArray.filters.get(position));
		}else{
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class GalleryInfo {
		public int drawable;
		public String title;
		public boolean isSelect;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.gallery_filter_item, null);
			holder = new ViewHolder();
			holder.effectTitle = (TextView) convertView.findViewById(R.id.effectTitle);
			holder.effectDrawable = (GPUImageView) convertView.findViewById(R.id.effectDrawable);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Image, filter and title are applied only when the row view does not already show this
		// position. Later binds of that position to the same row only update the selection background.
		if(holder.boundPosition != position){//每个行视图对同一滤镜只回调一次缩略图
			holder.effectDrawable.setImage(mImageUri);//设置需要处理的缩略图
			holder.boundPosition = position;
			if(!positionList.contains(position)) positionList.add(position);
			holder.effectDrawable.setFilter((GPUImageFilter)getItem(position));//处理缩略图
			holder.effectDrawable.requestRender();
			holder.effectTitle.setText(filterArray.names.get(position));
			if(filterArray.selects.get(position)){
				holder.effectDrawable.setBackgroundResource(R.drawable.social_img_filter_gallery_selected);
			}else{
				holder.effectDrawable.setBackgroundDrawable(null);
			}
		}else{
			if(filterArray.selects.get(position)){
				holder.effectDrawable.setBackgroundResource(R.drawable.social_img_filter_gallery_selected);
			}else{
				holder.effectDrawable.setBackgroundDrawable(null);
			}
		}
		return convertView;
	}

	private class ViewHolder {
		GPUImageView effectDrawable;
		TextView effectTitle;
		/**
		 * -1 matches no position, so the first bind of a freshly inflated row always takes the
		 * full path.
		 */
		int boundPosition = -1;
	}
	
	public void changeStatus(int select){
		// Clearing every flag before setting the chosen one keeps exactly one filter selected.
		for(int i = 0;i<filterArray.filters.size();i++){
			filterArray.selects.set(i, false);
		}
		filterArray.selects.set(select, true);
	}
}
