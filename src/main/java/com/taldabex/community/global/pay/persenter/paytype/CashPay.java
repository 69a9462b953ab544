/*
 * Cash payment completes locally, with no network call or extra screen. When onPay passes the base
 * class's isPay check, onCashPay writes payType 11 and code "200" into the shared result JSON and
 * copies it into the result intent as "jsonData". It then logs the analytics event and either
 * passes the arguments bean to the combination callback or closes the page with RESULT_OK.
 */
package com.taldabex.community.global.pay.persenter.paytype;

import android.app.Activity;
import android.content.Intent;

import com.taldabex.community.global.pay.bean.CheckStandPaysArgumentBean;
import com.taldabex.community.global.pay.persenter.paytype.payinterface.AbsPayStrategy;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;

/**
 * 
 * ShortName：CashPay
 *
 * Description：现金支付
 *
 */

public class CashPay extends AbsPayStrategy{
    public CashPay(CheckStandPaysArgumentBean arguments){
        super(arguments);
    }
    @Override
    public void onPay() {
        if(isPay()){
            onCashPay();
        }
    }

    public void onCashPay() {
        try {
            arguments.getResultJson().put("payType", 11);
            arguments.getResultJson().put("code","200");
            arguments.getResultIntent().putExtra("jsonData",arguments.getResultJson().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MobclickAgent.onEvent(arguments.getmContext(), "event_order_pay");
        // No screen is launched, so the activity-result hook below stays empty.
        if(isCombinationPay()) {
            arguments.getCombinationPayCallBack().onPaySuccessCallBack(arguments);
        } else {
            arguments.getView().closePageForResult(Activity.RESULT_OK,arguments.getResultIntent());
        }
	}

	@Override
	public void onPayActivityResult(int requestCode, int resultCode, Intent data) {
    }

}
