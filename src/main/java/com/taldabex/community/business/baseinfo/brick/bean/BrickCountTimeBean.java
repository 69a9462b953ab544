/*
 * Holds a count and a long timestamp with plain accessors and no logic. Unlike the other beans
 * here, it does not extend BaseBean.
 */
package com.taldabex.community.business.baseinfo.brick.bean;

public class BrickCountTimeBean {
    private int count;

    private long timestamp;

    public int getCount() {
        return count;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
