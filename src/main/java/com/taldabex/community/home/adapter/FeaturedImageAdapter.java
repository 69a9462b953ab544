/*
 * Feeds an AdapterView with a fixed list of images given at construction, showing each one in a
 * rounded image view. It reuses row views through a holder kept in the view's tag, and it uses one
 * drawable as both the loading placeholder and the error image.
 */
package com.taldabex.community.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.taldabex.community.R;
import com.taldabex.community.business.home.bean.ImageBean;
import com.taldabex.image.loader.ImageLoader;
import com.taldabex.image.widget.rounded.RoundedImageView;

import java.util.List;

public class FeaturedImageAdapter extends BaseAdapter {

	private Context context;
	private List<ImageBean> images;
	private LayoutInflater inflater;

	public FeaturedImageAdapter(Context context,List<ImageBean> images) {
		this.images = images;
		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public int getCount() {
		// The list passed to the constructor must not be null, since its size is read directly.
		return images.size();
	}

	@Override
	public Object getItem(int position) {
		return images.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FeaturedImageHolder mHolder;
		// A new row is inflated and its holder stored in the tag only when there is no view to
		// reuse, so findViewById runs once for each row view rather than on every call.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.home_adapter_featured_goods_image_item, null);
			mHolder = new FeaturedImageHolder();
			mHolder.image = (RoundedImageView) convertView.findViewById(R.id.recommend_item_image);
			convertView.setTag(mHolder);
		} else {
			mHolder = (FeaturedImageHolder) convertView.getTag();
		}
		// Passing the same drawable twice means a failed load looks the same as one still in
		// progress.
		ImageLoader.loadWithPlaceholderAndError(context, images.get(position).getImageUrl(), mHolder.image, R.drawable.common_img_imageloder_default, R.drawable.common_img_imageloder_default);
		return convertView;
	}

	private class FeaturedImageHolder {
		public RoundedImageView image;
	}

}
