/*
 * Shows each SocialFeedImageBean as an image-only cell, reusing the tag grid item layout with its
 * caption hidden. The adapter sets no click handling.
 */
package com.taldabex.community.business.social.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.taldabex.community.R;
import com.taldabex.community.business.social.home.bean.SocialFeedImageBean;
import com.taldabex.image.loader.ImageLoader;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

/**
 * 活动详情里用户发的图片格子；点击由页面的格子监听处理。
 */
public class SocialUserPhotoGridViewAdapter extends BaseAdapter<SocialFeedImageBean> {

    public SocialUserPhotoGridViewAdapter(Context context, List<SocialFeedImageBean> images) {
        super(context, images);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_social_user_time_line_grid_item, parent, false);
        }
        SocialFeedImageBean image = getItem(position);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.img);
        // The shared layout includes the tag caption. It is hidden on every bind, so even a
        // recycled cell never shows a label.
        convertView.findViewById(R.id.tag_name).setVisibility(View.GONE);
        // The URL comes straight from the bean, with no fallback.
        ImageLoader.loadDefaultImage(mContext, image.getImageUrl(), imageView);
        return convertView;
    }
}
