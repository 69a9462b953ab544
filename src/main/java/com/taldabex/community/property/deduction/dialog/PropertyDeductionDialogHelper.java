/*
 * Provides one shared helper that shows either the dialog for closing property deduction or an SMS
 * verification dialog for opening it. Each dialog is shown on the given FragmentManager under its
 * own tag.
 */
package com.taldabex.community.property.deduction.dialog;

import androidx.fragment.app.FragmentManager;

import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.global.func.verifycode.VerifyCodeDialog;
import com.taldabex.community.global.func.verifycode.VerifyCodeUtils;

public class PropertyDeductionDialogHelper {
    private static volatile PropertyDeductionDialogHelper instance = null;

    private PropertyDeductionDialogHelper() {
    }

    /**
     * Double-checked locking: the volatile field and the second null check inside the lock mean
     * only one instance is created, even when threads race on the first call.
     */
    public static PropertyDeductionDialogHelper getInstance() {
        if (instance == null) {
            synchronized (PropertyDeductionDialogHelper.class) {
                if (instance == null) {
                    instance = new PropertyDeductionDialogHelper();
                }
            }
        }
        return instance;
    }

    public void showCloseDialog(FragmentManager fm, PropertyDeductionDialog.Callback2 callback) {
        PropertyDeductionDialog.newInstance(callback).show(fm, "PropertyDeductionClose");
    }

    /**
     * Passes the cached member mobile, the PropertyDeduction SMS action, the Sms type and the
     * caller's callback to the verification dialog.
     */
    public void showOpenDialog(FragmentManager fm, VerifyCodeDialog.ConfirmCallback callback) {
        VerifyCodeDialog.newInstance(UserCache.getMemberMobile2(), VerifyCodeUtils.SmsAction.PropertyDeduction, VerifyCodeUtils.SmsType.Sms, callback).show(fm, "PropertyDeductionOpen");
    }
}
