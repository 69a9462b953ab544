/*
 * Describes one tab: a numeric type and id, a display title, and the ActivityListModel.QueryType
 * tied to it. All four values are set and read without checks.
 */
package com.taldabex.community.business.community.bean;

import com.taldabex.community.business.community.model.ActivityListModel;
import com.selvevio.sdk.framework.bean.BaseBean;

public class PublishMainTabBean extends BaseBean {

    private int mainType;

    private String title;

    /**
     * Keeps a reference to the nested QueryType from ActivityListModel, which is null until it is
     * set.
     */
    private ActivityListModel.QueryType queryType;

    private int mainId;

    public ActivityListModel.QueryType getQueryType() {
        return queryType;
    }

    public int getMainId() {
        return mainId;
    }

    public int getMainType() {
        return mainType;
    }

    public String getTitle() {
        return title;
    }

    public void setMainId(int mainId) {
        this.mainId = mainId;
    }

    public void setMainType(int mainType) {
        this.mainType = mainType;
    }

    public void setQueryType(ActivityListModel.QueryType queryType) {
        this.queryType = queryType;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
