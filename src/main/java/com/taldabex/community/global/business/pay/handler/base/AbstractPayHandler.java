/*
 * Base for pay handlers that holds the shared PayContext and two checks: whether results go
 * through the context callback, and whether the context carries the fields a handler needs.
 */
package com.taldabex.community.global.business.pay.handler.base;

import com.taldabex.community.global.business.pay.bean.PayContext;

public abstract class AbstractPayHandler implements PayHandler{

    protected PayContext payContext;

    /**
     * 错误信息文案
     */
    private String errorMessage = "支付失败,参数错误";

    public AbstractPayHandler(PayContext payContext){
        this.payContext = payContext;
    }

    /**
     * Both conditions are required, so an async context without a callback still falls back to the
     * handler closing the page.
     */
    public boolean isCallbackReady(){
        return payContext.getCallback() != null && payContext.isAsync();
    }

    public boolean checkRequiredParams(){
        boolean ready = true;
        if (payContext.getActivity() == null
                ||payContext.getOrderId() == null
                || payContext.getPayChannelCode() == null
                || payContext.getView() == null
                || payContext.getParams() == null
                || payContext.getResultIntent() == null) {
            ready = false;
            // Without a view there is nowhere to show the message, so the check only returns
            // false.
            if (payContext.getView() != null)
                payContext.getView().showTost(errorMessage);
        }
        return ready;
    }
}
