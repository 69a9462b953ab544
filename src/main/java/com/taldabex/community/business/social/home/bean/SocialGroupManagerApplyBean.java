/*
 * One page of join applications, pairing a total count with that page's entries.
 */
package com.taldabex.community.business.social.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * 加群申请列表：总条数和当前页的条目。
 */
public class SocialGroupManagerApplyBean extends BaseBean {

    /**
     * Boxed Integer, so it is null when absent; check before unboxing.
     */
    private Integer totalCount;
    /**
     * Only the current page's entries; its size can be smaller than totalCount.
     */
    private List<SocialGroupManagerApplyListBean> list;

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    public List<SocialGroupManagerApplyListBean> getList() {
        return list;
    }

    public void setList(List<SocialGroupManagerApplyListBean> list) {
        this.list = list;
    }
}
