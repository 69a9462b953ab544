/*
 * Binds a banner board to the ImgPagerLineView in the row layout. bind casts the shared board bean
 * to the banner type and gives a non-empty banner list to the view. The list size decides whether
 * the page indicator shows and whether auto-scroll starts. startAutoScroll and stopAutoScroll let
 * the holder's owner resume or pause scrolling from outside bind.
 */
package com.taldabex.community.business.home.adapter.holder;

import android.content.Context;
import android.view.View;

import com.taldabex.community.R;
import com.taldabex.community.business.home.banner.ImgPagerLineView;
import com.taldabex.community.business.home.bean.board.HomeBannerBoardBean;
import com.taldabex.community.business.home.bean.board.HomeBoardBaseBean;

/**
 * 功能描述：广告布局
 */

public class HomeBannerViewHolder extends HomeBaseBoardViewHolder {
    Context context;

    private final ImgPagerLineView bannerView;

    public HomeBannerViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;

        bannerView = (ImgPagerLineView) itemView.findViewById(R.id.ipv_banner);

    }

    public void stopAutoScroll() {
        bannerView.stopAutoScroll();

    }

    @Override
    public void bind(HomeBoardBaseBean bean) {
        // A bean of another board type makes this cast throw ClassCastException, while a null bean
        // passes the cast and the check below skips it.
        HomeBannerBoardBean bannerBean = (HomeBannerBoardBean) bean;


        if (bannerBean != null) {
            // A null or empty list changes nothing, so a recycled holder keeps the banners and
            // listener from its previous bind.
            if (bannerBean.getBannerList() != null && bannerBean.getBannerList().size() > 0) {
                bannerView.setBannerList(bannerBean.getBannerList());

                // One banner gets no indicator and no startAutoScroll call; two or more banners
                // get both.
                if (bannerBean.getBannerList().size() == 1) {
                    //一张不做滚动
                    bannerView.setPageIndicatorVisible(View.GONE);
                } else {
                    // 开启滚动
                    bannerView.setPageIndicatorVisible(View.VISIBLE);
                    bannerView.startAutoScroll( );
                }

                // A new listener is built on each bind, so clicks carry the bean from this bind
                // and not one from an earlier use of the holder.
                bannerView.setBannerClickListener( new BannerClickListener(HomeBannerViewHolder.this,
                        bannerBean));

            }

        }

    }

    public void startAutoScroll() {
        bannerView.startAutoScroll();
    }

}
