/*
 * Pays an order through a CMB web page and confirms the outcome. start() checks the required
 * params and then requests pay arguments. If a OneNet argument comes back, startOneNetPay() opens
 * CMBWebActivity with request code 161. When that page returns -1, onActivityResult() writes code
 * "200" and payType 161 into the shared params, stores them as jsonData, and then notifies the
 * callback or closes the page. Any other result starts a server status query for the order, and
 * that query only shows a toast.
 */
package com.taldabex.community.global.business.pay.channel;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.global.business.pay.CMBWebActivity;
import com.taldabex.community.global.business.pay.bean.OneNetArgument;
import com.taldabex.community.global.business.pay.bean.PayArgumentBean;
import com.taldabex.community.global.business.pay.bean.PayContext;
import com.taldabex.community.global.business.pay.request.PayArgumentRequest;
import com.taldabex.community.global.business.pay.request.PayStatusRequest;
import com.taldabex.community.global.business.pay.handler.base.AbstractPayHandler;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;

/**
* @desc  招行一网通支付
*
*/
public class CmbPayChannel extends AbstractPayHandler{

    /**
     * Holds the pay-argument request; requestPayArgument() refills all of its fields on each call.
     */
    private PayArgumentRequest payRequest=new PayArgumentRequest();
    /**
     * Used only after the web page returns something other than -1: it asks the server for the
     * order's pay status instead of relying on that result.
     */
    private PayStatusRequest refundRequest=new PayStatusRequest();

    public CmbPayChannel(PayContext context) {
        super(context);
    }

    /**
     * Combination pay type is always "0" here, whatever payContext.isCombinationPay() returns.
     */
    private void requestPayArgument(){
        payRequest.setOrderId(payContext.getOrderId());
        payRequest.setType(payContext.getPayChannelCode());
        payRequest.setCombinationPayType("0");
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
                // A non-success response shows nothing here; a successful one without a OneNet
                // argument shows a message through the view instead of opening the page.
                if(response.isSuccess()){
                    PayArgumentBean data = response.getData();
                    if(data.getOneNetArgument()!=null){
                        startOneNetPay(data.getOneNetArgument());
                    }else{
                        payContext.getView().showTost("抱歉，招行一网通不能支付！");
                    }
                }
            }
        });
    }

    /**
     * Gives CMBWebActivity the pay URL and a body string of the form jsonRequestData=<signData>.
     * It uses request code 161, the number checked in onActivityResult and later written as
     * payType.
     */
    private void startOneNetPay(OneNetArgument pay){
        Intent intent=new Intent(payContext.getActivity(), CMBWebActivity.class);
        intent.putExtra("url", pay.getPayUrl());
        intent.putExtra("params", "jsonRequestData=" + pay.getSignData());
        payContext.getActivity().startActivityForResult(intent, 161);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode==161){
            // Only -1, the value of Activity.RESULT_OK, counts as paid directly. Both keys are put
            // before the params are serialized, so jsonData contains them.
            if(-1==resultCode){//交易支付成功

                try {
                    payContext.getParams().put("code","200");
                    payContext.getParams().put("payType",161);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                payContext.getResultIntent().putExtra("jsonData", payContext.getParams().toString());
                MobclickAgent.onEvent(payContext.getActivity(), "event_order_pay");
                Toast.makeText(payContext.getActivity(), "支付成功", Toast.LENGTH_SHORT).show();
                if(isCallbackReady()){
                    payContext.getCallback().onPayFinished(payContext);
                }else {
                    payContext.getView().closePageForResult(Activity.RESULT_OK, payContext.getResultIntent());
                }
            }else{
                // Any other result, for example RESULT_CANCELED (0), leads to a status query for
                // payContext's order id with custom error handling switched on on the request.
                refundRequest.Settings().setCustomError(true);
                refundRequest.orderId=payContext.getOrderId();
                refundRequest.request(new QDHttpParserCallback<Integer>() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        payContext.getView().showLoading();
                    }

                    @Override
                    public void onAfter(QDResponse response, Exception e) {
                        // Unlike the argument request, this callback calls the super versions of
                        // onAfter and onError before its own handling.
                        super.onAfter(response, e);
                        payContext.getView().hideLoading();
                    }

                    @Override
                    public void onSuccess(QDResponse<Integer> response) {
                        if(response.isSuccess()){
                            // A status of 1 only shows a success toast: unlike the -1 branch it
                            // writes no params and neither notifies the callback nor closes the
                            // page. Any other status, a non-success response or an error all show
                            // the same retry toast.
                            if(response.getData().intValue()==1){
                                Toast.makeText(payContext.getActivity(), "支付成功", Toast.LENGTH_SHORT).show();
                            }else{
                                Toast.makeText(payContext.getActivity(), "支付失败,请重试", Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            Toast.makeText(payContext.getActivity(), "支付失败,请重试", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(QDResponseError error, String errorMsg) {
                        super.onError(error, errorMsg);
                        Toast.makeText(payContext.getActivity(), "支付失败,请重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    @Override
    public void start() {
        // Nothing is sent when checkRequiredParams() returns false.
        if(checkRequiredParams()){
            requestPayArgument();
        }
    }
}
