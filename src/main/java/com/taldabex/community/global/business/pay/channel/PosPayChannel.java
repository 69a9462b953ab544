/*
 * Handles POS payment through a QR code page. start() requests pay arguments. When a POS argument
 * comes back, startPosPay() fills the shared params and the result intent with the QR code data.
 * It then either gives the context to the callback or opens the QR code page with request code 13.
 * When that page returns -1, onActivityResult() logs the pay event and finishes the same way the
 * other channels do; any other result shows a toast.
 */
package com.taldabex.community.global.business.pay.channel;

import android.app.Activity;
import android.content.Intent;

import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.global.business.pay.bean.PayArgumentBean;
import com.taldabex.community.global.business.pay.bean.PayContext;
import com.taldabex.community.global.business.pay.bean.PosPayArgumentBean;
import com.taldabex.community.global.business.pay.request.PayArgumentRequest;
import com.taldabex.community.global.business.pay.handler.base.AbstractPayHandler;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;

/**
* @desc Pos支付
*
*/
public class PosPayChannel extends AbstractPayHandler{

    /**
     * Request code for the QR code page. onActivityResult compares against the literal 13, so the
     * two must be changed together.
     */
    public static final int POS_REQUEST_CODE = 13;

    private PayArgumentRequest payRequest=new PayArgumentRequest();

    public PosPayChannel(PayContext context) {
        super(context);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode==13){
            try {
                // Only -1 (Activity.RESULT_OK) counts as paid. jsonData was already written by
                // startPosPay with code "200", so this put changes params but not the intent.
                if(-1==resultCode) {
                    payContext.getParams().put("code", "200");
                    MobclickAgent.onEvent(payContext.getActivity(), "event_order_pay");
                    if(isCallbackReady()){
                        payContext.getCallback().onPayFinished(payContext);
                    }else {
                        payContext.getView().closePageForResult(Activity.RESULT_OK, payContext.getResultIntent());
                    }
                }else {
                    payContext.getView().showTost("支付未成功");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void start() {
        if(checkRequiredParams()){
            // A combined payment sends combination type "1", any other payment "0".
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
                    // A non-success response shows nothing here; a successful one without a POS
                    // argument shows a retry message.
                    if(response.isSuccess()){
                        PayArgumentBean data = response.getData();
                        if(data.getPosPayArgument()!=null){
                            startPosPay(data.getPosPayArgument());
                        }else{
                            payContext.getView().showTost("抱歉，支付出错请重试！");
                        }
                    }
                }
            });
        }
    }

    /**
     * Puts the QR code URL into the result intent, and into params as posURL together with payType
     * 21, the barcode URL and the trade number. It then snapshots params as jsonData and adds
     * payContext.getMessage() as total.
     */
    public void startPosPay(PosPayArgumentBean bean) {
        String toUrl = bean.getQrCodeUrl();
        payContext.getResultIntent().putExtra("qrCodeUrl",toUrl);
        try {
            payContext.getParams().put("code", "200");
            payContext.getParams().put("payType", 21);
            payContext.getParams().put("posURL", toUrl);
            payContext.getParams().put("barCodeUrl", bean.getBarCodeUrl());
            payContext.getParams().put("tradeNo",bean.getTradeNo());
            payContext.getResultIntent().putExtra("jsonData", payContext.getParams().toString());
            payContext.getResultIntent().putExtra("total",payContext.getMessage());
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // With a callback ready, the caller receives the filled context and no page is opened;
        // otherwise the QR code page opens, and its result comes back with POS_REQUEST_CODE.
        if(isCallbackReady()){
            payContext.getCallback().onPayFinished(payContext);
        }else {
            PageNavigator.openPosQrCode(payContext.getActivity(),bean,payContext.getMessage(), payContext.getOrderId(), POS_REQUEST_CODE);
        }
    }
}
