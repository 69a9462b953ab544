/*
 * Holds three values for a sub-query: a range type, a sub-topic type and a last publish time. All
 * three are primitives with plain accessors.
 */
package com.taldabex.community.business.community.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class PublishQuerySubBean extends BaseBean {

    private int rangeType;

    private int subTopicType;

    /**
     * A long that is 0 on a new object. TopicFlowBean carries a field with the same name and type.
     */
    private long lastPublishTime;

    public long getLastPublishTime() {
        return lastPublishTime;
    }

    public int getRangeType() {
        return rangeType;
    }

    public int getSubTopicType() {
        return subTopicType;
    }

    public void setLastPublishTime(long lastPublishTime) {
        this.lastPublishTime = lastPublishTime;
    }

    public void setRangeType(int rangeType) {
        this.rangeType = rangeType;
    }

    public void setSubTopicType(int subTopicType) {
        this.subTopicType = subTopicType;
    }
}
