/*
 * Extends HomeBoardBaseBean with just a list of ManagerServiceBean entries, which is stored and
 * returned by reference and is null until set.
 */
package com.taldabex.community.business.home.bean.board;

import com.taldabex.community.business.manager.bean.ManagerServiceBean;

import java.util.List;

public class HomeProjectServiceBoardBean extends HomeBoardBaseBean {
    private List<ManagerServiceBean> projectServices;

    public List<ManagerServiceBean> getProjectServices() {
        return projectServices;
    }

    public void setProjectServices(List<ManagerServiceBean> projectServices) {
        this.projectServices = projectServices;
    }
}
