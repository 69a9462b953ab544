/*
 * Holds the market board's products; HomeBeanV3 lists it only with two or more entries in
 * productList.
 */
package com.taldabex.community.business.home.bean.board;

import java.util.List;

public class HomeMarketBoardBean extends HomeBoardBaseBean {

	private List<HomeMarketItemBoardBean> productList;

	public List<HomeMarketItemBoardBean> getProductList() {
		return productList;
	}

	public void setProductList(List<HomeMarketItemBoardBean> productList) {
		this.productList = productList;
	}
}
