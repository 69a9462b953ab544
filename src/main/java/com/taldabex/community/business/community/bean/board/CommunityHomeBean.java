/*
 * Gathers the whole community home in one object: a list of banners plus one board object each for
 * news, group chat, interaction, activities and choiceness. CommunityHomeContract's view has a
 * show method for each of these types, so the data can be split field by field, one part per view
 * call.
 */
package com.taldabex.community.business.community.bean.board;

import com.selvevio.sdk.framework.bean.BaseBean;
import java.util.List;

/**
 * The community home as the server sends it: the banners and one board per part of the page.
 */
public class CommunityHomeBean extends BaseBean {
    /**
     * Only the banners come as a list; every other part is a single board object.
     */
    private List<BannerBoard> bannerList;
    private NewsBoard newsBoard;
    private GroupChatBoard groupChatBoard;
    private InteractBoard interactBoard;
    private ActivityBoard activityBoard;
    /**
     * Each board field is independent and is null until set, and no accessor here checks it or
     * gives a default.
     */
    private ChoicenessBoard choicenessBoard;

    public List<BannerBoard> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<BannerBoard> bannerList) {
        this.bannerList = bannerList;
    }

    public NewsBoard getNewsBoard() {
        return newsBoard;
    }

    public void setNewsBoard(NewsBoard newsBoard) {
        this.newsBoard = newsBoard;
    }

    public GroupChatBoard getGroupChatBoard() {
        return groupChatBoard;
    }

    public void setGroupChatBoard(GroupChatBoard groupChatBoard) {
        this.groupChatBoard = groupChatBoard;
    }

    public InteractBoard getInteractBoard() {
        return interactBoard;
    }

    public void setInteractBoard(InteractBoard interactBoard) {
        this.interactBoard = interactBoard;
    }

    public ActivityBoard getActivityBoard() {
        return activityBoard;
    }

    public void setActivityBoard(ActivityBoard activityBoard) {
        this.activityBoard = activityBoard;
    }

    public ChoicenessBoard getChoicenessBoard() {
        return choicenessBoard;
    }

    public void setChoicenessBoard(ChoicenessBoard choicenessBoard) {
        this.choicenessBoard = choicenessBoard;
    }
}
