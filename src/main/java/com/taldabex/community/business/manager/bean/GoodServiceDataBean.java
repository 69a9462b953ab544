/*
 * Extends the shared board bean with a list of ManagerWordItemBean entries, which
 * NewManagerIndexData requires to be non-empty before it shows this board.
 */
package com.taldabex.community.business.manager.bean;

import java.util.List;

public class GoodServiceDataBean extends ManagerBaseServiceBean {

    private List<ManagerWordItemBean> list;

    public List<ManagerWordItemBean> getList() {
        return list;
    }

    public void setList(List<ManagerWordItemBean> list) {
        this.list = list;
    }
}
