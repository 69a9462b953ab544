/*
 * Carries one topic id for NeighborApi.handlePraise, with a BaseBean result and the key
 * "noParser". resetHandlePraise sets it before use.
 */
package com.taldabex.community.business.community.model;

import com.taldabex.community.framework.http.model.QDBaseDataModel;
import com.taldabex.community.constant.ApiUrls.NeighborApi;
import com.selvevio.sdk.framework.bean.BaseBean;

public class HandlePraiseModel extends QDBaseDataModel<BaseBean> {
    private String topicId;

    public HandlePraiseModel() {
    }

    @Override
    protected String Url() {
        return NeighborApi.handlePraise;
    }

    @Override
    protected String Key() {
        return "noParser";
    }

    public String getTopicId() {
        return topicId;
    }

    /**
     * Overwrites the id, so one instance can be reused across topics.
     */
    public void resetHandlePraise(String topicId){
        this.topicId = topicId;
    }

}
