/*
 * A board row with a background image and an auto-playing MZBannerView of PropertyBannerBaseBean
 * pages. Each bind replaces the pages and starts playback. stopAutoPlay and startAutoPlay let the
 * owner pause and resume playback outside of bind.
 */
package com.taldabex.cloud.business.adapter.property;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.taldabex.cloud.business.bean.property.PropertyBannerBaseBean;
import com.taldabex.cloud.business.bean.property.PropertyBannerBean;
import com.taldabex.cloud.business.bean.property.PropertyBoardBaseBean;
import com.taldabex.cloud.widget.propertybanner.mzbanner.MZBannerView;
import com.taldabex.community.R;
import com.taldabex.image.loader.ImageLoader;

import java.util.List;

/**
 * 项目动态Banner模块
 *
 */

public class PropertyBannerViewHolder extends PropertyBoardViewHolder {
    private Context context;
    private final MZBannerView banner;
    private final ImageView bgImage;
    public PropertyBannerViewHolder(View itemView, Context context) {
        super(itemView);
        this.context=context;
        banner = itemView.findViewById(R.id.banner_normal);
        bgImage = itemView.findViewById(R.id.iv_background);
        // Set once at creation because the same holder is reused across binds.
        banner.setIndicatorVisible(true);
    }

    @Override
    public void bind(PropertyBoardBaseBean data) {
        final PropertyBannerBean bean = (PropertyBannerBean) data;
        // An empty background URL skips loading, so a recycled row keeps the image it already
        // showed.
        if (!TextUtils.isEmpty(bean.getBgImg())) {
            ImageLoader.display(context, bean.getBgImg(), bgImage);
        }
        List<PropertyBannerBaseBean> bannerList= bean.getBannerList();
        banner.setPages(bannerList, new BannerItemListener(this));
        // Called after setPages so that playback starts with the new pages.
        banner.start();

    }

    public void stopAutoPlay() {
        banner.pause();
    }

    public void startAutoPlay() {
        banner.start();
    }
}
