/*
 * Callbacks a checkout page implements so its logic can fill the pay-method list, prompt for a
 * wallet password, toggle combined payment, show toasts, dialogs and loading, and close with a
 * result.
 */
package com.taldabex.community.global.business.pay.checkstand;

import android.content.Intent;

import com.taldabex.community.global.business.pay.bean.CheckStandListBean;
import com.taldabex.qddialog.prompt.QDDialog;

public interface CheckStandView {
    public void onCreateCommonPayList(CheckStandListBean checkStandListBean);

    /**
     * 密码钱包为空的弹出框
     */
    void showCreateSetWalletPwdView(int payType);

    void updatePageList();

    void showTost(String text);

    void setCombinationCheckBox(boolean flag);

    void showDialogForWYQT(QDDialog.DialogClickListener listener);

    void closePageForResult(int result, Intent intent);

    boolean getWxRegister();

    void showLoading();

    void hideLoading();
}
