/*
 * Completes a cash payment with no network call: when isPay() allows it, onCashPay writes payType
 * 11 and code "200" into the shared result JSON and copies it into the result intent as
 * "jsonData". It then logs an analytics event and either hands the argument bean to the
 * combination callback or closes the page with RESULT_OK.
 */
package com.taldabex.community.global.business.pay.persenter.paytype;

import android.app.Activity;
import android.content.Intent;

import com.taldabex.community.global.business.pay.bean.CheckStandPaysArgumentBean;
import com.taldabex.community.global.business.pay.persenter.paytype.payinterface.AbsPayStrategy;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;

/**
 * 现金支付
 */
public class CashPay extends AbsPayStrategy {

	public CashPay(CheckStandPaysArgumentBean argument) {
		super(argument);
	}

	@Override
	public void onPay() {
		if(isPay()){
			onCashPay();
		}
	}
	/**
	 * 现金支付
	 */
	public void onCashPay(){
		try {
			arguments.getResultJson().put("payType", 11);
			arguments.getResultJson().put("code", "200");
			// The intent receives a string snapshot of the JSON, so both keys must be put before
			// this line.
			arguments.getResultIntent().putExtra("jsonData", arguments.getResultJson().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
    	MobclickAgent.onEvent(arguments.getmContext(), "event_order_pay");
    	if(isCombinationPay()){
			arguments.getCombinationPayCallBack().onPaySuccessCallBack(arguments);
		}else{
			arguments.getView().closePageForResult(Activity.RESULT_OK, arguments.getResultIntent());
		}
	}



	/**
	 * Left empty because onCashPay never starts another screen, so no result arrives for this
	 * strategy.
	 */
	@Override
	public void onPayActivityResult(int requestCode, int resultCode, Intent data) {
		
	}

}
