package com.taldabex.community.business.home.banner;

/**
 * Where an ImgPagerLineView stands; handed to the pager adapter as its mode.
 */
public final class BannerStyle {

    public static final int HOME = 0;
    public static final int COMMUNITY_HOME = 1;

    private BannerStyle() {
    }
}
