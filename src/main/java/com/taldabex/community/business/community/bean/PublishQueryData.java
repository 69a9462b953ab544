/*
 * Carries the parameters for a list request. The main type and query type choose what is listed,
 * and the tag, user and parent ids narrow the result for the query types their comments name.
 * Display options, page size and a flow type are also sent, with starting values set at the field
 * declarations, so a new object already asks for 20 items, 3 comments and no praises. No setter
 * checks or links fields, so pairing each id with the right query type is up to the caller.
 */
package com.taldabex.community.business.community.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class PublishQueryData extends BaseBean {
//    # 查询类型
//	0:圈子相关 1:活动相关 2:二手相关
    private int mainType;
//# (必填)查询类型 0:首页 1:兴趣标签 2:我的话题 3:话题详情
    private int queryType;
//#  兴趣标签ID（与queryType=1结合使用）
    private String tagId;

    //# 我的话题类型:0全部话题 1发出的话题 2:收到的评论 3：赞我的话题
    private int myTopicType;

//# 关联的二手商品ID(与queryType=2结合使用)
    private String parentTopicId;
//# 用户ID(与queryType=2结合使用)
    private String userId;
//#  0:全部项目 1:本项目
    private int rangeType;
//# 列表类型：0：列表 1：通讯录
    private int listType;

    //# 展示评论的数量 0代表不展示
    private int showCommentSize = 3;
//# 展示赞的数量 0代表不展示
    private int showPraiseSize = 0;

    /**
     * Left null until it is set. ActivityPiazzaDTOListBean and TopicFlowBean carry an orderByRule
     * string of the same type.
     */
    private String orderByRule;
    /**
     * A new instance asks for 20 items per page. setPageSize replaces this with any int, including
     * zero and negatives.
     */
    private int pageSize = 20;
    /**
     * Starts at 5 on every new instance unless setFlowType overrides it.
     */
    private int flowType = 5;

    public int getFlowType() {
        return flowType;
    }

    public int getListType() {
        return listType;
    }

    public int getMainType() {
        return mainType;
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

    public String getTagId() {
        return tagId;
    }

    public String getUserId() {
        return userId;
    }

    public void setFlowType(int flowType) {
        this.flowType = flowType;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    public void setMainType(int mainType) {
        this.mainType = mainType;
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

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
