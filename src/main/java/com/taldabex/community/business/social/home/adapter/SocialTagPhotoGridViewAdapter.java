/*
 * Fills a grid with one photo cell per SocialThreagraphyBean, loading each feed image URL with the
 * default image options. Tapping a cell opens SocialActivityChangePagerDetailActivity through
 * PageCtrl in TYPE_TAG mode, passing the item's current page, its feed id and the tagId given to
 * the constructor, along with fixed arguments.
 */
package com.taldabex.community.business.social.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.taldabex.community.R;
import com.taldabex.community.business.social.home.activity.SocialActivityChangePagerDetailActivity;
import com.taldabex.community.business.social.home.bean.SocialThreagraphyBean;
import com.taldabex.community.global.func.utils.ImageLoaderUtils;
import com.taldabex.community.global.utils.PageCtrl;

import java.util.List;

public class SocialTagPhotoGridViewAdapter extends BaseAdapter {
    
    private List<SocialThreagraphyBean> socialPhotoList;
    private LayoutInflater mInflater;
    private Context mContext;
    private String tagId;
    
    @Override
    public int getCount() {
        // A null list is treated as empty, so the grid shows no cells instead of throwing.
        return socialPhotoList == null ? 0 : socialPhotoList.size();
    }

    @Override
    public Object getItem(int position) {
        return socialPhotoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;  
        if (convertView == null) {       
            convertView = mInflater.inflate(R.layout.user_photo_grid_view_item, null);  
            holder = new ViewHolder();
            holder.photo = (ImageView) convertView.findViewById(R.id.photo);
            convertView.setTag(holder);
        }  else {
            holder = (ViewHolder) convertView.getTag();
        }  
				
        // Each item needs a non-null feed image, or this getter chain throws.
        ImageLoaderUtils.displayImage(socialPhotoList.get(position).getFeedImage().getImageUrl(), holder.photo, ImageLoaderUtils.getDefaultImageOptions());
        
        // The click listener is set again on every bind so the captured position matches the
        // recycled cell's current item.
        holder.photo.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                PageCtrl.start2SocialChangePagerDetailActivity(mContext, Integer.valueOf(socialPhotoList.get(position).getCurrentPage()), Integer.valueOf(20), socialPhotoList.get(position).getFeedId(), tagId, SocialActivityChangePagerDetailActivity.TYPE_TAG, false, null ,true);
            }
        });
        
        return convertView;
    }
    
    /**
     * The list is kept by reference, so later changes to it appear only when the grid is redrawn.
     */
    public SocialTagPhotoGridViewAdapter(Context ctx, List<SocialThreagraphyBean> socialPhotoList, String tagId) {
        this.socialPhotoList = socialPhotoList;
        this.tagId = tagId;
        mInflater = LayoutInflater.from(ctx);
        mContext = ctx;
    }
    
    private class ViewHolder {
        public ImageView photo;
    }

}
