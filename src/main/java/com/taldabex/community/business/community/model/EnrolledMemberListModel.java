/*
 * Holds a topic id, a page size and a cursor time for NeighborApi.joinActivityMember, typed as
 * EnrolledMemberListBean. resetGetEnrollMemberList sets all three.
 */
package com.taldabex.community.business.community.model;

import com.taldabex.community.business.community.bean.board.EnrolledMemberListBean;
import com.taldabex.community.framework.http.model.QDBaseDataModel;
import com.taldabex.community.constant.ApiUrls.NeighborApi;

public class EnrolledMemberListModel extends QDBaseDataModel<EnrolledMemberListBean> {
    private Long cursorTime;
    private String topicId; //讨论的id
    private int size;

    /**
     * Arguments come as topicId, size, cursorTime. CommentListModel takes topicId, cursorTime,
     * pageSize instead, so check the order when calling either.
     */
    public void resetGetEnrollMemberList(String topicId, int size,Long cursorTime) {
        this.topicId = topicId;
        this.size = size;
        this.cursorTime = cursorTime;
    }

    @Override
    protected String Url() {
        return NeighborApi.joinActivityMember;
    }

    @Override
    protected String Key() {
        return "data";
    }

    public Long getCursorTime() {
        return cursorTime;
    }

    public int getSize() {
        return size;
    }

    public String getTopicId() {
        return topicId;
    }
}
