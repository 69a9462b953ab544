/*
 * Carries the parameters for a topic update request: the topic id and two int fields. The endpoint
 * comes from NeighborApi.updateTopic and the key "data" goes to the QDBaseDataModel base, which is
 * typed to a plain BaseBean.
 */
package com.taldabex.community.business.community.model;

import com.taldabex.community.constant.ApiUrls.NeighborApi;
import com.taldabex.community.framework.http.model.QDBaseDataModel;
import com.selvevio.sdk.framework.bean.BaseBean;

public class TopicUpdateModel extends QDBaseDataModel<BaseBean> {
    private String topicId;
    /**
     * Both int fields stay 0 until their setters are called, and nothing here limits their values.
     */
    private int updatePublishTime;
    private int updateSecondHandSold;

    public String getTopicId() {
        return topicId;
    }

    public int getUpdatePublishTime() {
        return updatePublishTime;
    }

    public int getUpdateSecondHandSold() {
        return updateSecondHandSold;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setUpdatePublishTime(int updatePublishTime) {
        this.updatePublishTime = updatePublishTime;
    }

    public void setUpdateSecondHandSold(int updateSecondHandSold) {
        this.updateSecondHandSold = updateSecondHandSold;
    }

    @Override
    protected String Url() {
        return NeighborApi.updateTopic;
    }

    @Override
    protected String Key() {
        return "data";
    }
}
