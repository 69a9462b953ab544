/*
 * Holds one calendar activity, a name and a skip model String, with plain getters and setters and
 * no checks on either; both may be null.
 */
package com.taldabex.community.business.home.bean.board;

import com.selvevio.sdk.framework.bean.BaseBean;

public class HomeCalendarActivityBean extends BaseBean {

    private String activityName;
    private String skipModel;

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getSkipModel() {
        return skipModel;
    }

    public void setSkipModel(String skipModel) {
        this.skipModel = skipModel;
    }
}
