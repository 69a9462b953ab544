/*
 * Holds the home page response as one field per board, plus a search keyword, sign-in entry and
 * floating window, and turns those fields into board lists for display. Every list method admits a
 * board through isAvailableBoard, then adds per-board content checks. getCommonBoard builds the
 * shared main-area set; getSortBoardList and getOldSortBoardList extend or reuse it and sort it.
 * getTopBoardList and getTopOldBoardList build a separate top-area set from the service and notice
 * boards. Each call builds a new list from the current fields, so a setter called afterwards is
 * seen by the next call.
 */
package com.taldabex.community.business.home.bean.board;

import android.text.TextUtils;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HomeBeanV3 extends BaseBean {

    public static final String HS_WELFARE = "AH_GS";//    WelfareBoard
    public static final String HS_QUALITY_LIFE = "AH_GL";//    QualityLifeBoard
    public static final String HS_Product_market = "AH_FP";//    ProductMarket
    public static final String HS_Play = "AH_LV";//    PlayBoard
    public static final String AH_NG = "AH_NG";
    public static final String HS_PROJECT_SERVICE = "AH_RT";
    public static final String HS_PROJECT_LIFE = "AH_PT";
    public static final String HS_LIFE_SERVICES = "AH_SF";//    LifeServicesBoard
    public static final String HS_CALENDAR = "AH_CD";//    CalendarBoard
    public static final String HS_CALENDAR_ACTIVITY = "AH_PA";//    ProjectActivityBoard
    public static final String HS_CITYWIDE = "AH_HS";//    CityWideBoard
    public static final String HS_NOTICE = "AH_NT";

    /**
     * Raw search keyword; getSearchKeyWordStr supplies a hint in its place when it is empty.
     */
    private String keyWord;

    /**
     * signInEntry, floatingWindow and keyWord never enter a board list; callers read them through
     * their own getters.
     */
    private HomeSignInBean signInEntry;
    /**
     * Three fields share HomeProjectServiceBoardBean: projectServices goes into the main-area
     * list, while basicServices and customServices go only into the top-area lists.
     */
    private HomeProjectServiceBoardBean projectServices;
    private HomeProjectServiceBoardBean basicServices;
    private HomeProjectLifeBoardBean projectLifeBoard;
    private HomeProjectServiceBoardBean customServices;
    private HomeCustomFloorBoardBean customBoard;
    private HomeWelfareBoardBean welfareBoard;
    private HomeQualityLifeBoardBean qualityLifeBoard;
    private HomeMarketBoardBean productMarket;
    private HomeLegouBoardBean legouBoard;
    private HomePlayBoardBean playBoard;
    private HomeRemindBoardBean remindBoard;
    private HomePGCBoardBean topicBoard;
    private HomeLifeServicesBoardBean lifeServicesBoard;
    private HomeCalendarBoardBean calendarBoard;
    private HomePActBoardBean projectActivityBoard;
    private HomeCityWideBoardBean cityWideRecommendBoard;

    /**
     * noticeBoard is checked only by the top-area lists, bannerBoard only by getCommonBoard.
     */
    private HomeNoticeBoardBean noticeBoard;
    private HomeBannerBoardBean bannerBoard;

    private HomeFloatingWindowBean floatingWindow;//悬浮窗
    private HomeFamilyFMBoardBean taldabexLiveBoard;

    /**
     * A board qualifies only when it is non-null, its section code is neither null nor empty, and
     * its sort index is 0 or higher. Every add in this class goes through this check, so a sort
     * index of -1 keeps a board out of every list built here, whatever content it has.
     */
    private boolean isAvailableBoard(HomeBoardBaseBean board) {
        return board != null && !TextUtils.isEmpty(board.getSectionCode()) && board.getSortIndex() > -1;
    }

    public HomeBannerBoardBean getBannerBoard() {
        return bannerBoard;
    }

    public void setBannerBoard(HomeBannerBoardBean bannerBoard) {
        this.bannerBoard = bannerBoard;
    }

    public HomeCalendarBoardBean getCalendarBoard() {
        return calendarBoard;
    }

    public void setCalendarBoard(HomeCalendarBoardBean calendarBoard) {
        this.calendarBoard = calendarBoard;
    }

    public HomeCityWideBoardBean getCityWideRecommendBoard() {
        return cityWideRecommendBoard;
    }

    public void setCityWideRecommendBoard(HomeCityWideBoardBean cityWideRecommendBoard) {
        this.cityWideRecommendBoard = cityWideRecommendBoard;
    }

    public HomeCustomFloorBoardBean getCustomBoard() {
        return customBoard;
    }

    public void setCustomBoard(HomeCustomFloorBoardBean customBoard) {
        this.customBoard = customBoard;
    }

    public HomeProjectServiceBoardBean getCustomServices() {
        return customServices;
    }

    public void setCustomServices(HomeProjectServiceBoardBean customServices) {
        this.customServices = customServices;
    }

    public HomeLegouBoardBean getLegouBoard() {
        return legouBoard;
    }

    public void setLegouBoard(HomeLegouBoardBean legouBoard) {
        this.legouBoard = legouBoard;
    }

    public HomeLifeServicesBoardBean getLifeServicesBoard() {
        return lifeServicesBoard;
    }

    public void setLifeServicesBoard(HomeLifeServicesBoardBean lifeServicesBoard) {
        this.lifeServicesBoard = lifeServicesBoard;
    }

    public HomeNoticeBoardBean getNoticeBoard() {
        return noticeBoard;
    }

    public void setNoticeBoard(HomeNoticeBoardBean noticeBoard) {
        this.noticeBoard = noticeBoard;
    }

    public HomePlayBoardBean getPlayBoard() {
        return playBoard;
    }

    public void setPlayBoard(HomePlayBoardBean playBoard) {
        this.playBoard = playBoard;
    }

    public HomeMarketBoardBean getProductMarket() {
        return productMarket;
    }

    public void setProductMarket(HomeMarketBoardBean productMarket) {
        this.productMarket = productMarket;
    }

    public HomeProjectServiceBoardBean getProjectServices() {
        return projectServices;
    }

    public void setProjectServices(HomeProjectServiceBoardBean projectServices) {
        this.projectServices = projectServices;
    }

    public HomeQualityLifeBoardBean getQualityLifeBoard() {
        return qualityLifeBoard;
    }

    public void setQualityLifeBoard(HomeQualityLifeBoardBean qualityLifeBoard) {
        this.qualityLifeBoard = qualityLifeBoard;
    }

    public HomeRemindBoardBean getRemindBoard() {
        return remindBoard;
    }

    public void setRemindBoard(HomeRemindBoardBean remindBoard) {
        this.remindBoard = remindBoard;
    }

    public HomePGCBoardBean getTopicBoard() {
        return topicBoard;
    }

    public void setTopicBoard(HomePGCBoardBean topicBoard) {
        this.topicBoard = topicBoard;
    }

    public HomeWelfareBoardBean getWelfareBoard() {
        return welfareBoard;
    }

    public void setWelfareBoard(HomeWelfareBoardBean welfareBoard) {
        this.welfareBoard = welfareBoard;
    }

    public HomeProjectServiceBoardBean getBasicServices() {
        return basicServices;
    }

    public void setBasicServices(HomeProjectServiceBoardBean basicServices) {
        this.basicServices = basicServices;
    }

    public HomePActBoardBean getProjectActivityBoard() {
        return projectActivityBoard;
    }

    public void setProjectActivityBoard(HomePActBoardBean projectActivityBoard) {
        this.projectActivityBoard = projectActivityBoard;
    }

    public HomeProjectLifeBoardBean getProjectLifeBoard() {
        return projectLifeBoard;
    }

    public void setProjectLifeBoard(HomeProjectLifeBoardBean projectLifeBoard) {
        this.projectLifeBoard = projectLifeBoard;
    }

    public HomeFamilyFMBoardBean getTaldabexLiveBoard() {
        return taldabexLiveBoard;
    }

    public void setTaldabexLiveBoard(HomeFamilyFMBoardBean taldabexLiveBoard) {
        this.taldabexLiveBoard = taldabexLiveBoard;
    }

    public HomeFloatingWindowBean getHomeFloatingWindowBean() {
        return floatingWindow;
    }

    public void setFloatingWindow(HomeFloatingWindowBean homeFloatingWindowBean) {
        this.floatingWindow = homeFloatingWindowBean;
    }

    /**
     * Builds a new, unsorted list of main-area boards, checking fields in a fixed order; that
     * order is what callers see only if they don't sort. The market, play, Legou, remind and live
     * boards carry an extra size or count check on top of the base checks.
     */
    public List<HomeBoardBaseBean> getCommonBoard() {
        List<HomeBoardBaseBean> list = new ArrayList<HomeBoardBaseBean>();


        if (isAvailableBoard(calendarBoard)) {
            list.add(calendarBoard);
        }
        if (isAvailableBoard(projectServices)) {
            list.add(projectServices);
        }
        if (isAvailableBoard(projectLifeBoard)) {
            list.add(projectLifeBoard);
        }
        if (isAvailableBoard(lifeServicesBoard)) {
            list.add(lifeServicesBoard);
        }
        if (isAvailableBoard(welfareBoard)) {
            list.add(welfareBoard);
        }
        if (isAvailableBoard(qualityLifeBoard)) {
            list.add(qualityLifeBoard);
        }
        if (isAvailableBoard(cityWideRecommendBoard)) {
            list.add(cityWideRecommendBoard);
        }
        // The market board needs at least two products: a list of one is dropped, as is a null
        // list.
        if (isAvailableBoard(productMarket) && productMarket.getProductList() != null
                && productMarket.getProductList().size() > 1) {
            list.add(productMarket);
        }
        // The play board needs at least three entries; with exactly two it is left out.
        if (isAvailableBoard(playBoard) && playBoard.getPlayList() != null
                && playBoard.getPlayList().size() > 2) {
            list.add(playBoard);
        }
        // Same threshold as the play board: three or more Legou entries.
        if (isAvailableBoard(legouBoard) && legouBoard.getList() != null
                && legouBoard.getList().size() > 2){
            list.add(legouBoard);
        }
        // The remind board joins only with a total count above zero.
        if (isAvailableBoard(remindBoard)&&remindBoard.getTotalCount()>0) {
            list.add(remindBoard);
        }

        if (isAvailableBoard(bannerBoard)) {
            list.add(bannerBoard);
        }
        if (isAvailableBoard(customBoard)) {
            list.add(customBoard);
        }

        // The live board needs a non-null article list with at least one entry; that board's
        // getFirstSixList returns at most six of them.
        if (isAvailableBoard(taldabexLiveBoard) && taldabexLiveBoard.getArticleDtoList() != null
                && taldabexLiveBoard.getArticleDtoList().size() > 0) {
            list.add(taldabexLiveBoard);
        }
        return list;
    }

    /**
     * Adds the project activity board, which needs a non-empty activity list, and the topic board,
     * which needs only the base checks, to the common set, then sorts them all together.
     */
    public List<HomeBoardBaseBean> getSortBoardList() {
        List<HomeBoardBaseBean> list = getCommonBoard();
        if (isAvailableBoard(projectActivityBoard)&&projectActivityBoard.getProjectActivityList()!=null
                && projectActivityBoard.getProjectActivityList().size()>0) {
            list.add(projectActivityBoard);
        }
        if (isAvailableBoard(topicBoard)) {
            list.add(topicBoard);
        }
        // Collections.sort uses the natural ordering of HomeBoardBaseBean and is stable, so boards
        // that compare equal keep the add order of getCommonBoard.
        Collections.sort(list);

        return list;
    }

    /**
     * Same as getSortBoardList but without the project activity and topic boards, so only the
     * common set is sorted.
     */
    public List<HomeBoardBaseBean> getOldSortBoardList() {
        List<HomeBoardBaseBean> list = getCommonBoard();
        Collections.sort(list);
        return list;
    }

    /**
     * 某些情况下 提醒图标和内容都会隐藏
     * @return
     */
    private boolean isSHowNotice(){
        // At least one notice item is enough; a null or empty item list falls through to the
        // default-content check.
        if(noticeBoard!=null&&noticeBoard.getList()!=null&&noticeBoard.getList().size()>0){
            return true;
        }else   if(noticeBoard!=null&&!TextUtils.isEmpty(noticeBoard.getDefaultContent())){
            return true;
        }else{
            return false;
        }

    }
    /**
     * Top-area list: the basic and custom service boards on base checks only, plus the notice
     * board when isSHowNotice also holds. Example: a notice board with an empty item list but
     * default content set is kept here yet dropped by getTopOldBoardList.
     */
    public List<HomeBoardBaseBean> getTopBoardList(){
        List<HomeBoardBaseBean> list = new ArrayList<HomeBoardBaseBean>();
        if (isAvailableBoard(basicServices)) {
            list.add(basicServices);
        }
        if (isAvailableBoard(customServices)) {
            list.add(customServices);
        }
        if (isAvailableBoard(noticeBoard) && isSHowNotice()) {
            list.add(noticeBoard);
        }
        Collections.sort(list);
        return list;
    }
    public List<HomeBoardBaseBean> getTopOldBoardList(){
        List<HomeBoardBaseBean> list = new ArrayList<HomeBoardBaseBean>();
        if (isAvailableBoard(basicServices)) {
            list.add(basicServices);
        }
        if (isAvailableBoard(customServices)) {
            list.add(customServices);
        }
        // Unlike getTopBoardList, only a non-empty notice item list qualifies; default content
        // alone isn't enough.
        if (isAvailableBoard(noticeBoard)&&noticeBoard!=null&&noticeBoard.getList()!=null&&noticeBoard.getList().size()>0) {
            list.add(noticeBoard);
        }
        Collections.sort(list);
        return list;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    /**
     * Returns the keyword, or a fixed search hint when the keyword is null or empty, so callers
     * always get a non-empty string.
     */
    public String getSearchKeyWordStr() {
        return TextUtils.isEmpty(keyWord)
                ? "搜索商品或服务" : keyWord;
    }

    public HomeSignInBean getSignInEntry() {
        return signInEntry;
    }

    public void setSignInEntry(HomeSignInBean signInEntry) {
        this.signInEntry = signInEntry;
    }
}
