/*
 * Holds the member and topic ids for NeighborApi.delTopic with a BaseBean result. The member id is
 * fixed at construction, while the topic id is set through resetDelTopic.
 */
package com.taldabex.community.business.community.model;

import com.taldabex.community.framework.http.model.QDBaseDataModel;
import com.taldabex.community.constant.ApiUrls.NeighborApi;
import com.taldabex.community.session.cache.UserCache;
import com.selvevio.sdk.framework.bean.BaseBean;

public class DeleteTopicModel extends QDBaseDataModel<BaseBean> {
    private String  memberId;
    private String  topicId;

    /**
     * Reads UserCache once, so an instance made before the cached member changes keeps the old id.
     */
    public DeleteTopicModel() {
        memberId = UserCache.getMemberIdString();
    }

    @Override
    protected String Url() {
        return NeighborApi.delTopic;
    }

    @Override
    protected String Key() {
        return "data";
    }

    public void resetDelTopic(String topicId){
        this.topicId = topicId;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getTopicId() {
        return topicId;
    }
}
