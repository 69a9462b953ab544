/*
 * View contract for a paged shop goods list, adding refresh, end-of-list, notice count and list
 * replace or clear hooks to the base toast and loading-dialog callbacks, plus two page constants.
 */
package com.taldabex.community.business.shop.presenter;

import com.taldabex.community.business.shop.bean.ShopGoodsInfoBean;

import java.util.List;

public interface IShopListUiListener  extends IBaseShopViewListener{
	
	 public final static int firstPage=1;
	 
	 public final static int morePage=-1;
	
	 
	/**下拉刷新动作	
	 */
	public void onRefreshComplete();   
	
	/**隐藏加载更多底部显示*/
	public void setNoMore();
	
	/**刷新正在刷新*/
	public void setRefreshing();
	
	public void setNoticeNum(int num);
	
	/**清除显示列表*/
	public void clearShopGoodsListData();
	
	/**更新列表显示
	 * @param dataList*/
	public void setShopGoodsListData(List<ShopGoodsInfoBean> dataList);
	
	
}
