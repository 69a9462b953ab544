/*
 * Pays an order through Alipay in two steps. start() asks the server for pay arguments, sending
 * the order, the channel code, the member and the combination flag. If an Alipay argument comes
 * back, startAlipay() opens AliPayActivity with request code 31. The hosting activity must pass
 * its result to onActivityResult(), which acts only on that same code 31. On the success code the
 * shared payContext params get code "200" and are written into the result intent, and then either
 * the registered callback is told or the page closes with RESULT_OK; the other known codes only
 * show a toast.
 */
package com.taldabex.community.global.business.pay.channel;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.global.business.pay.alipay.AliPayActivity;
import com.taldabex.community.global.business.pay.bean.AlipayArgument;
import com.taldabex.community.global.business.pay.bean.PayArgumentBean;
import com.taldabex.community.global.business.pay.bean.PayContext;
import com.taldabex.community.global.business.pay.request.PayArgumentRequest;
import com.taldabex.community.global.business.pay.handler.base.AbstractPayHandler;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;

/**
* @desc  支付宝支付
*
*/
public class AlipayChannel extends AbstractPayHandler{

    /**
     * One request object is reused by every start() call; each call sets the order id, type,
     * combination type and member id again before sending.
     */
    PayArgumentRequest payRequest=new PayArgumentRequest();

    public AlipayChannel(PayContext context) {
        super(context);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //支付宝回调
        if(requestCode==31){
            // 9999 is treated as success. The code has to be put into params before the toString()
            // below, because jsonData is a string snapshot and a later put would not reach the
            // intent.
            if (9999 == resultCode) {
                try {
                    payContext.getParams().put("code", "200");
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                payContext.getResultIntent().putExtra("jsonData", payContext.getParams().toString());
                MobclickAgent.onEvent(payContext.getActivity(), "event_order_pay");
                Toast.makeText(payContext.getActivity(), "支付成功", Toast.LENGTH_SHORT).show();
                // When a callback is ready, the callback receives the filled context and this
                // branch does not close the page; otherwise the page closes itself with RESULT_OK
                // and the intent carrying jsonData.
                if(isCallbackReady()){
                    payContext.getCallback().onPayFinished(payContext);
                }else {
                    payContext.getView().closePageForResult(Activity.RESULT_OK, payContext.getResultIntent());
                }
            } else if(10000 == resultCode){
                Toast.makeText(payContext.getActivity(), "您取消了支付", Toast.LENGTH_SHORT).show();

            } else if (10002 == resultCode) {
                Toast.makeText(payContext.getActivity(), "支付失败", Toast.LENGTH_SHORT).show();
            } else if (20003 == resultCode){
                Toast.makeText(payContext.getActivity(), "REQUEST_CODE_ALIPAY RESULT_CHECK_SIGN_FAILED", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void start() {
        if(checkRequiredParams()){
            // A combined payment (the wallet part ticked) requests combination pay type "1", any other "0".
            String combinationPayType=payContext.isCombinationPay()?"1":"0";
            payRequest.setOrderId(payContext.getOrderId());
            payRequest.setType(payContext.getPayChannelCode());
            payRequest.setCombinationPayType(combinationPayType);
            payRequest.setPayMemberId(UserCache.getMemberIdString());
            payRequest.request(new QDHttpParserCallback<PayArgumentBean>() {

                @Override
                public void onBefore(BaseRequest request) {
                    super.onBefore(request);
                    payContext.getView().showLoading();
                }

                @Override
                public void onAfter(QDResponse response, Exception e) {
                    payContext.getView().hideLoading();
                }

                @Override
                public void onError(QDResponseError error, String errorMsg) {
                    payContext.getView().showTost(errorMsg);
                }

                @Override
                public void onSuccess(QDResponse<PayArgumentBean> response) {
                    // A response that is not isSuccess() falls through without any message here; a
                    // successful one without an Alipay argument shows a toast instead of launching
                    // the payment page.
                    if (response.isSuccess()) {
                        PayArgumentBean data = response.getData();
                        if (data.getAlipayArgument() != null){
                            AlipayChannel.this.startAlipay(data.getAlipayArgument());
                        }else {
                            Toast.makeText(payContext.getActivity(),"抱歉，支付宝不能支付！",Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        }

    }

    /**
     * Passes the argument's sign string as the order_info extra, with key_mode 1. The request code
     * 31 here must stay equal to the one checked in onActivityResult, or the result would be
     * dropped.
     */
    public void startAlipay(AlipayArgument alipayArgument){
        String orderInfo  = alipayArgument.getSign();
        Intent intent = new Intent(payContext.getActivity(), AliPayActivity.class);
        intent.putExtra("key_mode", 1);
        intent.putExtra("order_info", orderInfo);
        payContext.getActivity().startActivityForResult(intent, 31);
    }
}
