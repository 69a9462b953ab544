/*
 * Pairs a project name with a list of SocialGroupInfoBean entries through plain getters and
 * setters.
 */
package com.taldabex.community.business.social.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;
import java.util.List;

public class SocialShareGroupBean extends BaseBean {

    private String projectName;
    private List<SocialGroupInfoBean> groupList;

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public List<SocialGroupInfoBean> getGroupList() {
        return groupList;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show through
     * getGroupList.
     */
    public void setGroupList(List<SocialGroupInfoBean> groupList) {
        this.groupList = groupList;
    }
}
