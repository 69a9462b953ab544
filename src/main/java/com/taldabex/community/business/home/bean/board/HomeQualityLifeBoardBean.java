/*
 * Describes a quality-life board: a title, a list of HomeQualityLifeItemBean entries, a button
 * label and a separate moreSkipModel string for the board as a whole. It adds plain accessors on
 * top of HomeBoardBaseBean.
 */
package com.taldabex.community.business.home.bean.board;

import java.util.List;

public class HomeQualityLifeBoardBean extends HomeBoardBaseBean {

    private String moreSkipModel;
    /**
     * Kept by reference as passed to the setter and null until set; each item carries its own
     * skipModel, apart from moreSkipModel.
     */
    private List<HomeQualityLifeItemBean> qualityLifeList;
    private String skipButtonName;
    private String title;

    public String getMoreSkipModel() {
        return moreSkipModel;
    }

    public List<HomeQualityLifeItemBean> getQualityLifeList() {
        return qualityLifeList;
    }

    public String getSkipButtonName() {
        return skipButtonName;
    }

    public String getTitle() {
        return title;
    }

    public void setMoreSkipModel(String moreSkipModel) {
        this.moreSkipModel = moreSkipModel;
    }

    public void setQualityLifeList(List<HomeQualityLifeItemBean> qualityLifeList) {
        this.qualityLifeList = qualityLifeList;
    }

    public void setSkipButtonName(String skipButtonName) {
        this.skipButtonName = skipButtonName;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
