/*
 * Wraps a single HomeRecommendBoardBean reference behind a getter and setter; the reference reads
 * as null until setRecommendBoard is called.
 */
package com.taldabex.community.business.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class HomeGetRecommendGoodsBean extends BaseBean {

	private HomeRecommendBoardBean recommendBoard;
	public HomeRecommendBoardBean getRecommendBoard() {
		return recommendBoard;
	}
	public void setRecommendBoard(HomeRecommendBoardBean recommendBoard) {
		this.recommendBoard = recommendBoard;
	}

}
