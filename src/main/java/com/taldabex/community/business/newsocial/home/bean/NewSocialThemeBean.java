/*
 * Same shape as NewSocialTagTopicBean but headed by a theme's info instead of a tag: theme info,
 * topic list and a total count.
 */
package com.taldabex.community.business.newsocial.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;
import java.util.List;

public class NewSocialThemeBean extends BaseBean {

    private NewSocialThemeInfoBean themeInfo;
    private List<NewSocialTopicBean> topicList;
    /**
     * Defaults to 0 and is set independently of topicList's size.
     */
    private int totalCount;

    public NewSocialThemeInfoBean getThemeInfo() {
        return themeInfo;
    }

    public void setThemeInfo(NewSocialThemeInfoBean themeInfo) {
        this.themeInfo = themeInfo;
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
