/*
 * Wraps a list of ManagerMainClassification entries under resultList; the getter returns the
 * stored list itself, which is null if it was never set.
 */
package com.taldabex.community.business.manager.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

public class ManagerNewPostRepairBean extends BaseBean {

    private List<ManagerMainClassification> resultList;

    public List<ManagerMainClassification> getResultList() {
        return resultList;
    }

    public void setResultList(List<ManagerMainClassification> resultList) {
        this.resultList = resultList;
    }


}
