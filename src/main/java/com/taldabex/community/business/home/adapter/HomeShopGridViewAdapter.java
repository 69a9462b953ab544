/*
 * Binds shop image entries into grid cells, each with a title and an image, on top of a framework
 * adapter base class. The list and context it reads are inherited from that base, which receives
 * the context through the constructor.
 */
package com.taldabex.community.business.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.home.bean.HomeImgListBean;
import com.taldabex.image.deprecated.sdk.manager.ImageManager;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

public class HomeShopGridViewAdapter extends BaseAdapter<HomeImgListBean> {
    /**
     * Created in the constructor after the super call; getView relies on it being set.
     */
    private LayoutInflater mInflater;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.home_adapter_shop_grid_item, null);
            holder = new ViewHolder();
            holder.shopTitle = (TextView) convertView.findViewById(R.id.shop_title);
            holder.shopImg = (ImageView) convertView.findViewById(R.id.shop_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // mList and mContext are inherited from the framework base class, not declared here.
        HomeImgListBean homeImgListBean = mList.get(position);
        holder.shopTitle.setText(homeImgListBean.getImgTitle());
        ImageManager.displayImage(mContext, homeImgListBean.getImageUrl(), holder.shopImg);
        return convertView;
    }

    public HomeShopGridViewAdapter(Context ctx) {
        super(ctx);
        mInflater = LayoutInflater.from(ctx);
    }


    private class ViewHolder {
        public ImageView shopImg;

        public TextView shopTitle;

    }


}
