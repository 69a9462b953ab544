/*
 * Holds a board's title and its list of HomeLegouItemBean entries; setList stores the given list
 * itself, and both stay null until set.
 */
package com.taldabex.community.business.home.bean.board;

import java.util.List;

public class HomeLegouBoardBean extends HomeBoardBaseBean {

    private String title;
    private List<HomeLegouItemBean> list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<HomeLegouItemBean> getList() {
        return list;
    }

    public void setList(List<HomeLegouItemBean> list) {
        this.list = list;
    }
}
