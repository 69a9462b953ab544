/*
 * Backs the grid that SocialUserTimeLineAdapter shows when a row holds more than one feed. Each
 * cell loads the feed image with the default options and shows the tag name picked by
 * SocialUserTimeLineAdapter.getTagName. Tapping a cell opens the detail screen for that feed's id
 * through PageCtrl.
 */
package com.taldabex.community.business.social.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.social.home.bean.SocialTimeLineItemBean;
import com.taldabex.community.global.func.utils.ImageLoaderUtils;
import com.taldabex.community.global.utils.PageCtrl;

import java.util.List;

public class SocialUserTimeLineItemGridAdapter extends BaseAdapter {
    
    private List<SocialTimeLineItemBean> socialTimeLineItemBeanList;
    private LayoutInflater mInflater;
    private Context mContext;
    
    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no cells.
        return socialTimeLineItemBeanList == null ? 0 : socialTimeLineItemBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return socialTimeLineItemBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every cell reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;  
        if (convertView == null) {       
            convertView = mInflater.inflate(R.layout.list_item_social_user_time_line_grid_item, null);  
            holder = new ViewHolder();
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            holder.tagName = (TextView) convertView.findViewById(R.id.tag_name);
            convertView.setTag(holder);
        }  else {
            holder = (ViewHolder) convertView.getTag();
        }  
				
        // Each item needs a non-null feed image, read here and again in the click listener.
        ImageLoaderUtils.displayImage(socialTimeLineItemBeanList.get(position).getFeedImage().getImageUrl(), holder.img, ImageLoaderUtils.getDefaultImageOptions());
        // Uses the same tag choice as the single-image layout, so a feed shows the same label in
        // either layout.
        holder.tagName.setText(SocialUserTimeLineAdapter.getTagName(socialTimeLineItemBeanList.get(position).getFeedTags()));
        // Reset on every bind so the captured position matches the recycled cell's current item.
        holder.img.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                PageCtrl.start2SocialChangePagerDetailActivity(mContext, socialTimeLineItemBeanList.get(position).getFeedImage().getFeedId());
            }
        });
        
        return convertView;
    }
    
    /**
     * The list is kept by reference, not copied, so it reflects the parent row's feed list.
     */
    public SocialUserTimeLineItemGridAdapter(Context ctx, List<SocialTimeLineItemBean> socialTimeLineItemBeanList) {
        this.socialTimeLineItemBeanList = socialTimeLineItemBeanList;
        mInflater = LayoutInflater.from(ctx);
        mContext = ctx;
    }
    
    private class ViewHolder {
        public ImageView img;
        public TextView tagName;
    }

}
