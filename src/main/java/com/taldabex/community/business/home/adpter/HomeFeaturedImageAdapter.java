/*
 * Shows a list of ImageBean as image-only cells, loading each item's URL through ImageLoaderUtils
 * into a RoundedImageView. Cells are inflated once and reused through a ViewHolder tag. The list
 * is kept by reference and has no setter, so updates need an external notifyDataSetChanged.
 */
package com.taldabex.community.business.home.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.taldabex.community.R;
import com.taldabex.community.business.home.bean.ImageBean;
import com.taldabex.community.global.func.utils.ImageLoaderUtils;
import com.selvevio.uicomp.widget.imageview.rounded.RoundedImageView;

import java.util.List;

public class HomeFeaturedImageAdapter extends BaseAdapter {

	private List<ImageBean> imgs;
	private LayoutInflater mInflater;

	public HomeFeaturedImageAdapter(Context ctx,List<ImageBean> imgs) {
		super();
		this.imgs = imgs;
		mInflater = LayoutInflater.from(ctx);
	}

	@Override
	public int getCount() {
		// The list must be non-null; its size is the cell count.
		return imgs.size();
	}

	@Override
	public Object getItem(int position) {
		return imgs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.home_adapter_featured_goods_image_item, null);
			holder = new ViewHolder();
			holder.recommendItemImage = (RoundedImageView) convertView.findViewById(R.id.recommend_item_image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		ImageBean imageBean = imgs.get(position);
		// Runs on every bind, not only at inflation, so a reused cell is given the image for its
		// new position.
		ImageLoaderUtils.displayImage(imageBean.getImageUrl(), holder.recommendItemImage);
		return convertView;
	}

	private class ViewHolder {
		public RoundedImageView recommendItemImage;
	}
}
