/*
 * Carries the shared arguments for one checkout payment: amount, order code, family-pay and
 * combination flags, wallet status and tips. It also holds the Activity and view that receive the
 * outcome, the PayCheckeStandModel used for network calls, and two result slots, a JSONObject and
 * an Intent. It is a plain mutable holder with no validation, so each field stays null or false
 * until its setter is called. The combination callback is parameterised with this class itself.
 */
package com.taldabex.community.global.pay.bean;

import android.app.Activity;
import android.content.Intent;

import com.taldabex.community.global.pay.model.PayCheckeStandModel;
import com.taldabex.community.global.pay.persenter.paytype.payinterface.ICombinationPayCallback;
import com.taldabex.community.global.pay.view.IpayCheckStandVIew;

import org.json.JSONObject;

/**
 * 支付公共参数
 */
public class CheckStandPaysArgumentBean {
	/**
	 * Kept as a String rather than a number; nothing here parses or checks its format.
	 */
	private String totalMoney;
	/**
	 * 是否是代人支付
	 */
	private boolean isFamilyPay;
	
	/**
	 * 组合支付回调
	 */
	private ICombinationPayCallback<CheckStandPaysArgumentBean> combinationPayCallBack;
	/**
	 * 是否是组合支付
	 */
	private boolean isCombination;
	/**
	 * 接收支付回调的页面或者activity
	 */
	private Activity mContext;
	/**
	 * 支付MODEL
	 */
	private PayCheckeStandModel model;
	/**
	 * 订单CODE
	 */
	private String orderCode;
	
	/**
	 * 代人支付--住户编码
	 */
	private String familyPayMemberId;
	/**
	 * 钱包状态
	 */
	private String walletStatus;
	public String getTotalMoney() {
		return totalMoney;
	}
	public void setTotalMoney(String totalMoney) {
		this.totalMoney = totalMoney;
	}
	public boolean isFamilyPay() {
		return isFamilyPay;
	}
	public void setFamilyPay(boolean isFamilyPay) {
		this.isFamilyPay = isFamilyPay;
	}
	public ICombinationPayCallback<CheckStandPaysArgumentBean> getCombinationPayCallBack() {
		return combinationPayCallBack;
	}
	public void setCombinationPayCallBack(
			ICombinationPayCallback<CheckStandPaysArgumentBean> combinationPayCallBack) {
		this.combinationPayCallBack = combinationPayCallBack;
	}
	public boolean isCombination() {
		return isCombination;
	}
	public void setCombination(boolean isCombination) {
		this.isCombination = isCombination;
	}
	public String getFamilyPayMemberId() {
		return familyPayMemberId;
	}
	public void setFamilyPayMemberId(String familyPayMemberId) {
		this.familyPayMemberId = familyPayMemberId;
	}
	/**
	 * Stored as a String, unlike the WalletStatus object in CheckStandListBean; no conversion
	 * between the two happens here.
	 */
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
	
	/**
	 * Declared after its accessors above; field placement has no effect on behaviour in Java.
	 */
	private String tips;

	/** 
	 * 返回值
	 */
	private JSONObject resultJson;
	/**
	 * resultJson and resultIntent are independent slots; setting one does not clear or change the
	 * other.
	 */
	private Intent resultIntent;
	
	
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

	/**
	 * Plain String with no fixed set of values checked here; PayCheckeStandModel.getPayArgument
	 * takes a paymentType String as its first argument.
	 */
	private String paymentType;
	
	/**
	 * 支付UI
	 */
	private IpayCheckStandVIew view;


	/**
	 * Returns the stored Activity, so this bean keeps that Activity referenced for as long as the
	 * field is set.
	 */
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
