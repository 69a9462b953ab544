/*
 * Relays goods-detail, add-to-cart, buy-now and restock-reminder requests to one GoodsDetailModel
 * created in the constructor, and turns each model callback into calls on the view listener passed
 * with that request. Every request follows the same shape: on start the view shows a loading
 * dialog or disables its action button, and on success or failure that is reversed before data or
 * a toast may be delivered. Nothing besides the model is kept between calls, so the requests do
 * not depend on each other's order.
 */
package com.taldabex.community.business.shop.presenter;

import android.content.Context;

import com.taldabex.community.business.shop.bean.ShopGoodsDetailBean;
import com.taldabex.community.business.shop.bean.ShopPreOrderBean;
import com.taldabex.community.business.shop.model.GoodsDetailModel;
import com.taldabex.community.business.shop.model.IGoodsDetailCallBack;
import com.taldabex.community.global.business.pay.model.INetDataCallBack;

public class GoodsDetailPresenter {
	private GoodsDetailModel goodsDetailModel;
	
	public GoodsDetailPresenter() {
		goodsDetailModel=new GoodsDetailModel();
	}
	
	/**
	 * 获得商品详情 
	 */
	public void getGoodsDetailBySkuId(String skuId,final IGoodsDetailPresenter iGoodsDetailPresenter){
		// The one-argument success variant is empty, so the dialog is dismissed and the detail
		// delivered only through the two-argument variant, which also carries the cart count.
		goodsDetailModel.getGoodsDetail(skuId, new IGoodsDetailCallBack<ShopGoodsDetailBean>() {
			
			@Override
			public void onSuccessCallBack(ShopGoodsDetailBean goodsDetailBean) {
			}
			
			@Override
			public void onSuccessCallBack(ShopGoodsDetailBean result, int cartCount) {
				iGoodsDetailPresenter.dissmissLoadingDialog();
				iGoodsDetailPresenter.setGoodsDetailData(result, cartCount);
			}
			
			@Override
			public void onStartCallBack() {
				iGoodsDetailPresenter.showLoadingDialog();
			}
			
			@Override
			public void onFailCallBack(String message) {
				// Failure also dismisses the dialog first, so the screen never keeps a loading
				// dialog after a finished request.
				iGoodsDetailPresenter.dissmissLoadingDialog();
				iGoodsDetailPresenter.showToast(message);
			}
		});
	}
	
	
	public void addGoodsCart(Context mContext,String skuId, int buyCount,String goodsName,final IGoodsDragViewPresenter iGoodsDragViewPresenter){
		
		// The Integer result is the cart count shown on the badge; the button is disabled on start
		// and re-enabled on both success and failure, so a second tap cannot send another add
		// while one is in flight.
		goodsDetailModel.addCart(mContext, skuId, buyCount,goodsName, new INetDataCallBack<Integer>() {
			
			@Override
			public void onStartCallBack() {
				//开始加载数据 操作按钮不能点击				
				iGoodsDragViewPresenter.setButtonEnable(false);
			}
			
			@Override
			public void onSuccessCallBack(Integer result) {
				
				iGoodsDragViewPresenter.setButtonEnable(true);//将查看购物车的按钮可以点击
				
				// setCartBadgeCount takes an int, so the Integer result is unboxed here and a null
				// result would throw a NullPointerException.
				iGoodsDragViewPresenter.setCartBadgeCount(result);//设置购物车数量                 
				
				iGoodsDragViewPresenter.showToast("添加成功");
			}
			
			@Override
			public void onFailCallBack(String message) {
				
				iGoodsDragViewPresenter.setButtonEnable(true);
				iGoodsDragViewPresenter.showToast(message);
			}
		});
	}
	
	
	public void buyGoodsNow(Context mContext,String skuId, int buyCount,String goodsName,final IGoodsDragViewPresenter iGoodsDragViewPresenter){
		
		// The argument order differs from addCart: this model call takes goodsName before
		// buyCount.
		goodsDetailModel.buyNow(mContext, skuId, goodsName,buyCount, new INetDataCallBack<ShopPreOrderBean>() {
			
			@Override
			public void onStartCallBack() {
				//显示数据加载加载对话框，将操作按钮不可以点击
				iGoodsDragViewPresenter.showLoadingDialog();
				iGoodsDragViewPresenter.setButtonEnable(false);
			}
			
			@Override
			public void onSuccessCallBack(ShopPreOrderBean result) {
				//隐藏数据加载进度对话框  将操作按钮可以点击
				
				iGoodsDragViewPresenter.dismissLoadingDialog();
				iGoodsDragViewPresenter.setButtonEnable(true);
				
				// The pre-order bean is handed over only after the dialog is closed and the button
				// re-enabled; ShopConfirmOrderPresenter builds its whole state from a bean of this
				// type.
				iGoodsDragViewPresenter.setBuyNowSuccess(result);
			}
			
			@Override
			public void onFailCallBack(String message) {
				//失败 关闭加载等待框，按钮可以点击，显示提示
				iGoodsDragViewPresenter.dismissLoadingDialog();
				iGoodsDragViewPresenter.setButtonEnable(true);
				iGoodsDragViewPresenter.showToast(message);
			}
		});
	}
	
	
	public void sellRemind(Context mContext,String skuId,final IGoodsDragViewPresenter iGoodsDragViewPresenter){
		
		// Here the success result is a String that is shown directly as the toast, while failure
		// only re-enables the button and shows no message.
		goodsDetailModel.sellRemind(mContext, skuId, new INetDataCallBack<String>() {
			
			@Override
			public void onStartCallBack() {
				iGoodsDragViewPresenter.setButtonEnable(false);
			}
			
			@Override
			public void onSuccessCallBack(String result) {
				iGoodsDragViewPresenter.setButtonEnable(true);
				iGoodsDragViewPresenter.showToast(result);
				
			}
			
			@Override
			public void onFailCallBack(String message) {
				iGoodsDragViewPresenter.setButtonEnable(true);
			}
		});
	}

}
