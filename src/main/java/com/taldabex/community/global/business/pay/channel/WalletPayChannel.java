/*
 * Pays from the wallet after checking the payment password, following a status held in payContext.
 * start() puts payType 61 and then calls checkPaySettings(). Status 2 opens password setup (124),
 * status 0 only shows stored tips, and any other status opens the password check (123).
 * onActivityResult() sends the entered password to the server and finishes the order on success.
 * It also changes the status: a setup result sets "1" and a 403 check result sets "0", and this
 * decides which page the next start() opens.
 */
package com.taldabex.community.global.business.pay.channel;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.selvevio.sdk.framework.bean.BaseBean;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.global.business.pay.bean.PayContext;
import com.taldabex.community.global.business.pay.request.PayPasswordRequest;
import com.taldabex.community.global.business.pay.handler.base.AbstractPayHandler;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;

/**
* @desc  钱包支付
*
*/
public class WalletPayChannel extends AbstractPayHandler{

    /**
     * Reused for each password check; all its fields are set again before every request.
     */
    private PayPasswordRequest walletPasswordRequest=new PayPasswordRequest();

    public WalletPayChannel(PayContext context) {
        super(context);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 123://钱包密码校验
                if(-1==resultCode){
                    // The extras are read only when the result is -1 (Activity.RESULT_OK); an
                    // empty or missing pwd shows an error toast and nothing is sent.
                    String pwd=data.getStringExtra("pwd");
                    // The member id sent with the password comes from payContext.getPayType().
                    String payMemberId= payContext.getPayType();
                    if(!TextUtils.isEmpty(pwd)){
                        walletPasswordRequest.setPayMemberId(payMemberId);
                        walletPasswordRequest.setOrderId(payContext.getOrderId());
                        walletPasswordRequest.setPassword(pwd);
                        walletPasswordRequest.Settings().setCustomError(true);
                        walletPasswordRequest.request(new QDHttpParserCallback<BaseBean>() {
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
                            public void onSuccess(QDResponse<BaseBean> response) {
                                // On success, code "200" is put before params are serialized, so
                                // jsonData includes it. A non-success response shows the server's
                                // message and leaves the status unchanged.
                                if (response.isSuccess()){
                                    try {
                                        payContext.getParams().put("code", "200");
                                    } catch (JSONException e1) {
                                        e1.printStackTrace();
                                    }
                                    payContext.getResultIntent().putExtra("jsonData", payContext.getParams().toString());
                                    MobclickAgent.onEvent(payContext.getActivity(), "event_order_pay");
                                    if(isCallbackReady()){
                                        payContext.getCallback().onPayFinished(payContext);
                                    }else {
                                        payContext.getView().closePageForResult(Activity.RESULT_OK, payContext.getResultIntent());
                                    }
                                }else{
                                    payContext.getView().showTost(response.getMsg());
                                }
                            }

                            @Override
                            public void onError(QDResponseError error, String errorMsg) {
                                payContext.getView().showTost(errorMsg);
                            }
                        });
                    }
                    else{
                        payContext.getView().showTost("输入密码有误，请重试");
                    }
                }
                // This is a separate if, not an else-if. It sets the status to "0" and stores the
                // tips, so the next start() shows those tips instead of opening the password
                // check.
                if(403==resultCode){
                    payContext.setPayStatus("0");
                    payContext.setTips(data.getStringExtra("tips"));
                    if(!TextUtils.isEmpty(payContext.getTips())){
                        payContext.getView().showTost(payContext.getTips());
                    }
                }
                break;
            case 124://钱包设置密码
                // Setting the status to "1" sends the next start() to the password check instead
                // of the setup page; the create-password view is hidden as well.
                if(Activity.RESULT_OK==resultCode){
                    payContext.setPayStatus("1");
                    payContext.getView().showCreateSetWalletPwdView(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void start() {
        if(checkRequiredParams()){
            try {
                // payType 61 is put before the settings check, so params hold it whichever branch
                // runs.
                payContext.getParams().put("payType",61);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            checkPaySettings();
        }
    }

    public void checkPaySettings(){
        // Integer.valueOf throws NumberFormatException for a null or non-numeric status. For
        // example, "2" opens setup with 124, "0" only shows the tips if they are set, and "1" or
        // any other number opens the check with 123.
        if(Integer.valueOf(payContext.getPayStatus())==2)//未初始化
        {
            payContext.getView().showTost("请设置支付密码");
            PageNavigator.openSetPwdAndQuestion(payContext.getActivity(), 124);
        }else if(Integer.valueOf(payContext.getPayStatus())== 0)
        {
            if(!TextUtils.isEmpty(payContext.getTips())){
                payContext.getView().showTost(payContext.getTips());
            }
        }
        else
        {
            PageNavigator.openCheckPwd(payContext.getActivity(), 123);
        }
    }
}
