/*
 * Data holder for the home page, with one field per board (banner, life services, project
 * services, notice, board list, recommend, replacement, shop category) plus a keyword, each with a
 * plain getter and setter. The two isNull checks let callers test the banner and life-services
 * boards for missing data without writing null checks of their own.
 */
package com.taldabex.community.business.home.bean;

import com.taldabex.community.business.manager.bean.ManagerServiceBean;
import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

public class HomeBean extends BaseBean{
	
	private HomeBannerBoardBean bannerBoard;
	private HomeLifeServicesBoardBean lifeServicesBoard;
	private List<ManagerServiceBean> projectServices;
	private HomeNoticeBoardBean noticeBoard;
	private List<HomeBoardListBean> boardList;
	private HomeRecommendBoardBean recommendBoard;
	private HomeReplacementBoardBean replacementBoard;
	private HomeShopBean lgRevealCategoryBoard;
	private String keyWord;
	public String getKeyWord() {
		return keyWord;
	}

	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}
	
	public List<ManagerServiceBean> getProjectServices() {
		return projectServices;
	}

	public void setProjectServices(List<ManagerServiceBean> projectServices) {
		this.projectServices = projectServices;
	}

	public HomeNoticeBoardBean getNoticeBoard() {
		return noticeBoard;
	}

	public void setNoticeBoard(HomeNoticeBoardBean noticeBoard) {
		this.noticeBoard = noticeBoard;
	}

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

	public HomeBannerBoardBean getBannerBoard() {
		return bannerBoard;
	}

	public void setBannerBoard(HomeBannerBoardBean bannerBoard) {
		this.bannerBoard = bannerBoard;
	}

	public HomeLifeServicesBoardBean getLifeServicesBoard() {
		return lifeServicesBoard;
	}

	public void setLifeServicesBoard(HomeLifeServicesBoardBean lifeServicesBoard) {
		this.lifeServicesBoard = lifeServicesBoard;
	}

	/**
	 * 判断生活服务部分是否为空数据
	 */
	public boolean isNullLifeServiceData(){
		// The order of the checks matters: the board is tested for null before its list is read,
		// and the list before its size. A missing level therefore counts as empty instead of
		// throwing.
		return  lifeServicesBoard == null || lifeServicesBoard.getLifeServicesList() == null 
				|| lifeServicesBoard.getLifeServicesList().size() <= 0;
	}
	
	/**
	 * 判断banner是否为空数据
	 */
	public boolean isNullHomeBannerData(){
		// Applies the same three-step check to the banner board: true for a null board, a null
		// list, or a list of size zero.
		return  bannerBoard == null || bannerBoard.getBannerList() == null 
				|| bannerBoard.getBannerList().size() <= 0;
	}
}
