/*
 * View callbacks GoodsDetailPresenter drives while loading goods detail: dialog shown, then
 * dismissed before either the detail with its cart count or a failure toast.
 */
package com.taldabex.community.business.shop.presenter;

import com.taldabex.community.business.shop.bean.ShopGoodsDetailBean;

public interface IGoodsDetailPresenter {

	/**关闭加载对话框*/
	public void dissmissLoadingDialog();

	/**有商品 交由业务处理
	 * @param goodsDetailBean*/
	public void setGoodsDetailData(ShopGoodsDetailBean goodsDetailBean,int cartCount);
	
	/**显示加载对话框*/
	public void showLoadingDialog();

	/**提示文本*/
	public void showToast(String text);
	
}
