/*
 * Holds the interaction board of the community home: a title, a skip model, a list of tags and a
 * list of topic previews.
 */
package com.taldabex.community.business.community.bean.board;

import com.selvevio.sdk.framework.bean.BaseBean;
import com.taldabex.community.business.community.bean.TagBean;
import com.taldabex.community.business.community.bean.brief.BriefTopicInfo;
import java.util.List;

public class InteractBoard extends BaseBean {
    private String boardTitle;
    private String skipModel;
    /**
     * Tags and topics are separate lists and nothing here links an entry of one to the other,
     * though each BriefTopicInfo also carries its own TagBean.
     */
    private List<TagBean> tagList;
    private List<BriefTopicInfo> topicList;

    public String getBoardTitle() {
        return boardTitle;
    }

    public void setBoardTitle(String boardTitle) {
        this.boardTitle = boardTitle;
    }

    public String getSkipModel() {
        return skipModel;
    }

    public void setSkipModel(String skipModel) {
        this.skipModel = skipModel;
    }

    public List<TagBean> getTagList() {
        return tagList;
    }

    public void setTagList(List<TagBean> tagList) {
        this.tagList = tagList;
    }

    public List<BriefTopicInfo> getTopicList() {
        return topicList;
    }

    public void setTopicList(List<BriefTopicInfo> topicList) {
        this.topicList = topicList;
    }
}
