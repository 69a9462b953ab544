/*
 * Groups a title with a list of HomePlayItemBoardBean entries for one play board, adding plain
 * accessors on top of HomeBoardBaseBean.
 */
package com.taldabex.community.business.home.bean.board;

import java.util.List;

public class HomePlayBoardBean extends HomeBoardBaseBean {

    /**
     * Null until setPlayList is called; the list is kept by reference.
     */
    private List<HomePlayItemBoardBean> playList;
    private String title;

    public List<HomePlayItemBoardBean> getPlayList() {
        return playList;
    }

    public String getTitle() {
        return title;
    }

    public void setPlayList(List<HomePlayItemBoardBean> playList) {
        this.playList = playList;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
