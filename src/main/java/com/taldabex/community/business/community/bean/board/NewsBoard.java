/*
 * Holds the news board of the community home: a title, a skip model and a list of BriefNewsInfo
 * entries.
 */
package com.taldabex.community.business.community.bean.board;

import com.selvevio.sdk.framework.bean.BaseBean;
import com.taldabex.community.business.community.bean.brief.BriefNewsInfo;
import java.util.List;

public class NewsBoard extends BaseBean {
    private String boardTitle;
    /**
     * Belongs to the board as a whole; each BriefNewsInfo in newsList carries its own skip model.
     */
    private String skipModel;
    private List<BriefNewsInfo> newsList;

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

    public List<BriefNewsInfo> getNewsList() {
        return newsList;
    }

    public void setNewsList(List<BriefNewsInfo> newsList) {
        this.newsList = newsList;
    }
}
