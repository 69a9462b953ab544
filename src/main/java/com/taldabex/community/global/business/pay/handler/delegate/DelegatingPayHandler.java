/*
 * Puts the wallet-status and password gate in front of whichever handler PayHandlerFactory builds
 * for the context. start forces async mode with a callback that closes the page with RESULT_OK.
 * dispatchPayment then either creates and starts the inner handler, shows tips, or opens the
 * password page. In the password case the inner handler is created only when onActivityResult
 * receives an entered password. The inner handler shares the same PayContext, so it sees the async
 * flag and the callback.
 */
package com.taldabex.community.global.business.pay.handler.delegate;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.taldabex.community.global.business.pay.controller.PayHandlerFactory;
import com.taldabex.community.global.business.pay.bean.PayContext;
import com.taldabex.community.global.business.pay.handler.base.AbstractPayHandler;
import com.taldabex.community.global.business.pay.handler.base.PayCallback;
import com.taldabex.community.global.business.pay.handler.base.PayHandler;
import com.taldabex.community.router.PageNavigator;

/**
 * 代理类：校验钱包密码后，
 * 交由具体支付方式处理
 */
public class DelegatingPayHandler extends AbstractPayHandler{

    /**
     * Stays null until the factory creates a handler; the factory can return null, in which case
     * nothing starts.
     */
    PayHandler handler;

    public DelegatingPayHandler(PayContext context) {
        super(context);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            case 123:
                if (Activity.RESULT_OK == resultCode) {
                    String pwd = data.getStringExtra("pwd");
                    if (!TextUtils.isEmpty(pwd)) {
                        // The password itself is not passed on; a non-empty value only unlocks
                        // creating and starting the inner handler.
                        handler = PayHandlerFactory.createHandlerByType(payContext);
                        if (handler != null)
                            handler.start();
                    } else
                        payContext.getView().showTost("输入密码有误，请重试");
                }else if (403 == resultCode) {
                    payContext.setPayStatus("0");
                    payContext.setTips(data.getStringExtra("tips"));
                    if (!TextUtils.isEmpty(payContext.getTips()))
                        payContext.getView().showTost(payContext.getTips());
                }

                break;
            case 124:
                if (Activity.RESULT_OK == resultCode) {
                    payContext.setPayStatus("1");
                    payContext.getView().showCreateSetWalletPwdView(View.GONE);
                }
                break;
        }
        // Each result, including the one that just created the handler, is also forwarded to the
        // inner handler, so pages the inner handler opens report back to it through this method.
        if(handler != null)
            handler.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void start() {
        if(checkRequiredParams()){
            // Set before the factory runs so that the inner handler's isCallbackReady is true and
            // success goes through this callback.
            payContext.setAsync(true);
            payContext.setCallback(new PayCallback<PayContext>() {
                @Override
                public void accept(PayContext payContext) {
                    payContext.getView().
                            closePageForResult(Activity.RESULT_OK, DelegatingPayHandler.this.payContext.getResultIntent());
                }
            });
            dispatchPayment();
        }
    }

    public void dispatchPayment() {
        if (Integer.valueOf(payContext.getPayStatus()) == 2) {
            //无需校验密码，直接支付
            handler = PayHandlerFactory.createHandlerByType(payContext);
            if (handler != null)
                handler.start();
        } else if (Integer.valueOf(payContext.getPayStatus()) == 0) {
            //钱包不可用，提示原因
            if (!TextUtils.isEmpty(payContext.getTips()))
                payContext.getView().showTost(payContext.getTips());
        } else {
            //校验钱包密码
            PageNavigator.openCheckPwd(payContext.getActivity(), 123);
        }
    }

}
