/*
 * Describes one timeline entry as a list of tags plus one feed image object, with no behaviour
 * beyond getters and setters.
 */
package com.taldabex.community.business.newsocial.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * 朋友圈子条目
 */
public class NewSocialTimeLineItemBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    /**
     * 标签列表
     */

    private List<NewSocialTagInfoBean> feedTags;

    /**
     * One image holder per item; it is null unless set.
     */
    private NewSocialFeedImageBean feedImage;

    /**
     * Returns the stored list by reference, so edits through it change this item.
     */
    public List<NewSocialTagInfoBean> getFeedTags() {
        return feedTags;
    }

    public void setFeedTags(List<NewSocialTagInfoBean> feedTags) {
        this.feedTags = feedTags;
    }

    public NewSocialFeedImageBean getFeedImage() {
        return feedImage;
    }

    public void setFeedImage(NewSocialFeedImageBean feedImage) {
        this.feedImage = feedImage;
    }
}
