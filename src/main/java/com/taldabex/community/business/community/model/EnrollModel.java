/*
 * Holds a topic id, a session id and a person count for NeighborApi.enroll, with a BaseBean result
 * and the key "data". resetEnrollModel sets all three together, and the getters read them back.
 */
package com.taldabex.community.business.community.model;

import com.taldabex.community.framework.http.model.QDBaseDataModel;
import com.taldabex.community.constant.ApiUrls.NeighborApi;
import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * 活动报名
 */
public class EnrollModel extends QDBaseDataModel<BaseBean> {
    private String topicId;
    private String activitySessionId;
    private int personCount;

    public EnrollModel() {
    }

    @Override
    protected String Url() {
        return NeighborApi.enroll;
    }

    @Override
    protected String Key() {
        return "data";
    }


    /**
     * personCount is stored as given with no range check, and each call overwrites all three
     * fields.
     */
    public void resetEnrollModel(String topicId, String activitySessionId, int personCount){
        this.topicId = topicId;
        this.activitySessionId = activitySessionId;
        this.personCount = personCount;
    }


    public String getActivitySessionId() {
        return activitySessionId;
    }

    public int getPersonCount() {
        return personCount;
    }

    public String getTopicId() {
        return topicId;
    }
}
