/*
 * Holds report text, a topic id and the current member and user ids for NeighborApi.reportTopic,
 * with a BaseBean result.
 */
package com.taldabex.community.business.community.model;

import com.taldabex.community.framework.http.model.QDBaseDataModel;
import com.taldabex.community.constant.ApiUrls.NeighborApi;
import com.taldabex.community.session.cache.UserCache;
import com.selvevio.sdk.framework.bean.BaseBean;

public class ReportTopicModel extends QDBaseDataModel<BaseBean> {
    private String  content;
    private String  memberId;
    private String  topicId;
    private String  userId;

    @Override
    protected String Url() {
        return NeighborApi.reportTopic;
    }

    @Override
    protected String Key() {
        return "data";
    }

    /**
     * Member id and user id are reread from UserCache on every call, so they follow whichever user
     * is cached at reset time. userId comes from getAccountId2. Note the argument order: topicId,
     * then content.
     */
    public void resetReportTopic(String topicId, String content){
        this.content = content;
        this.topicId = topicId;
        memberId = UserCache.getMemberIdString();
        userId = UserCache.getAccountId2();
    }

    public String getContent() {
        return content;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getUserId() {
        return userId;
    }
}
