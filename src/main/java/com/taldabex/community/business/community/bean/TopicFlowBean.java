/*
 * Holds one page of a topic feed: the topic list, a tag, a has-next flag, an ordering string, a
 * last publish time and a pull-down count. Each value is a plain property with no checks.
 */
package com.taldabex.community.business.community.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

public class TopicFlowBean extends BaseBean {
    //    是否有下一页
    private Boolean haveNextPage;

    private long lastPublishTime;

    //下拉刷新条数
    private int downPullCount;

    private TagBean tag;

//    话题列表
    private List<TopicCommonBean> list;

    private String orderByRule;

    public int getDownPullCount() {
        return downPullCount;
    }

    /**
     * A boxed Boolean that stays null unless it is set. Unboxing it without a null check throws
     * NullPointerException.
     */
    public Boolean getHaveNextPage() {
        return haveNextPage;
    }

    public long getLastPublishTime() {
        return lastPublishTime;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through the returned list alter
     * this bean's contents.
     */
    public List<TopicCommonBean> getList() {
        return list;
    }

    public String getOrderByRule() {
        return orderByRule;
    }

    public TagBean getTag() {
        return tag;
    }

    public void setDownPullCount(int downPullCount) {
        this.downPullCount = downPullCount;
    }

    public void setHaveNextPage(Boolean haveNextPage) {
        this.haveNextPage = haveNextPage;
    }

    public void setLastPublishTime(long lastPublishTime) {
        this.lastPublishTime = lastPublishTime;
    }

    public void setList(List<TopicCommonBean> list) {
        this.list = list;
    }

    public void setOrderByRule(String orderByRule) {
        this.orderByRule = orderByRule;
    }

    public void setTag(TagBean tag) {
        this.tag = tag;
    }
}
