/*
 * Binds SyProductItem rows showing the product name and its image, sizing the image as a square so
 * that two fit across the screen width.
 */
package com.taldabex.community.business.manager.adapter;

import androidx.annotation.Nullable;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.taldabex.community.R;
import com.taldabex.community.utils.DensityUtil;
import com.taldabex.community.business.manager.bean.SyProductItem;
import com.taldabex.image.loader.ImageLoader;
import com.taldabex.image.widget.rounded.RoundedImageView;

import java.util.List;

public class NewManagerRecommendAdapter extends BaseQuickAdapter<SyProductItem, BaseViewHolder> {

    public NewManagerRecommendAdapter(int layoutResId, @Nullable List<SyProductItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SyProductItem item) {

        helper.setText(R.id.tv_name, item.getProductName());
        RoundedImageView riv = helper.getView(R.id.riv_img);
        // Half of the screen width after subtracting 41 dp converted to pixels. For example, a
        // 1080 px wide screen with dp2px(41) returning 123 gives (1080 - 123) / 2 = 478 px, after
        // integer division.
        int width = (DensityUtil.getScreenWidth(mContext)-DensityUtil.dp2px(41))/2;
        // New RelativeLayout params of width by width replace whatever the XML set, including any
        // rules and margins. The row layout must therefore keep riv_img inside a RelativeLayout.
        riv.setLayoutParams(new RelativeLayout.LayoutParams(width, width));
        ImageLoader.loadImage(mContext, item.getImgUrl(), riv);
    }
}
