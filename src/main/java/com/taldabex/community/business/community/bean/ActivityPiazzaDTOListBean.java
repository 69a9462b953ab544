/*
 * Holds one page of activity entries together with paging and navigation values. Every field is a
 * plain property with a matching getter and setter, and no method checks or derives anything, so
 * nulls pass straight through.
 */
package com.taldabex.community.business.community.bean;

import com.taldabex.community.business.community.bean.brief.ActivityPiazzaDTO;
import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

public class ActivityPiazzaDTOListBean extends BaseBean {
    private String orderByRule;
    private String skipModel;
    /**
     * A boxed Boolean, so it stays null until it is set, and unboxing it directly would then throw
     * NullPointerException.
     */
    private Boolean haveNextPage;
    private List<ActivityPiazzaDTO> list;

    public Boolean getHaveNextPage() {
        return haveNextPage;
    }

    public List<ActivityPiazzaDTO> getList() {
        return list;
    }

    public String getOrderByRule() {
        return orderByRule;
    }

    public String getSkipModel() {
        return skipModel;
    }

    public void setHaveNextPage(Boolean haveNextPage) {
        this.haveNextPage = haveNextPage;
    }

    public void setList(List<ActivityPiazzaDTO> list) {
        this.list = list;
    }

    public void setOrderByRule(String orderByRule) {
        this.orderByRule = orderByRule;
    }

    public void setSkipModel(String skipModel) {
        this.skipModel = skipModel;
    }
}
