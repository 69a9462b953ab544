/*
 * One page of group members: a nullable total count plus that page's entries.
 */
package com.taldabex.community.business.social.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * 群成员列表：总条数和当前页的条目。
 */
public class SocialGroupManagerMemberBean extends BaseBean {

    /**
     * Boxed Integer, which is null when absent; check it before unboxing.
     */
    private Integer totalCount;
    private List<SocialGroupManagerMemberBeanList> list;

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    public List<SocialGroupManagerMemberBeanList> getList() {
        return list;
    }

    public void setList(List<SocialGroupManagerMemberBeanList> list) {
        this.list = list;
    }
}
