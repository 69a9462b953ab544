/*
 * View/presenter contract for a banner's topic list: the view adds a banner title to the common
 * list view, and the presenter loads the first and further pages of topics by banner id.
 */
package com.taldabex.community.business.newsocial.home.constacts;

public interface NewSocialBannerContacts extends NewSocialCommonContacts {
    interface IBannerView extends ICommonView {
        void setBannerTitle(String bannerTitle);
    }

    interface IBannerPresenter extends ICommonPresenter {
        void getTopicFirstByBannerId(String bannerId);

        void getTopicMoreByBannerId(String bannerId);
    }
}
