/*
 * Holds the data for one board on top of HomeBoardBaseBean: a title, a skip model, a board title,
 * a background image and a topic count. It has plain accessors only.
 */
package com.taldabex.community.business.home.bean.board;

public class HomePGCBoardBean extends HomeBoardBaseBean {
    /**
     * title starts with a fixed non-null text, so getTitle returns it until setTitle replaces it.
     * setTitle(null) leaves it null.
     */
    private String title = "有话要说";
    private String skipModel;
    private String boardTitle;
    private String boardBgImg;
    /**
     * Boxed Integer, so an unset count reads as null rather than 0.
     */
    private Integer topicCounts;

    public String getBoardBgImg() {
        return boardBgImg;
    }

    public String getBoardTitle() {
        return boardTitle;
    }

    public String getSkipModel() {
        return skipModel;
    }

    public String getTitle() {
        return title;
    }

    public Integer getTopicCounts() {
        return topicCounts;
    }

    public void setBoardBgImg(String boardBgImg) {
        this.boardBgImg = boardBgImg;
    }

    public void setBoardTitle(String boardTitle) {
        this.boardTitle = boardTitle;
    }

    public void setSkipModel(String skipModel) {
        this.skipModel = skipModel;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopicCounts(Integer topicCounts) {
        this.topicCounts = topicCounts;
    }
}
