/*
 * Binds property-service entries in the nested grid that ManagerServiceAdapter builds, setting
 * each cell's name and loading its image URL into the icon view through the shared image loader.
 */
package com.taldabex.community.manager.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.taldabex.community.R;
import com.taldabex.community.business.manager.bean.PropertyServiceItemBean;
import com.taldabex.image.loader.ImageLoader;

import java.util.List;

public class PropertyServiceAdapter extends BaseQuickAdapter<PropertyServiceItemBean, BaseViewHolder> {
    public PropertyServiceAdapter(int layoutResId, @Nullable List<PropertyServiceItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PropertyServiceItemBean item) {
        helper.setText(R.id.tv_name, item.getName());
        // The image is loaded on every bind so a recycled cell switches to the current item's
        // picture.
        ImageLoader.loadDefaultImage(mContext, item.getHkImgUrl(), (ImageView) helper.getView(R.id.iv_pro_img));
    }
}
