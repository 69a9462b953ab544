/*
 * Completes an order with no outside payment step. Once checkRequiredParams() passes, start() puts
 * payType 141 and code "200" into the shared params, writes them into the result intent, logs the
 * pay event, and then notifies the callback or closes the page with RESULT_OK. onActivityResult()
 * is empty because no page is launched.
 */
package com.taldabex.community.global.business.pay.channel;

import android.app.Activity;
import android.content.Intent;

import com.taldabex.community.global.business.pay.bean.PayContext;
import com.taldabex.community.global.business.pay.handler.base.AbstractPayHandler;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;

/**
 * @desc 即时者支付
 */
public class InstantPayChannel extends AbstractPayHandler{

    public InstantPayChannel(PayContext context) {
        super(context);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void start() {
        if(checkRequiredParams()){
            completeOrder();
        }
    }

    public void completeOrder(){
        // Both puts and the snapshot are in one try block, so when jsonData is written it holds
        // both keys.
        try {
            payContext.getParams().put("payType",141);
            payContext.getParams().put("code","200");
            payContext.getResultIntent().putExtra("jsonData", payContext.getParams().toString());
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        MobclickAgent.onEvent(payContext.getActivity(), "event_order_pay");
        if(isCallbackReady()){
            payContext.getCallback().onPayFinished(payContext);
        }else {
            payContext.getView().closePageForResult(Activity.RESULT_OK, payContext.getResultIntent());
        }
    }
}
