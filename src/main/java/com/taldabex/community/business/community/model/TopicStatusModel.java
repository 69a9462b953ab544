/*
 * Carries one topic id for NeighborApi.cancelFavorites, with a BaseBean result and the key
 * "noParser". The id is set at construction and can be replaced through setTopicId.
 */
package com.taldabex.community.business.community.model;

import com.taldabex.community.framework.http.model.QDBaseDataModel;
import com.taldabex.community.constant.ApiUrls.NeighborApi;
import com.selvevio.sdk.framework.bean.BaseBean;

public class TopicStatusModel extends QDBaseDataModel<BaseBean> {
    private String topicId;

    /**
     * Stores the id as passed, so a null here stays null until setTopicId is called.
     */
    public TopicStatusModel(String topicId) {
        this.topicId = topicId;
    }

    @Override
    protected String Url() {
        return NeighborApi.cancelFavorites;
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
