/*
 * Pairs a groupV string with a list of BrickProjectBean entries; both stay null until set, and the
 * list is returned by reference.
 */
package com.taldabex.community.business.baseinfo.brick.bean;

import com.selvevio.sdk.framework.bean.BaseBean;
import java.util.List;

public class BrickProjectBeanList extends BaseBean {
    private static final long serialVersionUID = 1L;
    private String groupV;
    private List<BrickProjectBean> list;

    public String getGroupV() {
        return groupV;
    }

    public void setGroupV(String groupV) {
        this.groupV = groupV;
    }

    public List<BrickProjectBean> getList() {
        return list;
    }

    public void setList(List<BrickProjectBean> list) {
        this.list = list;
    }
}
