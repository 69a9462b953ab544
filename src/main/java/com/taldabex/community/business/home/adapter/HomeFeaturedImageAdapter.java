/*
 * Shows each ImageBean's URL in a cell with a single rounded image, through ImageManager. The same
 * default drawable is passed for both extra image arguments. Cells are recycled through a
 * ViewHolder kept in the view's tag.
 */
package com.taldabex.community.business.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.taldabex.community.R;
import com.taldabex.community.business.home.bean.ImageBean;
import com.taldabex.image.deprecated.sdk.manager.ImageManager;
import com.taldabex.image.deprecated.ui.imageview.rounded.RoundedImageView;

import java.util.List;

public class HomeFeaturedImageAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context mContext;
    private List<ImageBean> imgs;

    public HomeFeaturedImageAdapter(Context ctx, List<ImageBean> imgs) {
        this.imgs = imgs;
        this.mInflater = LayoutInflater.from(ctx);
        this.mContext = ctx;
    }

    @Override
    public int getCount() {
        // imgs must not be null; its size is read without a check.
        return imgs.size();
    }

    @Override
    public Object getItem(int position) {
        return imgs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // All items share id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.home_adapter_featured_goods_image_item, null);
            holder = new ViewHolder();
            holder.recommendItemImage = (RoundedImageView) convertView.findViewById(R.id.recommend_item_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every bind reloads the image, so a recycled cell is always given the current position's
        // URL.
        ImageManager.displayImage(mContext, imgs.get(position).getImageUrl(), holder.recommendItemImage, R.drawable.common_img_imageloder_default, R.drawable.common_img_imageloder_default);
        return convertView;
    }

    private class ViewHolder {
        public RoundedImageView recommendItemImage;
    }
}
