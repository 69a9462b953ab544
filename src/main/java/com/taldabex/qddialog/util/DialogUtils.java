package com.taldabex.qddialog.util;

import android.app.Dialog;
import android.content.Context;

import com.taldabex.qddialog.kprogresshud.KProgressHUD;

/**
 * The name some screens use for {@link com.taldabex.qddialog.helper.DialogUtils}, whose calls it
 * inherits, with the two short forms they add.
 */
public class DialogUtils extends com.taldabex.qddialog.helper.DialogUtils {

    public static Dialog createDialog(Context context, int layoutResID) {
        return createDialogFromLayout(context, layoutResID);
    }

    public static KProgressHUD showLoadingDialog(Context context) {
        return showLoading(context);
    }
}
