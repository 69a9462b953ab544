/*
 * Life board holding a list of activities; PropertyTabBean shows it only when that list is
 * non-null and non-empty, ignoring its show flag.
 */
package com.taldabex.cloud.business.bean.property;

import java.util.List;

public class PropertyTabLifeBean extends PropertyBoardBaseBean {
    private List<PropertyLifeBean> activityList;

    public List<PropertyLifeBean> getActivityList() {
        return activityList;
    }

    public void setActivityList(List<PropertyLifeBean> activityList) {
        this.activityList = activityList;
    }

}
