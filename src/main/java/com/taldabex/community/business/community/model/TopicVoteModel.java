/*
 * Carries a vote request, made of the topic id and the chosen option indexes as strings, to
 * NeighborApi.vote through the QDBaseDataModel base.
 */
package com.taldabex.community.business.community.model;

import com.taldabex.community.constant.ApiUrls.NeighborApi;
import com.taldabex.community.framework.http.model.QDBaseDataModel;
import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

public class TopicVoteModel extends QDBaseDataModel<BaseBean> {
    private String topicId;
    private List<String> checkedIndexs;

    public List<String> getCheckedIndexs() {
        return checkedIndexs;
    }

    public String getTopicId() {
        return topicId;
    }

    /**
     * Keeps the caller's list object itself, so later changes to that list show through
     * getCheckedIndexs.
     */
    public void resetVoteModel(String topicId, List<String> checkedIndexs) {
        this.topicId = topicId;
        this.checkedIndexs = checkedIndexs;
    }

    @Override
    protected String Url() {
        return NeighborApi.vote;
    }

    /**
     * The other topic models return "data" here; this one returns "noParser".
     */
    @Override
    protected String Key() {
        return "noParser";
    }
}
