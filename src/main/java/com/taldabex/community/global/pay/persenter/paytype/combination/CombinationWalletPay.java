/*
 * Wallet leg of a combined payment. onPay marks the shared arguments bean as a combination and
 * installs a callback that closes the page with the result intent once the delegated strategy
 * reports success. It then follows the wallet status: status "2", or a non-empty password from the
 * check screen, selects a concrete strategy through PayFactory and runs it; "0" shows the lock
 * tip; anything else opens the check screen. The chosen strategy is kept so that later activity
 * results can be forwarded to it.
 */
package com.taldabex.community.global.pay.persenter.paytype.combination;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.taldabex.community.global.pay.bean.CheckStandPaysArgumentBean;
import com.taldabex.community.global.pay.persenter.PayFactory;
import com.taldabex.community.global.pay.persenter.paytype.payinterface.AbsPayStrategy;
import com.taldabex.community.global.pay.persenter.paytype.payinterface.ICombinationPayCallback;
import com.taldabex.community.global.pay.persenter.paytype.payinterface.IPayStrategy;
import com.taldabex.community.global.utils.PageCtrl;

/**
 * 
 * Description：组合支付时，钱包支付策略
 *
 */

public class CombinationWalletPay extends AbsPayStrategy{
    /**
     * This stays null until PayFactory is consulted. Once it is set, every later activity result
     * is also passed to it.
     */
    IPayStrategy currentPayStrategy;
    public CombinationWalletPay(CheckStandPaysArgumentBean arguments){
        super(arguments);
    }
    @Override
    public void onPay() {
        if (isPay()) {
            // The flag and callback are set before a strategy is selected and run, so the callback
            // is already on the shared bean when that strategy reports success.
            arguments.setCombination(true);
            arguments.setCombinationPayCallBack(new ICombinationPayCallback<CheckStandPaysArgumentBean>() {
                @Override
                public void onPaySuccessCallBack(CheckStandPaysArgumentBean result) {
                    result.getView().closePageForResult(Activity.RESULT_OK, arguments.getResultIntent());
                }
            });
            onPayWallet();
        }
    }
    public void onPayWallet(){
        //钱包支付（无密码）时，如果未设置密码，直接调用支付接口，不需要跳转至设置页面；
        if(Integer.valueOf(arguments.getWalletStatus())==2){
            currentPayStrategy = PayFactory.selectPay(arguments);
            if(currentPayStrategy!=null){
                currentPayStrategy.onPay();
            }
        }else if (Integer.valueOf(arguments.getWalletStatus())==0){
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
					if(!TextUtils.isEmpty(pwd)) {
                        currentPayStrategy = PayFactory.selectPay(arguments);
                        if(currentPayStrategy!=null){
                            currentPayStrategy.onPay();
                        }
					}else{
						arguments.getView().showTost("输入密码有误，请重试");
					}
				}
	      	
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
        // Forwarding happens after the local handling, so a 123 result that has just selected a
        // strategy is also delivered to that strategy.
        if(currentPayStrategy!=null){
            currentPayStrategy.onPayActivityResult(requestCode,resultCode,data);
        }
	}

}
