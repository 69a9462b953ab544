/*
 * Carries one topic id for NeighborApi.addFavorites, given at construction and changeable through
 * setTopicId. TopicStatusModel has the same shape but targets NeighborApi.cancelFavorites.
 */
package com.taldabex.community.business.community.model;

import com.taldabex.community.framework.http.model.QDBaseDataModel;
import com.taldabex.community.constant.ApiUrls.NeighborApi;
import com.selvevio.sdk.framework.bean.BaseBean;

public class TopicIdModel extends QDBaseDataModel<BaseBean> {
    private String topicId;

    /**
     * There is no no-argument constructor, so a topic id must be supplied up front.
     */
    public TopicIdModel(String topicId) {
        this.topicId = topicId;
    }

    @Override
    protected String Url() {
        return NeighborApi.addFavorites;
    }

    @Override
    protected String Key() {
        return "noParser";
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }
}
