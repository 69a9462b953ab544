/*
 * One project row for GroupShareAdapter: the project name shown as the row title and the groups
 * listed beneath it, whose order here gives the child index the listener reports.
 */
package com.taldabex.community.business.newsocial.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;
import java.util.List;

public class NewSocialShareGroupItemBean extends BaseBean {

    private String projectName;
    private List<NewSocialShareGroupBean> groupList;

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public List<NewSocialShareGroupBean> getGroupList() {
        return groupList;
    }

    public void setGroupList(List<NewSocialShareGroupBean> groupList) {
        this.groupList = groupList;
    }
}
