/*
 * Operations that payment code calls on the checkout screen. AbsPayStrategy uses showTost to
 * report bad arguments. Others close the screen with a result, build or refresh the pay list,
 * toggle loading and the combined-pay checkbox, and open password or confirm dialogs.
 */
package com.taldabex.community.global.business.pay.view;

import android.content.Intent;

import com.taldabex.community.global.business.pay.bean.CheckStandListBean;
import com.taldabex.qddialog.colordialog.ColorDialog;

public interface IpayCheckStandVIew {
    void closePageForResult(int requestCode, Intent intent);

    void updatePageList();

    boolean getWxRegister();

    void onCreateCommonPayList(CheckStandListBean checkStandListBean);

    void showCreateSetWalletPwdView(int requestCode);

    void showLoading();

    void hideLoading();

    void setCombinationCheckBox(boolean isChecked);

    void showTost(String message);

    void showDialogForWYQT(ColorDialog.OnPositiveListener listener);

}
