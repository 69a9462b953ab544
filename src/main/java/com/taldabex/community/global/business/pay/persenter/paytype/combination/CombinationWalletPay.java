/*
 * Runs the wallet step of a combination payment, then hands the charge to another strategy that
 * PayFactory.selectPay picks from the same argument bean. onPay marks the bean as a combination
 * and installs a success callback that closes the page with the shared result intent. Wallet
 * status 2 selects and runs the next strategy at once, 0 shows stored tips, and other values open
 * the password check screen. The chosen strategy is kept in currentPayStrategy so later activity
 * results reach it.
 */
package com.taldabex.community.global.business.pay.persenter.paytype.combination;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.taldabex.community.global.business.pay.bean.CheckStandPaysArgumentBean;
import com.taldabex.community.global.business.pay.persenter.PayFactory;
import com.taldabex.community.global.business.pay.persenter.paytype.payinterface.AbsPayStrategy;
import com.taldabex.community.global.business.pay.persenter.paytype.payinterface.ICombinationPayCallback;
import com.taldabex.community.global.business.pay.persenter.paytype.payinterface.IPayStrategy;
import com.taldabex.community.global.func.pagectrl.PageHelper;

/**
 * 组合支付--钱包支付
 */
public class CombinationWalletPay extends AbsPayStrategy {
	IPayStrategy currentPayStrategy;
	public CombinationWalletPay(CheckStandPaysArgumentBean argument) {
		super(argument);
	}

	@Override
	public void onPay() {
		if (isPay()) {
			// Flag and callback are stored before onPayWallet so they are already in the bean when
			// the selected strategy runs.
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
	/**
	 * 钱包状态为2时直接选择组合支付方式，为0时提示，否则先输入密码
	 */
	public void onPayWallet(){
		if(Integer.valueOf(arguments.getWalletStatus())== 2){
			currentPayStrategy=PayFactory.selectPay(arguments);
			if(null!=currentPayStrategy){
				currentPayStrategy.onPay();	
			}
		}else if(Integer.valueOf(arguments.getWalletStatus())== 0){
			if(!TextUtils.isEmpty(arguments.getTips())){
				arguments.getView().showTost(arguments.getTips());
			}
		}else{
			PageHelper.start2MyWalletCheckPwdActivity(arguments.getmContext(), 123);
		}
		
	}	
	
	@Override
	public void onPayActivityResult(int requestCode, int resultCode,
			Intent data) {
		switch (requestCode) {
		case 123:
			if (Activity.RESULT_OK == resultCode) {
				String pwd = data.getStringExtra("pwd");
				if(!TextUtils.isEmpty(pwd)){
					// Only the password's presence is checked here before the next strategy is
					// selected and started.
					currentPayStrategy=PayFactory.selectPay(arguments);
					if(null!=currentPayStrategy){
						currentPayStrategy.onPay();
					}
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
		case 124:
			if (Activity.RESULT_OK == resultCode) {
				arguments.setWalletStatus("1");
				arguments.getView().showCreateSetWalletPwdView(View.GONE);
			}
			break;
		default:
			break;
		}		
		// Runs after the switch, so a strategy just selected in the 123 branch also receives this
		// same result; nothing is forwarded while no strategy has been selected.
		if(null!=currentPayStrategy){
			currentPayStrategy.onPayActivityResult(requestCode, resultCode, data);
		}
	}
}
