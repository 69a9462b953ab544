package com.taldabex.cloud.business.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * The project's white list: the modules switched on for it.
 */
public class ProjectWhiteBean extends BaseBean {

    private List<ProjectWhiteItemBean> whiteList;

    public List<ProjectWhiteItemBean> getWhiteList() {
        return whiteList;
    }

    public void setWhiteList(List<ProjectWhiteItemBean> whiteList) {
        this.whiteList = whiteList;
    }
}
