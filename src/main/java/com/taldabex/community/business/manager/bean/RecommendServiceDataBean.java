package com.taldabex.community.business.manager.bean;

import java.util.List;

/**
 * Recommended products board of the index, shown only when its list is non-empty.
 */
public class RecommendServiceDataBean extends ManagerBaseServiceBean {

    private List<SyProductItem> list;

    public List<SyProductItem> getList() {
        return list;
    }

    public void setList(List<SyProductItem> list) {
        this.list = list;
    }
}
