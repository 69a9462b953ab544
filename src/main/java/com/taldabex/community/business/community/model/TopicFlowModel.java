/*
 * Holds the request parameters for a topic feed query and supplies its endpoint
 * (NeighborApi.topicFlow) and response key ("data") to the QDBaseDataModel base, which is typed to
 * TopicFlowBean. Callers fill the fields one by one through the setters, or most of them at once
 * through resetTopicFlow, and the getters return the same values. The fields are plain mutable
 * state with no validation, so each value stays until something overwrites it.
 */
package com.taldabex.community.business.community.model;

import com.taldabex.community.business.community.bean.TopicFlowBean;
import com.taldabex.community.constant.ApiUrls.NeighborApi;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

public class TopicFlowModel extends QDBaseDataModel<TopicFlowBean> {
    private String parentTopicId;
    private int listType;
    private String tagId;
    private int pageSize;
    /**
     * Stored as a long, unlike the int fields around it, and resetTopicFlow does not touch it, so
     * only setLastPublishTime changes it.
     */
    private long lastPublishTime;
    private int rangeType;
    private int myTopicType;
    private int subTopicType;
    private int showCommentSize;
    private int showPraiseSize;
    private int queryType;
    private String orderByRule;
    private int flowType;
    private String userId;

    public int getFlowType() {
        return flowType;
    }

    public long getLastPublishTime() {
        return lastPublishTime;
    }

    public int getListType() {
        return listType;
    }

    public int getMyTopicType() {
        return myTopicType;
    }

    public String getOrderByRule() {
        return orderByRule;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getParentTopicId() {
        return parentTopicId;
    }

    public int getQueryType() {
        return queryType;
    }

    public int getRangeType() {
        return rangeType;
    }

    public int getShowCommentSize() {
        return showCommentSize;
    }

    public int getShowPraiseSize() {
        return showPraiseSize;
    }

    public int getSubTopicType() {
        return subTopicType;
    }

    public String getTagId() {
        return tagId;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Overwrites nine of the fourteen fields in one call. listType, lastPublishTime, rangeType,
     * myTopicType and subTopicType keep whatever earlier setters stored, so a caller that reuses
     * one instance must set those separately when they should change. No argument is checked, so
     * nulls and zero or negative sizes are stored as given.
     */
    public void resetTopicFlow(int pageSize, int showCommentSize, int showPraiseSize, int flowType, String userId, int queryType, String parentTopicId, String tagId, String orderByRule) {
        this.pageSize = pageSize;
        this.showCommentSize = showCommentSize;
        this.showPraiseSize = showPraiseSize;
        this.flowType = flowType;
        this.userId = userId;
        this.queryType = queryType;
        this.parentTopicId = parentTopicId;
        this.tagId = tagId;
        this.orderByRule = orderByRule;
    }

    public void setFlowType(int flowType) {
        this.flowType = flowType;
    }

    public void setLastPublishTime(long lastPublishTime) {
        this.lastPublishTime = lastPublishTime;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    public void setMyTopicType(int myTopicType) {
        this.myTopicType = myTopicType;
    }

    public void setOrderByRule(String orderByRule) {
        this.orderByRule = orderByRule;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setParentTopicId(String parentTopicId) {
        this.parentTopicId = parentTopicId;
    }

    public void setQueryType(int queryType) {
        this.queryType = queryType;
    }

    public void setRangeType(int rangeType) {
        this.rangeType = rangeType;
    }

    public void setShowCommentSize(int showCommentSize) {
        this.showCommentSize = showCommentSize;
    }

    public void setShowPraiseSize(int showPraiseSize) {
        this.showPraiseSize = showPraiseSize;
    }

    public void setSubTopicType(int subTopicType) {
        this.subTopicType = subTopicType;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Endpoint constant for the feed request.
     */
    @Override
    protected String Url() {
        return NeighborApi.topicFlow;
    }

    /**
     * Key string passed to the base model. TopicUpdateModel returns the same "data", while
     * TopicVoteModel returns "noParser".
     */
    @Override
    protected String Key() {
        return "data";
    }
}
