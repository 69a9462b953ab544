/*
 * Pays an order through WeChat. start() requests pay arguments for the order, the channel code,
 * the member and the combination flag. If a WeChat argument comes back, startWeixinPay() builds
 * WxPayParams and launches WXPayEntryActivity through WxPayLauncher with request code 51. The
 * hosting activity must pass its result to onActivityResult(), which acts only on code 51. On
 * success it writes code "200" and payType 51 into the shared params, stores them as jsonData, and
 * then notifies the callback or closes the page with RESULT_OK; the other known codes only show a
 * toast.
 */
package com.taldabex.community.global.business.pay.channel;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.cache2.AppPreferences;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.global.business.pay.bean.PayArgumentBean;
import com.taldabex.community.global.business.pay.bean.PayContext;
import com.taldabex.community.global.business.pay.bean.WeixinPayArgument;
import com.taldabex.community.global.business.pay.request.PayArgumentRequest;
import com.taldabex.community.global.business.pay.handler.base.AbstractPayHandler;
import com.taldabex.community.wxapi.WXPayEntryActivity;
import com.taldabex.pay.wxpay.WxPayLauncher;
import com.taldabex.pay.wxpay.WxPayParams;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;

/**
* @desc  微信渠道
*
*/
public class WeixinPayChannel extends AbstractPayHandler{

    /**
     * One request object is reused by every start() call; each call sets its four fields again
     * before sending.
     */
    private PayArgumentRequest payRequest=new PayArgumentRequest();

    public WeixinPayChannel(PayContext context) {
        super(context);
    }

    /**
     * Picks the app id from string resources by environment: exactly "api" uses pay_wxchat_appid,
     * and any other value, including null, uses qa_pay_wxchat_appid.
     */
    private void startWeixinPay(WeixinPayArgument weixinPayArgument){
        payContext.getView().showTost("正在调用微信支付请稍等");
        String appId = "";
        if("api".equals(AppPreferences.getInstance().getEnv())){
            appId = payContext.getActivity().getString(R.string.pay_wxchat_appid);
        }else{
            appId = payContext.getActivity().getString(R.string.qa_pay_wxchat_appid);
        }
        WxPayParams wxPay = new WxPayParams(appId,
                weixinPayArgument.getNonceString(), weixinPayArgument.getSignPackage(), weixinPayArgument.getSign(),
                weixinPayArgument.getPartnerId(), weixinPayArgument.getPrepayId(), weixinPayArgument.getTimestamp());
        // The last argument, 51, is the request code that onActivityResult matches, and it is also
        // written as payType on success; error_unistall is passed for both message arguments.
        WxPayLauncher.startPayActivityForResult(WXPayEntryActivity.class, payContext.getActivity(), wxPay, payContext.getOrderId(), 1, "homeservice",
                R.string.error_unistall, R.string.error_unistall,51);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode==51){
            // 9999 is treated as success. Both keys are put before params are serialized into
            // jsonData, because the snapshot would not see later puts.
            if (9999 == resultCode) {
                try {
                    payContext.getParams().put("code", "200");
                    payContext.getParams().put("payType",51);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                payContext.getResultIntent().putExtra("jsonData", payContext.getParams().toString());
                MobclickAgent.onEvent(payContext.getActivity(), "event_order_pay");
                Toast.makeText(payContext.getActivity(), "支付成功", Toast.LENGTH_SHORT).show();
                // When a callback is ready, it receives the context and this branch does not close
                // the page; otherwise the page closes with RESULT_OK and the intent carrying
                // jsonData.
                if(isCallbackReady()){
                    payContext.getCallback().onPayFinished(payContext);
                }else {
                    payContext.getView().closePageForResult(Activity.RESULT_OK, payContext.getResultIntent());
                }
            } else if(10000 == resultCode){
                Toast.makeText(payContext.getActivity(), "您取消了支付", Toast.LENGTH_SHORT).show();

            } else if (10002 == resultCode) {
                Toast.makeText(payContext.getActivity(), "支付失败,请稍后重试", Toast.LENGTH_SHORT).show();
            } else if (20003 == resultCode){
                Toast.makeText(payContext.getActivity(), "REQUEST_CODE_ALIPAY RESULT_CHECK_SIGN_FAILED", Toast.LENGTH_SHORT).show();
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
                    // A non-success response shows nothing here; a successful one without a WeChat
                    // argument shows a message instead of launching the payment.
                    if(response.isSuccess()){
                        PayArgumentBean data = response.getData();
                        if(data.getWeixinPayArgument()!=null){
                            startWeixinPay(data.getWeixinPayArgument());
                        }else{
                            payContext.getView().showTost("抱歉，微信不能支付！");
                        }
                    }
                }
            });
        }
    }
}
