/*
 * Holds one batch of timeline feed items plus a Long timestamp, with plain accessors and no logic.
 */
package com.taldabex.community.business.newsocial.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

public class NewSocialTimeLineBean extends BaseBean {
    /**
     * Declared as 1L; changing it breaks reading instances serialized with the current value.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 朋友圈信息
     */
    private List<NewSocialTimeLineItemBean> timeLineFeedList;

    /**
     * 时间戳
     */
    private Long timestamp;

    public List<NewSocialTimeLineItemBean> getTimeLineFeedList() {
        return timeLineFeedList;
    }

    public void setTimeLineFeedList(List<NewSocialTimeLineItemBean> timeLineFeedList) {
        this.timeLineFeedList = timeLineFeedList;
    }

    /**
     * Returns null when the timestamp was never set, and assigning that null to a long unboxes it
     * and throws NullPointerException.
     */
    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }
}
