/*
 * Holds the data for one page made of several boards: a notice board, a recommend board, a
 * replacement board, a shop-typed category board, a list of services, a list of further boards,
 * and a keyword. All fields start as null and are only read or replaced through plain getters and
 * setters, with no checks or defaults. Most field names match the keys of the sample JSON in the
 * comment below, so the sample shows the expected shape of the data.
 */
package com.taldabex.community.business.home.bean;

import com.taldabex.community.global.bean.ServiceBean;
import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * 功能描述： 榜单内页 - 也就是精选内页
 */
public class HomeBean1 extends BaseBean {
    /**
     * projectServices : []
     * noticeBoard : {"dataList":[],"total":0}
     * recommendBoard : {"total":10,"bdId":"8e0746becf6e4d97a33eed10874fb6a1","dataList":[]}
     * replacementBoard : {"total":15,"bdId":"67efe92ab506449e8dbaafe4f33450d9","dataList":[]}
     * boardList : [{"bdId":"384f0530e40849f592994e76f690e236","bdName":"","dataList":[],"total":0},{"bdId":"afd33040868c4fd8b8da622730179503","bdName":"狂欢综艺节，嗨翻整个夏天","dataList":[],"total":0}]
     */

    private HomeNoticeBoardBean noticeBoard;
    private HomeRecommendBoardBean recommendBoard;
    private HomeReplacementBoardBean replacementBoard;
    /**
     * Unlike the other boards, this one is typed as a shop bean, and its key does not appear in
     * the sample JSON above.
     */
    private HomeShopBean lgRevealCategoryBoard;
    /**
     * The getter returns this same list reference, so a caller that changes the list changes this
     * bean's state.
     */
    private List<ServiceBean> projectServices;
    /**
     * Each entry is one extra board. In the sample each has an id, a name that may be empty, a
     * data list and a total.
     */
    private List<HomeBoardListBean> boardList;
    /**
     * This is the only plain string field, and it is not among the sample keys. It is stored
     * exactly as given.
     */
    private String keyWord;

    public String getKeyWord() {
        return keyWord;
    }

    /**
     * The value is stored as passed, without trimming or a null check.
     */
    public void setKeyWord(String mKeyWord){
        this.keyWord = mKeyWord;
    }

    public List<ServiceBean> getProjectServices() {
        return projectServices;
    }

    public void setProjectServices(List<ServiceBean> projectServices) {
        this.projectServices = projectServices;
    }

    public HomeNoticeBoardBean getNoticeBoard() {
        return noticeBoard;
    }

    public void setNoticeBoard(HomeNoticeBoardBean noticeBoard) {
        this.noticeBoard = noticeBoard;
    }

    /**
     * This returns the stored list itself, not a copy, and it is null until set.
     */
    public List<HomeBoardListBean> getBoardList() {
        return boardList;
    }

    public void setBoardList(List<HomeBoardListBean> boardList) {
        this.boardList = boardList;
    }

    public HomeRecommendBoardBean getRecommendBoard() {
        return recommendBoard;
    }

    public void setRecommendBoard(HomeRecommendBoardBean recommendBoard) {
        this.recommendBoard = recommendBoard;
    }

    public HomeReplacementBoardBean getReplacementBoard() {
        return replacementBoard;
    }

    public void setReplacementBoard(HomeReplacementBoardBean replacementBoard) {
        this.replacementBoard = replacementBoard;
    }

    public HomeShopBean getLgRevealCategoryBoard() {
        return lgRevealCategoryBoard;
    }

    public void setLgRevealCategoryBoard(HomeShopBean lgRevealCategoryBoard) {
        this.lgRevealCategoryBoard = lgRevealCategoryBoard;
    }

}
