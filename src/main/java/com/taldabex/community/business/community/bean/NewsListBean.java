/*
 * Carries one page of news entries, a flag for whether a further page exists, and an ordering rule
 * string, with accessors only.
 */
package com.taldabex.community.business.community.bean;

import com.selvevio.sdk.framework.bean.BaseBean;
import com.taldabex.community.business.community.bean.brief.BriefNewsInfo;
import java.util.List;

public class NewsListBean extends BaseBean {
    /**
     * A boxed Boolean, so it is null until set, and unboxing it in a condition would then throw
     * NullPointerException.
     */
    private Boolean haveNextPage;
    private String orderByRule;
    private List<BriefNewsInfo> newsList;

    public Boolean getHaveNextPage() {
        return haveNextPage;
    }

    public void setHaveNextPage(Boolean haveNextPage) {
        this.haveNextPage = haveNextPage;
    }

    public String getOrderByRule() {
        return orderByRule;
    }

    public void setOrderByRule(String orderByRule) {
        this.orderByRule = orderByRule;
    }

    public List<BriefNewsInfo> getNewsList() {
        return newsList;
    }

    public void setNewsList(List<BriefNewsInfo> newsList) {
        this.newsList = newsList;
    }
}
