package com.taldabex.community.business.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * Answer of the cloud intercom check: whether the user's project has the intercom, and its name.
 */
public class CheckCloudIntercomBean extends BaseBean {

    private boolean intercomFlag;
    private String projectName;

    public boolean isIntercomFlag() {
        return intercomFlag;
    }

    public void setIntercomFlag(boolean intercomFlag) {
        this.intercomFlag = intercomFlag;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }
}
