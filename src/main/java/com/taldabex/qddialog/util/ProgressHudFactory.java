/*
 * Loading, alert and custom-view dialogs for callers of this class and its subclasses. Most
 * entries pass straight to the helper DialogUtils. The listener form of createDialog builds and
 * shows a QdDialog itself, and styled supplies the colours that both it and the subclass's confirm
 * boxes use.
 */
package com.taldabex.qddialog.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.taldabex.qddialog.R;
import com.taldabex.qddialog.dialog.QdDialog;
import com.taldabex.qddialog.helper.DialogUtils;
import com.taldabex.qddialog.kprogresshud.KProgressHUD;
import com.taldabex.qddialog.prompt.QDDialog;

/**
 * The loading windows and plain dialogs of the watch screens, made by {@link DialogUtils}.
 */
public class ProgressHudFactory {

    public static KProgressHUD show(Context context) {
        return DialogUtils.showLoading(context);
    }

    public static KProgressHUD showProgress(Context context) {
        // Does the same as show: both names return a new loading HUD from showLoading.
        return DialogUtils.showLoading(context);
    }

    public static QDDialog showAlert(Context context, String message) {
        return DialogUtils.showMessageDialog(context, message);
    }

    public static Dialog createDialog(Context context, View view) {
        return DialogUtils.createDialogFromView(context, view);
    }

    /** Shows the view in a box whose confirm button calls the listener. */
    public static Dialog createDialog(Context context, View view, final QdDialog.OnButtonClickListener listener) {
        // The box is styled first, then given its view and button, and shown last.
        final QdDialog dialog = styled(new QdDialog(context));
        dialog.setCustomView(view);
        // With cancel off, the back key does not close the box.
        dialog.setCancelable(false);
        // A null listener installs a null QDDialog listener; any other listener is adapted so the
        // caller gets the QdDialog built here rather than the plain QDDialog argument.
        dialog.setPositiveButton(null, listener == null ? null : new QDDialog.DialogClickListener() {
            @Override
            public void onClick(QDDialog d) {
                listener.onClick(dialog);
            }
        });
        dialog.show();
        return dialog;
    }

    /** Gives a box the colours of {@link DialogUtils}' boxes. */
    protected static <D extends QDDialog> D styled(D dialog) {
        // It is protected so subclasses can style their own boxes with it, and it returns its
        // argument typed D so calls can chain.
        Context context = dialog.getContext();
        dialog.setTitleTextColor(context.getResources().getColor(R.color.c_333333));
        dialog.setContentTextColor(context.getResources().getColor(R.color.c_666666));
        dialog.setPositiveButtonTextColor(context.getResources().getColor(R.color.c_fe5f36));
        dialog.setAnimationEnable(true);
        return dialog;
    }

    /** A full-width dialog at the bottom of the screen, not yet shown. */
    public static Dialog createBottomDialog(Context context, int layoutResID) {
        Dialog dialog = new Dialog(context, R.style.color_dialog);
        dialog.setContentView(layoutResID);
        Window window = dialog.getWindow();
        // The window's attributes are changed and then written back through setAttributes, so the
        // window applies the full width and bottom gravity.
        WindowManager.LayoutParams attrs = window.getAttributes();
        attrs.width = WindowManager.LayoutParams.MATCH_PARENT;
        attrs.gravity = Gravity.BOTTOM;
        window.setAttributes(attrs);
        return dialog;
    }
}
