/*
 * Family-wallet payment spans one trip through another screen. onPay tags the result JSON with
 * payType 61 and branches on the wallet status string: "2" opens the set-password screen with
 * request 124, "0" shows the stored lock tip, and anything else opens the password check screen
 * with request 123. onPayActivityResult receives those results. Under 123, the password is sent to
 * the model with the order code and the family member id, and success finishes the payment as in
 * the other strategies. Under 124, success marks status "1", so the next attempt goes to the check
 * screen.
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
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;

/**
 * 
 * Description：家属钱包支付
 *
 */

public class FamilyPay extends AbsPayStrategy {
    public FamilyPay(CheckStandPaysArgumentBean arguments){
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

        // The status is parsed at each comparison, so a null or non-numeric status makes
        // Integer.valueOf throw NumberFormatException before any branch runs.
        if(Integer.valueOf(arguments.getWalletStatus())==2){
            arguments.getView().showTost("请设置支付密码");
            PageCtrl.start2MyWalletSetPwdAndQuestionActivity(arguments.getmContext(), 124);  // 去设置界面。
        }else if (Integer.valueOf(arguments.getWalletStatus())==0){   // 被锁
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
				if(Activity.RESULT_OK == resultCode) {
					String pwd = data.getStringExtra("pwd");
					// This is the family member's id, whereas WalletPay submits the logged-in
					// user's member id.
					String payMemeberId = arguments.getFamilyPayMemberId();
					if(!TextUtils.isEmpty(pwd)) {
						arguments.getModel().getPayWalletPwd(arguments.getOrderCode(), pwd,
								payMemeberId, new INetDataCallBack<String>() {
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
	      	
				// This check is separate from the RESULT_OK block. A 403 stores status "0" and the
				// returned tip, so a later onPayWallet only shows that tip instead of reopening
				// the check screen.
				if (403 == resultCode) {  // 钱包被锁
					arguments.setWalletStatus("0");
					arguments.setTips(data.getStringExtra("tips"));
					if(!TextUtils.isEmpty(arguments.getTips())){
						arguments.getView().showTost(arguments.getTips());
					}
				}

				break;
				
		case 124:
				if(Activity.RESULT_OK== resultCode){
					arguments.setWalletStatus("1");
					arguments.getView().showCreateSetWalletPwdView(View.GONE);
				}
				break;
		}
	}

}
