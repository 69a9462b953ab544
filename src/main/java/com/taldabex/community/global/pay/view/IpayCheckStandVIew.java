/*
 * Operations the checkout page exposes to payment logic: closing with a result, building and
 * refreshing the payment list, setting the combination checkbox, offering wallet-password setup,
 * showing dialogs, toasts and a loading indicator, and reporting a registration flag.
 */
package com.taldabex.community.global.pay.view;

import android.content.Intent;

import com.taldabex.community.global.pay.bean.CheckStandListBean;
import com.taldabex.qddialog.colordialog.ColorDialog;

public interface IpayCheckStandVIew {
	public void closePageForResult(int callbackResult,Intent intent);
	public void onCreateCommonPayList(CheckStandListBean checkStandBean);
	public boolean getWxRegister();
	public void setCombinationCheckBox(boolean isChecked);
	public void showCreateSetWalletPwdView(int orderStatus);
	public void showDialogForWYQT(ColorDialog.OnPositiveListener mOnPostiiveListener);
	public void showTost(String issuccess);
	public void updatePageList();
	public void showLoading();
	public void hideLoading();
}
