/*
 * Pairs a list of manager accident reply beans with a status image string; both are stored
 * references that stay null until their setters run.
 */
package com.taldabex.cloud.business.bean;

import com.taldabex.community.business.manager.bean.ManagerAccidentReplyBean;
import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

public class ReportProcessBean extends BaseBean {
    /**
     * Reply entries are stored as given; their order and contents come from whoever calls the
     * setter.
     */
    private List<ManagerAccidentReplyBean> list;
    private String statusImg;

    public List<ManagerAccidentReplyBean> getList() {
        return list;
    }

    public String getStatusImg() {
        return statusImg;
    }

    public void setList(List<ManagerAccidentReplyBean> list) {
        this.list = list;
    }

    public void setStatusImg(String statusImg) {
        this.statusImg = statusImg;
    }
}
