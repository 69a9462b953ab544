package com.taldabex.community.business.shop.presenter;

/** 
 * 描述   公共基础 view接口  有文本提示，加载对话框显示和消失
*/ 
public interface IBaseShopViewListener {
	
	/**提示文本*/
	public void showToast(String text);
	/**显示加载对话框*/
	public void showLoadingDialog();
	/***关闭显示加载对话框*/
	public void dismissLoadingDialog();

}
