/*
 * A board with a title, a skip model string and a list of TopicBean entries. CommunityHomeFragment
 * hands it to its topic child fragment through showChoiceness.
 */
package com.taldabex.community.business.community.bean.board;

import com.taldabex.community.business.community.bean.TopicBean;
import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

public class ChoicenessBoard extends BaseBean {
    private String boardTitle;
    /**
     * Holds TopicBean items despite the DTO name. The list is kept by reference and is null until
     * set.
     */
    private List<TopicBean> topicPiazzaDTOList;
    private String skipModel;

    public String getBoardTitle() {
        return boardTitle;
    }

    public void setBoardTitle(String boardTitle) {
        this.boardTitle = boardTitle;
    }

    public List<TopicBean> getTopicPiazzaDTOList() {
        return topicPiazzaDTOList;
    }

    public void setTopicPiazzaDTOList(List<TopicBean> topicPiazzaDTOList) {
        this.topicPiazzaDTOList = topicPiazzaDTOList;
    }

    public String getSkipModel() {
        return skipModel;
    }

    public void setSkipModel(String skipModel) {
        this.skipModel = skipModel;
    }

}
