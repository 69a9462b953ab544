package com.taldabex.community.business.manager.bean;

import java.util.List;

/**
 * Recently used board of the index, shown only when its list is non-empty.
 */
public class RecentDataBean extends ManagerBaseServiceBean {

    private List<RecentItemDataBean> list;

    public List<RecentItemDataBean> getList() {
        return list;
    }

    public void setList(List<RecentItemDataBean> list) {
        this.list = list;
    }
}
