/*
 * Binds HomeImgListBean items to life-service grid cells with a title, an image and an optional
 * description. The item list and context come from the generic SDK BaseAdapter; this class only
 * inflates and fills cells, caching child views in a ViewHolder tag.
 */
package com.taldabex.community.business.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.home.bean.HomeImgListBean;
import com.taldabex.image.deprecated.sdk.manager.ImageManager;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

/**
 * 生活服务GridView adapter
 */
public class HomeLifeServicesGridViewAdapter extends BaseAdapter<HomeImgListBean> {

    private LayoutInflater mInflater;

    public HomeLifeServicesGridViewAdapter(Context context) {
        // The base constructor receives the context; mContext and mList used in getView are the
        // base class's fields.
        super(context);
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.home_adapter_life_services_grid_item, null);
            holder = new ViewHolder();
            holder.lifeServicesTitle = (TextView) convertView.findViewById(R.id.life_services_title);
            holder.lifeServicesImg = (ImageView) convertView.findViewById(R.id.life_services_img);
            holder.lifeServicesDescTv = (TextView) convertView.findViewById(R.id.life_services_desc_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Items are read from the base class's mList by position, so the list has to be populated
        // through the base adapter before the grid asks for cells.
        HomeImgListBean homeImgListBean = mList.get(position);
        holder.lifeServicesTitle.setText(homeImgListBean.getImgTitle());
        ImageManager.displayImage(mContext, homeImgListBean.getImageUrl(), holder.lifeServicesImg);
        String imgDesc = homeImgListBean.getImgDesc();
        // The description line is hidden when it is null or empty, which also clears a recycled
        // cell's old text.
        if (!TextUtils.isEmpty(imgDesc)) {
            holder.lifeServicesDescTv.setVisibility(View.VISIBLE);
            holder.lifeServicesDescTv.setText(imgDesc);
        } else {
            holder.lifeServicesDescTv.setVisibility(View.GONE);
        }

        return convertView;//返回视图对象
    }

    private class ViewHolder {
        //共有的成员变量
        public TextView lifeServicesTitle;
        public ImageView lifeServicesImg;
        public TextView lifeServicesDescTv;
    }
}
