/*
 * Lists the callbacks MineRedeemPersenter uses to update the redeem-order screen, plus the two
 * page options it accepts.
 */
package com.taldabex.community.business.mine.home.presenter;

import com.taldabex.community.business.mine.home.bean.MineRedeemCodeOrderBean;

import java.util.List;

public interface RedeemView {

	 void showMessage(String message);

	 void clearRedeemData();

	 void setRedeemData(List<MineRedeemCodeOrderBean> list);

	 void setNoMore();

	 void showRecyclerView();

	 void showRedeemEmptyView();

	 void setRefreshComplete();

	 /**
	  * Also serves as page number 1, which the presenter compares with pageNo.
	  */
	 int FIRST_PAGE = 1;
	 int NONE = -1;


}
