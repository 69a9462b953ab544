/*
 * Holds a topic id, a cursor time and a page size for the comment list at
 * NeighborApi.commentsByTopicId, typed as TopicCommentListBean. resetCommentsByPaging replaces all
 * three at once.
 */
package com.taldabex.community.business.community.model;

import com.taldabex.community.business.community.bean.TopicCommentListBean;
import com.taldabex.community.framework.http.model.QDBaseDataModel;
import com.taldabex.community.constant.ApiUrls.NeighborApi;

public class CommentListModel extends QDBaseDataModel<TopicCommentListBean> {
    private String topicId;//讨论的id
    /**
     * This is a boxed Long, so a null passed in is stored as is and getCursorTime returns null.
     */
    private Long cursorTime;
    private int pageSize;

    public void resetCommentsByPaging(String topicId, Long cursorTime, int pageSize) {
        this.topicId = topicId;
        this.cursorTime = cursorTime;
        this.pageSize = pageSize;
    }

    @Override
    protected String Url() {
        return NeighborApi.commentsByTopicId;
    }

    @Override
    protected String Key() {
        return "data";
    }

    public Long getCursorTime() {
        return cursorTime;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getTopicId() {
        return topicId;
    }
}
