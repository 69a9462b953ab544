/*
 * Holds a topic id, a page size and a cursor time for NeighborApi.likeListByTopic, and reuses
 * EnrolledMemberListBean as its result type.
 */
package com.taldabex.community.business.community.model;

import com.taldabex.community.business.community.bean.board.EnrolledMemberListBean;
import com.taldabex.community.framework.http.model.QDBaseDataModel;
import com.taldabex.community.constant.ApiUrls.NeighborApi;

public class PraiseListModel extends QDBaseDataModel<EnrolledMemberListBean> {
    private Long cursorTime;
    private String topicId; //讨论的id
    private int size;

    /**
     * Uses the same argument order as EnrolledMemberListModel: topicId, size, then cursorTime,
     * which is boxed and may be null.
     */
    public void resetGetPraiseList(String topicId, int size, Long cursorTime) {
        this.topicId = topicId;
        this.size = size;
        this.cursorTime = cursorTime;
    }

    @Override
    protected String Url() {
        return NeighborApi.likeListByTopic;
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
