/*
 * Carries the data of one board: a title, one item held apart in custom, a list of further items
 * of the same HomeLegouItemBean type, and a skip model with its button name. It has only getter
 * and setter pairs, and nothing is checked or derived.
 */
package com.taldabex.community.business.home.bean.board;

import java.util.List;

public class HomeCustomFloorBoardBean extends HomeBoardBaseBean {

    private String title;
    private String moreSkipModel;
    private String skipButtonName;
    private HomeLegouItemBean custom;
    /**
     * setList stores the caller's list itself, not a copy, so later changes to that list show
     * here; it is null until set.
     */
    private List<HomeLegouItemBean> list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMoreSkipModel() {
        return moreSkipModel;
    }

    public void setMoreSkipModel(String moreSkipModel) {
        this.moreSkipModel = moreSkipModel;
    }

    public String getSkipButtonName() {
        return skipButtonName;
    }

    public void setSkipButtonName(String skipButtonName) {
        this.skipButtonName = skipButtonName;
    }

    public HomeLegouItemBean getCustom() {
        return custom;
    }

    public void setCustom(HomeLegouItemBean custom) {
        this.custom = custom;
    }

    public List<HomeLegouItemBean> getList() {
        return list;
    }

    public void setList(List<HomeLegouItemBean> list) {
        this.list = list;
    }
}
