/*
 * Renders grid cells of title, image and an optional description for a framework BaseAdapter,
 * which supplies the item list mList and the context mContext used here. Cell views are reused
 * through a holder kept in each view's tag.
 */
package com.taldabex.community.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.home.bean.HomeImgListBean;
import com.taldabex.image.loader.ImageLoader;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

public class GridLifeServicesAdapter extends BaseAdapter<HomeImgListBean> {

	private LayoutInflater inflater;

	public GridLifeServicesAdapter(Context context) {
		super(context);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GridLifeServicesHolder mHolder;
		if (convertView == null) {
			// Inflating with a null parent means the cell's root layout params come from the grid
			// when it adds the view, not from the item layout.
			convertView = inflater.inflate(R.layout.home_adapter_life_services_grid_item, null);
			mHolder = new GridLifeServicesHolder();
			mHolder.titleView = (TextView) convertView.findViewById(R.id.life_services_title);
			mHolder.image = (ImageView) convertView.findViewById(R.id.life_services_img);
			mHolder.descView = (TextView) convertView.findViewById(R.id.life_services_desc_tv);
			convertView.setTag(mHolder);
		} else {
			mHolder = (GridLifeServicesHolder) convertView.getTag();
		}
		// The position must be within mList, which the superclass holds, so getView depends on the
		// count the superclass reports.
		HomeImgListBean itemEntity = mList.get(position);
		mHolder.titleView.setText(itemEntity.getImgTitle());
		ImageLoader.loadDefaultImage(mContext, itemEntity.getImageUrl(), mHolder.image);
		String imgDesc = itemEntity.getImgDesc();
		// TextUtils.isEmpty treats null and "" alike. Both branches set visibility, because a
		// reused cell may still carry the other state; GONE removes the description's space so the
		// cell collapses.
		if (!TextUtils.isEmpty(imgDesc)) {
			mHolder.descView.setVisibility(View.VISIBLE);
			mHolder.descView.setText(imgDesc);
		} else {
			mHolder.descView.setVisibility(View.GONE);
		}
		return convertView;
	}

	private class GridLifeServicesHolder {
		public TextView titleView;
		public ImageView image;
		public TextView descView;
	}

}
