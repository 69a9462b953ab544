/*
 * Pays an order from the wallet, either directly or after the user enters the wallet password on a
 * separate page. start validates the context, tags params with the pay type and calls
 * submitPayment, which picks a branch from payStatus; the password branch continues in
 * onActivityResult when that page returns. Both request paths share the same success steps: mark
 * params with code 200, copy them into the result intent as jsonData, log a Umeng event, then
 * either invoke the callback or close the page with RESULT_OK. The two requests are fields, so
 * repeated attempts reuse them.
 */
package com.taldabex.community.global.business.pay.channel;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.taldabex.community.global.business.pay.request.OrderPayMemberRequest;
import com.taldabex.community.global.business.pay.request.PayPasswordRequest;
import com.taldabex.community.global.business.pay.bean.PayContext;
import com.taldabex.community.global.business.pay.handler.base.AbstractPayHandler;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.session.cache.UserCache;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;

/**
 * 钱包密码支付
 */

public class PasswordPayHandler extends AbstractPayHandler {
    /**
     * 提交在线支付订单请求
     */
    private OrderPayMemberRequest onlinePayRequest = new OrderPayMemberRequest();

    /**
     * 提交密码支付请求
     */
    private PayPasswordRequest passwordPayRequest = new PayPasswordRequest();

    public PasswordPayHandler(PayContext context) {
        super(context);
    }

    public void submitPayment() {
        // payStatus must parse as an integer, or Integer.valueOf throws NumberFormatException
        // before any branch runs. Example: "2" submits at once, "0" only shows the tips, and "1"
        // or any other number opens the password page.
        if (Integer.valueOf(payContext.getPayStatus()) == 2) {
            //无需校验密码，直接支付
            onlinePayRequest.setPayMemberId(UserCache.getMemberIdString());
            onlinePayRequest.setOrderId(payContext.getOrderId());
            onlinePayRequest.Settings().setCustomError(true);
            onlinePayRequest.request(new QDHttpParserCallback<BaseBean>() {
                @Override
                public void onAfter(QDResponse response, Exception e) {
                    // Clears the loading indicator shown in onBefore once the request has ended.
                    payContext.getView().hideLoading();
                }

                @Override
                public void onBefore(BaseRequest request) {
                    super.onBefore(request);
                    payContext.getView().showLoading();
                }

                @Override
                public void onError(QDResponseError error, String msg) {
                    payContext.getView().showTost(msg);
                }

                @Override
                public void onSuccess(QDResponse<BaseBean> response) {
                    // A response can reach onSuccess without being a success; in that case the
                    // server message is shown and the page stays open.
                    if (response.isSuccess()) {
                        try {
                            // The code is written into the shared params before they are
                            // serialised into the intent, so the caller reads code 200 inside
                            // jsonData.
                            payContext.getParams().put("code",
                                    "200");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        payContext.getResultIntent().putExtra("jsonData",
                                payContext.getParams().toString());
                        // 友盟统计
                        MobclickAgent.onEvent(payContext.getActivity(), "event_order_pay");
                        // With an async context and a callback set, the callback owns closing the
                        // page; otherwise this handler closes it itself.
                        if (isCallbackReady()) {
                            payContext.getCallback().accept(payContext);
                        } else {
                            payContext.getView().
                                    closePageForResult(Activity.RESULT_OK, payContext.getResultIntent());
                        }
                    } else {
                        payContext.getView().
                                showTost(response.getMsg());
                    }
                }
            });
        } else if (Integer.valueOf(payContext.getPayStatus()) == 0) {
            //钱包不可用，提示原因
            if (!TextUtils.isEmpty(payContext.getTips()))
                payContext.getView().showTost(payContext.getTips());
        } else {
            //校验钱包密码
            PageNavigator.openCheckPwd(payContext.getActivity(), 123);
        }
    }


    /**
     * Expects the hosting activity to forward its results here. Request code 123 matches the one
     * passed to openCheckPwd in submitPayment, and any code other than 123 or 124 is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            case 123:
                if (Activity.RESULT_OK == resultCode) {
                    // data is read without a null check, so the password page must return an
                    // intent with RESULT_OK or 403.
                    String pwd = data.getStringExtra("pwd");
                    if (!TextUtils.isEmpty(pwd)) {
                        //提交密码支付请求
                        passwordPayRequest.setPayMemberId(UserCache.getMemberIdString());
                        passwordPayRequest.setOrderId(payContext.getOrderId());
                        // The entered password travels with the member id and order id in one
                        // request, and no separate verification call is made first.
                        passwordPayRequest.setPassword(pwd);
                        passwordPayRequest.request(new QDHttpParserCallback<BaseBean>() {
                            @Override
                            public void onAfter(QDResponse response, Exception e) {
                                payContext.getView().hideLoading();

                            }

                            @Override
                            public void onBefore(BaseRequest request) {
                                super.onBefore(request);
                                payContext.getView().showLoading();
                            }

                            @Override
                            public void onError(QDResponseError error, String msg) {
                                payContext.getView().showTost(msg);
                            }

                            @Override
                            public void onSuccess(QDResponse<BaseBean> response) {
                                payContext.getView().hideLoading();
                                if (response.isSuccess()) {
                                    try {
                                        payContext.getParams().put("code", "200");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    payContext.getResultIntent().putExtra("jsonData", payContext.getParams().toString());
                                    // 友盟统计
                                    MobclickAgent.onEvent(payContext.getActivity(), "event_order_pay");
                                    if (isCallbackReady()) {
                                        payContext.getCallback().accept(payContext);
                                    } else {
                                        payContext.getView().closePageForResult(Activity.RESULT_OK, payContext.getResultIntent());
                                    }
                                } else {
                                    payContext.getView().showTost(response.getMsg());
                                }
                            }
                        });

                    } else
                        payContext.getView().showTost("输入密码有误，请重试");
                }else if (403 == resultCode) {
                    // Setting status "0" makes a later submitPayment show only these tips instead
                    // of reopening the password page.
                    payContext.setPayStatus("0");
                    payContext.setTips(data.getStringExtra("tips"));
                    if (!TextUtils.isEmpty(payContext.getTips()))
                        payContext.getView().showTost(payContext.getTips());
                }
                break;
            case 124:
                if (Activity.RESULT_OK == resultCode) {
                    // Status "1" sends the next submitPayment back to the password page, and the
                    // set-password prompt view is hidden.
                    payContext.setPayStatus("1");
                    payContext.getView().showCreateSetWalletPwdView(View.GONE);
                }
                break;
        }

    }



    @Override
    public void start() {
        // If any required context field is null, nothing happens, not even the payType tag.
        if (checkRequiredParams()) {
            try {
                // Written before submitPayment so that both request paths return params carrying
                // payType 61 inside jsonData.
                payContext.getParams().put("payType", 61);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            submitPayment();
        }
    }
}
