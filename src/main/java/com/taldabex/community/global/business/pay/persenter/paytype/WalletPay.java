/*
 * Pays an order from the current member's wallet. onPay tags the result JSON with payType 61, then
 * onPayWallet branches on the wallet status: 2 pays at once through the model's no-password call,
 * 0 only shows stored tips, and other values open the password check screen with request code 123.
 * onPayActivityResult sends the entered password with the order code and UserInfoUtil's member id
 * to the model. Both network paths end alike: on success code "200" is added, the JSON is copied
 * into the result intent, an analytics event is logged, and either the page closes with RESULT_OK
 * or the bean goes to the combination callback; on failure the message is shown.
 */
package com.taldabex.community.global.business.pay.persenter.paytype;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.taldabex.community.global.business.pay.bean.CheckStandPaysArgumentBean;
import com.taldabex.community.global.business.pay.model.INetDataCallBack;
import com.taldabex.community.global.business.pay.persenter.paytype.payinterface.AbsPayStrategy;
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.taldabex.community.global.func.userinfo.UserInfoUtil;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;

/**
 * 钱包支付
 */
public class WalletPay extends AbsPayStrategy {
	

	public WalletPay(CheckStandPaysArgumentBean argument) {
		super(argument);
	}

	@Override
	public void onPay() {
		if(isPay()){
			try {
				arguments.getResultJson().put("payType", 61);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			onPayWallet();
		}		
	}
	/**
	 * 钱包状态为2时免密支付，为0时提示，否则先输入密码
	 */	
	public void onPayWallet(){
		// Each branch reparses the string status; for example "2" takes the no-password call
		// below, while "1" falls to the else and opens the check screen.
		if(Integer.valueOf(arguments.getWalletStatus())== 2){
			arguments.getModel().getPayWalletNotPwd(arguments.getOrderCode(), new INetDataCallBack<String>() {
				@Override
				public void onStartCallBack() {
					arguments.getView().showLoading();
				}
				@Override
				public void onSuccessCallBack(String result) {
					arguments.getView().hideLoading();
					try {
						arguments.getResultJson().put("code", "200");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Copying happens after "code" is put, so the intent's "jsonData" carries both
					// payType 61 and code "200".
					arguments.getResultIntent().putExtra("jsonData", arguments.getResultJson().toString());
					MobclickAgent.onEvent(arguments.getmContext(), "event_order_pay");
					if(!isCombinationPay()){
						arguments.getView().closePageForResult(Activity.RESULT_OK, arguments.getResultIntent());
					}else{
						arguments.getCombinationPayCallBack().onPaySuccessCallBack(arguments);
					}				
				}
				@Override
				public void onFailCallBack(String msg) {
					arguments.getView().hideLoading();
					arguments.getView().showTost(msg);
				}
			});
		}else if(Integer.valueOf(arguments.getWalletStatus())== 0){
			if(!TextUtils.isEmpty(arguments.getTips())){
				arguments.getView().showTost(arguments.getTips());
			}
		}else{
			PageHelper.start2MyWalletCheckPwdActivity(arguments.getmContext(), 123);
		}		
	}
	@Override
	public void onPayActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 123:
			if (Activity.RESULT_OK == resultCode) {
				String pwd = data.getStringExtra("pwd");
				// An empty or missing password never reaches the model; the user is told to retry
				// and stays on the page.
				if(!TextUtils.isEmpty(pwd)){
					arguments.getModel().getPayWalletPwd(arguments.getOrderCode(), pwd,UserInfoUtil.getMemberId(), new INetDataCallBack<String>() {
						@Override
						public void onStartCallBack() {
							arguments.getView().showLoading();
						}
						@Override
						public void onSuccessCallBack(String result) {
							arguments.getView().hideLoading();
							try {
								arguments.getResultJson().put("code", "200");
							} catch (JSONException e) {
								e.printStackTrace();
							}
							arguments.getResultIntent().putExtra("jsonData", arguments.getResultJson().toString());
							MobclickAgent.onEvent(arguments.getmContext(), "event_order_pay");
							if(!isCombinationPay()){
								arguments.getView().closePageForResult(Activity.RESULT_OK, arguments.getResultIntent());
							}else{
								arguments.getCombinationPayCallBack().onPaySuccessCallBack(arguments);
							}
						}
						@Override
						public void onFailCallBack(String msg) {
							arguments.getView().hideLoading();
							arguments.getView().showTost(msg);
						}
					});
				}else{
					arguments.getView().showTost("输入密码有误，请重试");
				}
			}else if(403 == resultCode){
				arguments.setWalletStatus("0");
				arguments.setTips(data.getStringExtra("tips"));
				if(!TextUtils.isEmpty(arguments.getTips())){
					arguments.getView().showTost(arguments.getTips());
				}
			}
			break;
		// Request 124 is not started from this class's onPayWallet; when such a result arrives
		// with RESULT_OK the status becomes "1" and the set-password view is hidden.
		case 124:
			if (Activity.RESULT_OK == resultCode) {
				arguments.setWalletStatus("1");
				arguments.getView().showCreateSetWalletPwdView(View.GONE);
			}
			break;
		default:
			break;
		}		
		
	}
	
	
}
