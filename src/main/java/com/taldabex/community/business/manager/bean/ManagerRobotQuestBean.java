/*
 * Holds a robot question entry as a title plus a skipModel jump-target string, with plain
 * accessors and no checks on either value.
 */
package com.taldabex.community.business.manager.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class ManagerRobotQuestBean extends BaseBean{

    private String skipModel;
    private String title;

    public String getSkipModel() {
        return skipModel;
    }

    public String getTitle() {
        return title;
    }

    public void setSkipModel(String skipModel) {
        this.skipModel = skipModel;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
