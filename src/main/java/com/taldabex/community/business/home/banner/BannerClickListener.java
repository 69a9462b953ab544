package com.taldabex.community.business.home.banner;

/**
 * A tap on a banner page; position indexes the list given to ImgPagerLineView.setBannerList.
 */
public interface BannerClickListener {

    void onBannerClick(int position);
}
