package com.taldabex.qddialog.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.taldabex.qddialog.R;
import com.taldabex.qddialog.helper.DialogUtils;
import com.taldabex.qddialog.kprogresshud.ProgressHud;
import com.taldabex.qddialog.prompt.QDDialog;

/**
 * The loading windows and plain dialogs of the watch screens, made by {@link DialogUtils}.
 */
public class ProgressHudFactory {

    public static ProgressHud show(Context context) {
        return DialogUtils.showLoading(context);
    }

    public static ProgressHud showProgress(Context context) {
        return DialogUtils.showLoading(context);
    }

    public static QDDialog showAlert(Context context, String message) {
        return DialogUtils.showMessageDialog(context, message);
    }

    public static Dialog createDialog(Context context, View view) {
        return DialogUtils.createDialogFromView(context, view);
    }

    /** A full-width dialog at the bottom of the screen, not yet shown. */
    public static Dialog createBottomDialog(Context context, int layoutResID) {
        Dialog dialog = new Dialog(context, R.style.color_dialog);
        dialog.setContentView(layoutResID);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attrs = window.getAttributes();
        attrs.width = WindowManager.LayoutParams.MATCH_PARENT;
        attrs.gravity = Gravity.BOTTOM;
        window.setAttributes(attrs);
        return dialog;
    }
}
