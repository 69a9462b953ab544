/*
 * Binds SocialGroupInfoBean items from QdBaseAdapter's mList into rows showing the group name and
 * a round head image loaded through ImageLoaderUtils, with both views cached in a ViewHolder kept
 * as the row's tag. SocialShareGroupListAdapter builds one of these for each project row.
 */
package com.taldabex.community.business.social.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.social.home.bean.SocialGroupInfoBean;
import com.taldabex.community.global.func.utils.ImageLoaderUtils;
import com.selvevio.sdk.framework.adapter.QdBaseAdapter;
import com.selvevio.uicomp.widget.imageview.CircleImageView;

public class SocialShareGroupListItemAdapter extends QdBaseAdapter<SocialGroupInfoBean> {
	
    private LayoutInflater mInflater;
    
    public SocialShareGroupListItemAdapter(Context ctx) {
        super(ctx);
        mInflater = LayoutInflater.from(ctx);
        mContext = ctx;
    }

    @Override
    public View getView(final int position, View convertView,
            ViewGroup parent) {
    	ViewHolder holder;
        if(convertView == null) {
            convertView = mInflater.inflate(R.layout.social_adapter_group_info_item, null);
            holder = new ViewHolder();
            
            holder.groupTitleTv = (TextView)convertView.findViewById(R.id.groupTitleTv);
            holder.itemIconIv = (CircleImageView)convertView.findViewById(R.id.itemIconIv);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder)convertView.getTag();
        }
        // position indexes mList directly, so the items must already be in place, as
        // SocialShareGroupListAdapter does with setList before attaching this adapter.
        SocialGroupInfoBean socialGroupInfoBean = mList.get(position);
        holder.groupTitleTv.setText(socialGroupInfoBean.getName());
        // The head image is loaded with the elephant image options, the same ones used for user
        // avatars in the notice and tag-user lists.
        ImageLoaderUtils.displayImage(socialGroupInfoBean.getHeadUrl(), holder.itemIconIv, ImageLoaderUtils.getElephantImageOptions());
        return convertView;
    }

    private class ViewHolder {
        TextView groupTitleTv;
        CircleImageView itemIconIv;
    }
    
    public interface BottomClickListener {
        
        public void bottomClick(int position, int index);
    }

}
