/*
 * One page of topics under a tag: the tag, the topic list and a total count.
 */
package com.taldabex.community.business.newsocial.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;
import java.util.List;

public class NewSocialTagTopicBean extends BaseBean {

    private NewSocialThemeTagBean tag;
    private List<NewSocialTopicBean> topicList;
    /**
     * An int defaulting to 0 and stored apart from topicList, so nothing here keeps it equal to
     * the list's size.
     */
    private int totalCount;

    public NewSocialThemeTagBean getTag() {
        return tag;
    }

    public void setTag(NewSocialThemeTagBean tag) {
        this.tag = tag;
    }

    public List<NewSocialTopicBean> getTopicList() {
        return topicList;
    }

    public void setTopicList(List<NewSocialTopicBean> topicList) {
        this.topicList = topicList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
