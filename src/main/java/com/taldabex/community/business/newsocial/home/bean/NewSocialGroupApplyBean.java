/*
 * Pairs a total count with a list of apply entries; the count is an int defaulting to 0 and is
 * stored apart from the list, so nothing here keeps it equal to the list's size.
 */
package com.taldabex.community.business.newsocial.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;
import java.util.List;

public class NewSocialGroupApplyBean extends BaseBean {

    private int totalCount;
    private List<NewSocialGroupApplyListBean> list;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<NewSocialGroupApplyListBean> getList() {
        return list;
    }

    public void setList(List<NewSocialGroupApplyListBean> list) {
        this.list = list;
    }
}
