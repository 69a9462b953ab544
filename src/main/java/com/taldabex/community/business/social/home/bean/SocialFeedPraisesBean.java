package com.taldabex.community.business.social.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * A praise of a photo of the feed, and who gave it.
 */
public class SocialFeedPraisesBean extends BaseBean {

    private String feedId;

    private SocialUserBean praiseUser;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public SocialUserBean getPraiseUser() {
        return praiseUser;
    }

    public void setPraiseUser(SocialUserBean praiseUser) {
        this.praiseUser = praiseUser;
    }
}
