/*
 * Shows each HomeImgListBean in a grid cell with its title and an image loaded through
 * ImageLoader. The list and context come from the SDK BaseAdapter superclass as mList and
 * mContext; this class only builds and fills the cell views.
 */
package com.taldabex.community.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.home.bean.HomeImgListBean;
import com.taldabex.image.loader.ImageLoader;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

/**
 * 首页-会员店
 *
 *
 */
public class ShopGridAdapter extends BaseAdapter<HomeImgListBean> {
    private LayoutInflater inflater;

    public ShopGridAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShopGridHolder holder = null;
        // A new view is inflated only when none is offered for reuse. Its holder rides on the
        // view's tag, so later binds skip findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.home_adapter_shop_grid_item, null);
            holder = new ShopGridHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.shop_title);
            holder.imageView = (ImageView) convertView.findViewById(R.id.shop_img);
            convertView.setTag(holder);
        } else {
            holder = (ShopGridHolder) convertView.getTag();
        }
        // position indexes mList directly, so it must be below the superclass's item count.
        HomeImgListBean item = mList.get(position);
        holder.titleView.setText(item.getImgTitle());
        ImageLoader.loadDefaultImage(mContext, item.getImageUrl(), holder.imageView);
        return convertView;
    }

    private class ShopGridHolder {
        public TextView titleView;
        public ImageView imageView;
    }

}
