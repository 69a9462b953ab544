package com.taldabex.community.business.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;
import com.taldabex.community.business.manager.bean.ManagerServiceBean;
import java.util.List;

/**
 * The services part of a home search answer: the matching services and their count.
 */
public class HomeSearchServicesBean extends BaseBean {

    private int totalCount;
    private List<ManagerServiceBean> list;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<ManagerServiceBean> getList() {
        return list;
    }

    public void setList(List<ManagerServiceBean> list) {
        this.list = list;
    }
}
