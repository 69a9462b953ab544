/*
 * Shows SocialUserBean items as rows with avatar, user name and signature, reusing rows through a
 * PeopleItemHolder kept as the view tag. Tapping an avatar opens that user's home screen through
 * PageCtrl with the user's id.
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
import com.taldabex.community.business.social.home.bean.SocialUserBean;
import com.taldabex.community.global.func.utils.ImageLoaderUtils;
import com.taldabex.community.global.utils.PageCtrl;

import java.util.List;

public class SocialTagUserAdapter extends BaseAdapter {
    
    /**
     * Needed by the avatar click listener, which starts the user home screen from this Context.
     */
    private Context context;    
    private List<SocialUserBean> beans;
    private LayoutInflater mInflater;  
    
    public SocialTagUserAdapter(Context context, List<SocialUserBean> beans) {
        this.context = context;
        this.beans = beans;    
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // beans must not be null; the count is read straight from it.
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
 	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {  
  
 		PeopleItemHolder holder = null;  
	    if (convertView == null) {       
	    	convertView = mInflater.inflate(R.layout.list_item_social_tag_user, null);  
	    	holder = new PeopleItemHolder();
	    	
	    	holder.ivAvator = (ImageView) convertView.findViewById(R.id.iv_avator);    	
	    	holder.tvUsername = (TextView) convertView.findViewById(R.id.tv_username);
	    	holder.tvType = (TextView) convertView.findViewById(R.id.tv_type);
	    	holder.tvSign = (TextView) convertView.findViewById(R.id.tv_sign);	    	
	    	
	    	convertView.setTag(holder);
	    }  else {
	    	holder = (PeopleItemHolder) convertView.getTag();
	    }  	

	    // bean is final so the avatar listener below captures this row's user; the listener is
	    // replaced on every bind, so a recycled row opens its current user.
	    final SocialUserBean bean = (SocialUserBean) getItem(position);
	    if(bean != null) {
	    	// Any exception while binding is only printed, and the steps after the failing one are
	    	// skipped for this row, leaving those views as they were.
	    	try {
	    		ImageLoaderUtils.displayImage(bean.getUserHeadImageUrl(), holder.ivAvator, ImageLoaderUtils.getElephantImageOptions(), null);
	    		holder.ivAvator.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        PageCtrl.start2SocialUserHomeActivity(context, bean.getUserId());
                    }
                });	    		
	    		holder.tvUsername.setText(bean.getUserName());
	    		holder.tvSign.setText(bean.getUserSign());

			} catch (Exception e) {
				e.printStackTrace();
			}

	    }

        return convertView;
    }
 	
 	static class PeopleItemHolder {    	
    	TextView tvUsername;
    	TextView tvType;
    	ImageView ivAvator;
    	TextView tvSign;    	
    }  
}
