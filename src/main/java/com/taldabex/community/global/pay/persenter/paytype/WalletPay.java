/*
 * Own-wallet payment strategy. onPay tags the result JSON with payType 61 and dispatches on the
 * wallet status: "2" (no password set) pays the order directly through the model's no-password
 * call, "0" only shows the stored lock tip, and anything else opens the password check screen with
 * request code 123. The entered password comes back through onPayActivityResult and is submitted
 * with the current user's member id. Both network paths finish the same way: hide loading, set
 * code "200", attach the JSON as "jsonData", log the analytics event, then notify the combination
 * callback or close the page with RESULT_OK.
 */
package com.taldabex.community.global.pay.persenter.paytype;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.taldabex.community.global.pay.bean.CheckStandPaysArgumentBean;
import com.taldabex.community.global.pay.model.INetDataCallBack;
import com.taldabex.community.global.pay.persenter.paytype.payinterface.AbsPayStrategy;
import com.taldabex.community.global.utils.PageCtrl;
import com.taldabex.community.global.utils.UserInfoUtil;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;

/**
 * 
 * Description：钱包支付
 *
 */

public class WalletPay extends AbsPayStrategy{
    public WalletPay(CheckStandPaysArgumentBean arguments){
        super(arguments);
    }
    @Override
    public void onPay() {
        if(isPay()) {
            try {
                arguments.getResultJson().put("payType", 61);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            onPayWallet();
        }

    }
    public void onPayWallet(){
        //钱包支付（无密码）时，如果未设置密码，直接调用支付接口，不需要跳转至设置页面；
        if(Integer.valueOf(arguments.getWalletStatus())==2){
            // onStartCallBack shows loading and each outcome hides it. A failure therefore leaves
            // the page open with the error message so the user can try again.
            arguments.getModel().getPayWalletNotPwd(arguments.getOrderCode(), new INetDataCallBack<String>() {
                @Override
                public void onStartCallBack() {
                    arguments.getView().showLoading();
                }

                @Override
                public void onSuccessCallBack(String data) {
                    arguments.getView().hideLoading();
                    try {
                        arguments.getResultJson().put("code","200");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // toString runs after code is added, so the extra carries payType 61 and code
                    // "200" together.
                    arguments.getResultIntent().putExtra("jsonData",arguments.getResultJson().toString());
                    MobclickAgent.onEvent(arguments.getmContext(), "event_order_pay");
                    if(isCombinationPay()){  //当是商品组合支付的时候，设置标识并回调
                        arguments.getCombinationPayCallBack().onPaySuccessCallBack(arguments);
                    }else{
                        arguments.getView().closePageForResult(Activity.RESULT_OK,arguments.getResultIntent());
                    }
                }

                @Override
                public void onFailCallBack(String errorMsg) {
                    arguments.getView().hideLoading();
                    arguments.getView().showTost(errorMsg);
                }
            });
        }else if (Integer.valueOf(arguments.getWalletStatus())==0){   // 钱包被锁
            if(!TextUtils.isEmpty(arguments.getTips())){
                arguments.getView().showTost(arguments.getTips());
            }
        }else {
            PageCtrl.start2MyWalletCheckPwdActivity(arguments.getmContext(),123);
        }
    }

	
	@Override
	public void onPayActivityResult(int requestCode, int resultCode, Intent data) {
		
		switch (requestCode) {  //输验密码返回
		case 123:
				// A missing or empty "pwd" extra sends no request and only shows the retry prompt;
				// getStringExtra returns null when the extra is absent.
				if(Activity.RESULT_OK == resultCode) {
					String pwd = data.getStringExtra("pwd");
					if(!TextUtils.isEmpty(pwd)) {
						arguments.getModel().getPayWalletPwd(arguments.getOrderCode(), pwd,
								UserInfoUtil.getMemberId(), new INetDataCallBack<String>() {
								@Override
					        	public void onStartCallBack() {
					            	arguments.getView().showLoading();
					            }
	
								@Override
								public void onSuccessCallBack(String data) {
							    	arguments.getView().hideLoading();
									try {
										arguments.getResultJson().put("code","200");
									} catch (JSONException e) {
										e.printStackTrace();
									}
									arguments.getResultIntent().putExtra("jsonData",arguments.getResultJson().toString());
									MobclickAgent.onEvent(arguments.getmContext(), "event_order_pay");
									if(isCombinationPay()){  //当是商品组合支付的时候，设置标识并回调
										arguments.getCombinationPayCallBack().onPaySuccessCallBack(arguments);
									}else{
										arguments.getView().closePageForResult(Activity.RESULT_OK,arguments.getResultIntent());
									}
								}
	
								@Override
								public void onFailCallBack(String errorMsg) {
							    	arguments.getView().hideLoading();
									arguments.getView().showTost(errorMsg);	
								}
						});
					}else{
						arguments.getView().showTost("输入密码有误，请重试");
					}
				}
	      	
				// This check follows the RESULT_OK block rather than sitting in an else. Because
				// 403 and RESULT_OK differ, at most one of them acts on a given result. It locks
				// the wallet locally with status "0" and keeps the returned tip for later
				// onPayWallet calls.
				if (403 == resultCode) {  // 钱包被锁
					arguments.setWalletStatus("0");
					arguments.setTips(data.getStringExtra("tips"));
					if(!TextUtils.isEmpty(arguments.getTips())){
						arguments.getView().showTost(arguments.getTips());
					}
				}

				break;
				
		// Status "1" marks the password as set and hides the set-password prompt, so the next
		// onPayWallet opens the check screen instead of making the no-password call.
		case 124:
				if(Activity.RESULT_OK== resultCode){
					arguments.setWalletStatus("1");
					arguments.getView().showCreateSetWalletPwdView(View.GONE);
				}
				break;
		}
	}

}
