/*
 * A mutable parameter holder for one checkout payment: the caller fills in the order, payment
 * type, screen, data model, activity and flags, and the same object is handed to PayFactory and to
 * whichever payment strategy it builds. The bean has no logic of its own, so no setter checks or
 * normalises its input, and every field starts as null or false until it is set. Its two flags and
 * the payment type string decide which strategy PayFactory creates.
 */
package com.taldabex.community.global.business.pay.bean;

import android.app.Activity;
import android.content.Intent;

import com.taldabex.community.global.business.pay.model.PayCheckeStandModel;
import com.taldabex.community.global.business.pay.persenter.paytype.payinterface.ICombinationPayCallback;
import com.taldabex.community.global.business.pay.view.IpayCheckStandVIew;

import org.json.JSONObject;

public class CheckStandPaysArgumentBean {


    /**
     * PayFactory.selectPay parses this with Integer.valueOf, so it must hold a decimal code such
     * as "61", never null or text.
     */
    private String paymentType; //支付方式
    private IpayCheckStandVIew view;
    private String orderCode;//订单号
    private PayCheckeStandModel model; //数据层
    private Activity mContext; //上下文
    private Intent resultIntent; //返回intent
    private JSONObject resultJson; //返回json
    private String walletStatus;
    private String tips;
    private String familyPayMemberId;
    /**
     * Typed on this bean itself, so a combined payment callback gets the whole argument set back
     * rather than a single value.
     */
    private ICombinationPayCallback<CheckStandPaysArgumentBean> combinationPayCallBack;//多种方式混合支付

    /**
     * PayFactory.creator reads this first; when it is true a combined wallet strategy is built and
     * paymentType and isFamilyPay are not consulted there.
     */
    private boolean isCombination;
    /**
     * Only has an effect when paymentType is 61 and isCombination is false: true selects
     * FamilyPay, false selects WalletPay.
     */
    private boolean isFamilyPay;
    /**
     * Kept as a string, so no numeric parsing or rounding happens in this bean.
     */
    private String totalMoney;


    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public boolean isFamilyPay() {
        return isFamilyPay;
    }

    public void setFamilyPay(boolean familyPay) {
        isFamilyPay = familyPay;
    }

    public ICombinationPayCallback<CheckStandPaysArgumentBean> getCombinationPayCallBack() {
        return combinationPayCallBack;
    }

    public void setCombinationPayCallBack(ICombinationPayCallback<CheckStandPaysArgumentBean> combinationPayCallBack) {
        this.combinationPayCallBack = combinationPayCallBack;
    }

    public boolean isCombination() {
        return isCombination;
    }

    public void setCombination(boolean combination) {
        isCombination = combination;
    }

    public String getFamilyPayMemberId() {
        return familyPayMemberId;
    }

    public void setFamilyPayMemberId(String familyPayMemberId) {
        this.familyPayMemberId = familyPayMemberId;
    }

    public String getWalletStatus() {
        return walletStatus;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setWalletStatus(String walletStatus) {
        this.walletStatus = walletStatus;
    }





    public JSONObject getResultJson() {
        return resultJson;
    }

    public void setResultJson(JSONObject resultJson) {
        this.resultJson = resultJson;
    }

    public Intent getResultIntent() {
        return resultIntent;
    }

    public void setResultIntent(Intent resultIntent) {
        this.resultIntent = resultIntent;
    }

    public Activity getmContext() {
        return mContext;
    }

    public void setmContext(Activity mContext) {
        this.mContext = mContext;
    }

    public PayCheckeStandModel getModel() {
        return model;
    }

    public void setModel(PayCheckeStandModel model) {
        this.model = model;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public IpayCheckStandVIew getView() {
        return view;
    }

    public void setView(IpayCheckStandVIew view) {
        this.view = view;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }
}
