/*
 * Binds each PropertyServiceItemBean to a row of the layout the caller passes to the constructor.
 * The item's name goes into tv_name, and the image at getHkImgUrl is loaded into iv_pro_img
 * through ImageLoader using the adapter's mContext. The layout must therefore contain both ids.
 */
package com.taldabex.community.business.manager.adapter;

import androidx.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.taldabex.community.R;
import com.taldabex.community.business.manager.bean.PropertyServiceItemBean;
import com.taldabex.image.loader.ImageLoader;

import java.util.List;

public class NewManagerPropertyAdapter extends BaseQuickAdapter<PropertyServiceItemBean, BaseViewHolder> {
    public NewManagerPropertyAdapter(int layoutResId, @Nullable List<PropertyServiceItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PropertyServiceItemBean item) {
        helper.setText(R.id.tv_name, item.getName());
        ImageLoader.loadImage(mContext, item.getHkImgUrl(), (ImageView) helper.getView(R.id.iv_pro_img));
    }
}
