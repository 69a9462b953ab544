/*
 * Binds each SyProductItem to a quick-adapter row with its name and an image. The image is sized
 * as a square whose side is half the screen width after a 41dp allowance.
 */
package com.taldabex.community.manager.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.taldabex.community.R;
import com.taldabex.community.business.manager.bean.SyProductItem;
import com.taldabex.community.utils.DensityUtil;
import com.taldabex.image.loader.ImageLoader;
import com.taldabex.image.widget.rounded.RoundedImageView;

import java.util.List;

public class SyProductAdapter extends BaseQuickAdapter<SyProductItem, BaseViewHolder> {

    public SyProductAdapter(int layoutResId, @Nullable List<SyProductItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SyProductItem item) {
        helper.setText(R.id.tv_name, item.getProductName());
        RoundedImageView imageView = helper.getView(R.id.riv_img);
        // Example: on a 1080px-wide screen where 41dp is 123px, size is (1080 - 123) / 2 = 478px
        // after integer division.
        int size = (DensityUtil.getScreenWidth(mContext) - DensityUtil.dp2px(41)) / 2;
        // New RelativeLayout params replace the view's own on every bind, so the image must sit in
        // a RelativeLayout, and any margins or rules from the layout file are dropped.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
        imageView.setLayoutParams(params);
        ImageLoader.loadImage(mContext, item.getImgUrl(), (ImageView) helper.getView(R.id.riv_img));
    }
}
