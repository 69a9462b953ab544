/*
 * Groups three per-user counts (second-hand, activity and topic) as plain int properties with
 * getters and setters.
 */
package com.taldabex.community.business.community.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class MineProjectCountBean extends BaseBean {

    /**
     * All three counts are primitive ints, so each starts at 0 and a missing value cannot be told
     * apart from a real zero. No setter turns down negatives.
     */
    private int mySecHandCount;
    private int myActivityCount;
    private int myAllTopicCount;

    public int getMyActivityCount() {
        return myActivityCount;
    }

    public int getMyAllTopicCount() {
        return myAllTopicCount;
    }

    public int getMySecHandCount() {
        return mySecHandCount;
    }

    public void setMyActivityCount(int myActivityCount) {
        this.myActivityCount = myActivityCount;
    }

    public void setMyAllTopicCount(int myAllTopicCount) {
        this.myAllTopicCount = myAllTopicCount;
    }

    public void setMySecHandCount(int mySecHandCount) {
        this.mySecHandCount = mySecHandCount;
    }
}
