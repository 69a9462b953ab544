/*
 * Records one praise on a feed: the feed id, a long time value and the praising user.
 */
package com.taldabex.community.business.social.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class SocialFeedPraisesBean extends BaseBean {

    private String feedId;
    /**
     * Primitive long, so it reads 0 when never set. The unit is not fixed by this class.
     */
    private long praiseTime;
    private SocialUserBean praiseUser;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public long getPraiseTime() {
        return praiseTime;
    }

    public void setPraiseTime(long praiseTime) {
        this.praiseTime = praiseTime;
    }

    public SocialUserBean getPraiseUser() {
        return praiseUser;
    }

    public void setPraiseUser(SocialUserBean praiseUser) {
        this.praiseUser = praiseUser;
    }
}
