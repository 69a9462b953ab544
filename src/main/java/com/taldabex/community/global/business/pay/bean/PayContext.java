/*
 * Mutable state shared by one payment attempt. Handlers read the order, channel, activity, result
 * intent and params from it. They write pay status and tips back as the wallet state changes, and
 * use the view and callback to report the outcome. Handlers fill params and resultIntent in place,
 * so whoever built the context sees the result data afterwards.
 * AbstractPayHandler.checkRequiredParams requires activity, orderId, payChannelCode, view, params
 * and resultIntent to be non-null before a handler proceeds.
 */
package com.taldabex.community.global.business.pay.bean;

import android.app.Activity;
import android.content.Intent;

import com.taldabex.community.global.business.pay.checkstand.CheckStandView;
import com.taldabex.community.global.business.pay.handler.base.PayCallback;

import org.json.JSONObject;

public class PayContext {

    //支付类型
    private String payType;
    //支付订单号
    private String orderId;
    //支付渠道code
    private String payChannelCode;
    //支付成功信息传递意图
    private Intent resultIntent;
    //支付成功参数
    private JSONObject params;
    // 提示文案
    private String tips;
    // 附加信息
    private String message;
    // 标记处理回调的view
    private CheckStandView view;
    // 钱包状态
    private String payStatus;

    /**
     * Used to open the password-check page and as the analytics context, and must be non-null for
     * checkRequiredParams to pass.
     */
    private Activity activity;

    // 是否由回调处理支付结果
    private boolean async;

    public Activity getActivity() {
        return activity;
    }

    /**
     * 支付结果回调
     */
    private PayCallback<PayContext> callback;

    public PayCallback<PayContext> getCallback() {
        return callback;
    }

    private boolean needConfirm;

    /** Whether the user chose to pay partly from the wallet and the rest by the selected method. */
    private boolean combinationPay;

    public String getPayType() {
        return payType;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPayChannelCode() {
        return payChannelCode;
    }

    /**
     * Only together with a non-null callback does true make handlers report success through the
     * callback instead of closing the page themselves.
     */
    public boolean isAsync() {
        return async;
    }

    public boolean isNeedConfirm() {
        return needConfirm;
    }

    public Intent getResultIntent() {
        return resultIntent;
    }

    public JSONObject getParams() {
        return params;
    }

    public void setAsync(boolean async) {
        this.async = async;
    }

    public void setCallback(PayCallback<PayContext> callback) {
        this.callback = callback;
    }

    public void setNeedConfirm(boolean needConfirm) {
        this.needConfirm = needConfirm;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPayChannelCode(String payChannelCode) {
        this.payChannelCode = payChannelCode;
    }

    public void setResultIntent(Intent resultIntent) {
        this.resultIntent = resultIntent;
    }

    public void setParams(JSONObject params) {
        this.params = params;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public CheckStandView getView() {
        return view;
    }

    public void setView(CheckStandView view) {
        this.view = view;
    }

    /**
     * Held as a string but parsed with Integer.valueOf by the handlers, so it must be a decimal
     * integer. A value of "2" pays directly, "0" means the wallet is unavailable, and any other
     * number leads to the password check. Handlers overwrite it with "0" or "1" after the password
     * page returns.
     */
    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public boolean isCombinationPay() {
        return combinationPay;
    }

    public void setCombinationPay(boolean combinationPay) {
        this.combinationPay = combinationPay;
    }
}
