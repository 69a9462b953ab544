/*
 * Carries a nearby board's title, its skipModel string and a list of TagBean entries, adding plain
 * accessors on top of HomeBoardBaseBean.
 */
package com.taldabex.community.business.home.bean.board;

import com.taldabex.community.business.community.bean.TagBean;

import java.util.List;

public class HomeNearbyBoardBean extends HomeBoardBaseBean {

    private String boardTitle;
    private String skipModel;
    private List<TagBean> tagList;

    public String getBoardTitle() {
        return boardTitle;
    }

    public String getSkipModel() {
        return skipModel;
    }

    public List<TagBean> getTagList() {
        return tagList;
    }

    public void setBoardTitle(String boardTitle) {
        this.boardTitle = boardTitle;
    }

    public void setSkipModel(String skipModel) {
        this.skipModel = skipModel;
    }

    /**
     * Stores the caller's list reference as given, so later changes to that list show through
     * getTagList; if it was never set, the getter returns null.
     */
    public void setTagList(List<TagBean> tagList) {
        this.tagList = tagList;
    }
}
