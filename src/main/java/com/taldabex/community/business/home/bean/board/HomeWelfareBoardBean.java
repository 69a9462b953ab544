/*
 * Holds one welfare board: a title, button and skip texts, an optional group-buy activity and a
 * goods list. Two methods derive the display style from whether the activity is present and how
 * many goods there are.
 */
package com.taldabex.community.business.home.bean.board;

import java.util.List;

public class HomeWelfareBoardBean extends HomeBoardBaseBean {
    public static final int TYPE_GRID = 1;
    public static final int TYPE_LIST = 2;

    private String skipButtonName;
    private String title;
    private String moreSkipModel;
    private HomeWelfareGrouponBean grouponActivity;
    private List<HomeWelfareGoodsBean> welfareGoodsList;

    public HomeWelfareGrouponBean getGrouponActivity() {
        return grouponActivity;
    }

    public String getMoreSkipModel() {
        return moreSkipModel;
    }

    public String getSkipButtonName() {
        return skipButtonName;
    }

    public String getTitle() {
        return title;
    }

    public List<HomeWelfareGoodsBean> getWelfareGoodsList() {
        return welfareGoodsList;
    }

    /**
     * Requires welfareGoodsList to be set, since size() is called on it without a null check. With
     * a group-buy activity, two or more goods give true. Without one, three or more are needed.
     * For example, two goods give true with an activity and false without.
     */
    public boolean isGridStyle() {
        if (this.grouponActivity != null) {
            return this.welfareGoodsList.size() > 1;
        } else {
            return this.welfareGoodsList.size() > 2;
        }
    }

    /**
     * True only when there is no group-buy activity and at least three goods. A null list gives
     * false rather than throwing. With no activity this matches isGridStyle, because both then
     * mean three or more goods.
     */
    public boolean isOneStyle(){
        return (this.grouponActivity == null) && (this.welfareGoodsList!=null && this.welfareGoodsList.size()>=3);
    }

    public void setGrouponActivity(HomeWelfareGrouponBean grouponActivity) {
        this.grouponActivity = grouponActivity;
    }

    public void setMoreSkipModel(String moreSkipModel) {
        this.moreSkipModel = moreSkipModel;
    }

    public void setSkipButtonName(String skipButtonName) {
        this.skipButtonName = skipButtonName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWelfareGoodsList(List<HomeWelfareGoodsBean> welfareGoodsList) {
        this.welfareGoodsList = welfareGoodsList;
    }
}
