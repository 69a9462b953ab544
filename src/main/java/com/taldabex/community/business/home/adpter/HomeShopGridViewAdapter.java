/*
 * Binds HomeImgListBean rows from mList, inherited from QdBaseAdapter, into grid cells, each
 * showing an image title and an image. Cell views are reused through a ViewHolder kept in the view
 * tag, so child lookups happen only once per inflated cell.
 */
package com.taldabex.community.business.home.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.taldabex.community.R;
import com.taldabex.community.business.home.bean.HomeImgListBean;
import com.selvevio.sdk.framework.adapter.QdBaseAdapter;

/**
 * 首页广场Gridview
 *
 *
 */
public class HomeShopGridViewAdapter extends QdBaseAdapter<HomeImgListBean> {

    private LayoutInflater mInflater;

    public HomeShopGridViewAdapter(Context ctx) {
        super(ctx);
        mInflater = LayoutInflater.from(ctx);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.home_adapter_shop_grid_item, null);
            viewHolder = new ViewHolder();
            viewHolder.shopTitle = (TextView) convertView.findViewById(R.id.shop_title);
            viewHolder.shopImg = (ImageView) convertView.findViewById(R.id.shop_img);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Title and image are both set on every call, so a recycled cell never keeps an earlier
        // row's content.
        HomeImgListBean homeImgListBean = mList.get(position);
        viewHolder.shopTitle.setText(homeImgListBean.getImgTitle());

        // Loads the image through the shared ImageLoader instance with no extra display options.
        ImageLoader.getInstance().displayImage(homeImgListBean.getImageUrl(), viewHolder.shopImg);
        return convertView;
    }

    /**
     * Caches the title and image views found at inflation.
     */
    private class ViewHolder {
        public TextView shopTitle;
        public ImageView shopImg;

    }

}
