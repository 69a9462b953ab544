/*
 * Binds member avatars into a list of image rows, recycling each row through a ViewHolder stored
 * as the view's tag. The isCircleImage flag, true unless changed, picks a circular or a plain
 * image load.
 */
package com.taldabex.community.business.newsocial.home.widget.headlist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.taldabex.community.R;
import com.taldabex.community.business.newsocial.home.bean.NewSocialMemberInfoBean;
import com.taldabex.image.deprecated.sdk.manager.ImageManager;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

public class HeadAdapter extends BaseAdapter<NewSocialMemberInfoBean> {

	public HeadAdapter(Context context) {
		super(context);
	}

	/**
	 * Read on every getView call, so a change only shows on rows bound afterwards.
	 */
	boolean isCircleImage = true;
	

	public boolean isCircleImage() {
		return isCircleImage;
	}

	public void setCircleImage(boolean isCircleImage) {
		this.isCircleImage = isCircleImage;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder =null;
		if(null ==convertView){
			holder = new ViewHolder();
			// Inflated without a parent; the holder is created and tagged only here, so reused
			// views skip the findViewById lookups.
			convertView =mInflater.inflate(R.layout.view_headlist_item, null);
			holder.headIv = (ImageView)convertView.findViewById(R.id.headIv);
			convertView.setTag(holder);
		}else{
			holder =(ViewHolder)convertView.getTag();
		}
		NewSocialMemberInfoBean model = getItem(position);
		// A null item skips loading, so a recycled row keeps the avatar it showed before.
		if(null !=model){
			if(isCircleImage){
				ImageManager.displayCircleImage(mContext, 
						model.getMemberAvatar(), 
						holder.headIv, 
						R.drawable.common_img_head_empty_gray,
						R.drawable.common_img_head_empty_gray);
			}else{
					ImageManager.displayImage(mContext, 
							model.getMemberAvatar(), 
							holder.headIv, 
							R.drawable.common_img_imageloder_default,
							R.drawable.common_img_imageloder_default);
			}
		}
		return convertView;
	}
	
	private static class ViewHolder{
		private ImageView headIv;
	}
	
	
}
