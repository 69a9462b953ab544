package com.taldabex.community.business.shop.presenter;

import com.taldabex.community.business.shop.bean.ShopPreOrderBean;

 /**
 * @描述 拖拽view presenter  
 */
public interface IGoodsDragViewPresenter {

	/**关闭加载对话框*/
	public void dismissLoadingDialog();

	/**设置加入购物车按钮是否可以点击*/
	public void setButtonEnable(boolean flag);
	
	
	/**修改购物车数量*/
	public void setCartBadgeCount(int count);
	
	
	/**立即购买跳转确认订单
	 * @param shopPreOrderBean*/
	public void setBuyNowSuccess(ShopPreOrderBean shopPreOrderBean);
	
	/**显示加载对话框*/
	public void showLoadingDialog();

	/**提示文本*/
	public void showToast(String text);
	
}
