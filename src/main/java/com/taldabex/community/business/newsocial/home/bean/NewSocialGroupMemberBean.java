/*
 * A page of group members as an entry list and a total count.
 */
package com.taldabex.community.business.newsocial.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;
import java.util.List;

public class NewSocialGroupMemberBean extends BaseBean {

    /**
     * A boxed Integer, so an absent count stays null and unboxing it into an int would throw.
     */
    private Integer totalCount;
    private List<NewSocialGroupMemberBeanList> list;

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    public List<NewSocialGroupMemberBeanList> getList() {
        return list;
    }

    public void setList(List<NewSocialGroupMemberBeanList> list) {
        this.list = list;
    }
}
