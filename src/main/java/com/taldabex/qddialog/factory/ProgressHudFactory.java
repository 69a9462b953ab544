/*
 * Message, confirm and menu shortcuts built on the inherited styling and the helper DialogUtils.
 * Each showConfirm makes a new typed box, styles it and sets its text, then installs both buttons
 * through QDDialog's listener types, and only after that shows it. The adapters hand the caller's
 * listener the typed box captured when it was built, so a QdDialog or ActionDialog listener gets
 * its own subclass rather than the plain QDDialog passed to the click.
 */
package com.taldabex.qddialog.factory;

import android.content.Context;
import android.view.View;

import com.taldabex.qddialog.actionsheet.ActionSheet;
import com.taldabex.qddialog.dialog.ActionDialog;
import com.taldabex.qddialog.dialog.QdDialog;
import com.taldabex.qddialog.helper.DialogUtils;
import com.taldabex.qddialog.prompt.QDDialog;

/**
 * The name the address screens use for {@link com.taldabex.qddialog.util.ProgressHudFactory},
 * whose calls it inherits, with their message, confirm and menu calls. A button click closes the
 * box and then calls its listener with it.
 */
public class ProgressHudFactory extends com.taldabex.qddialog.util.ProgressHudFactory {

    public static QDDialog showMessage(Context context, String message) {
        return DialogUtils.showMessageDialog(context, message);
    }

    /**
     * The two showConfirm overloads differ only in listener types, so a call passing bare null for
     * both listeners matches both and needs a cast to compile.
     */
    public static QdDialog showConfirm(Context context, String message, String confirmText,
            final QdDialog.OnPositiveClickListener confirmListener, String cancelText,
            final QdDialog.OnNegativeClickListener cancelListener) {
        // The generic confirm returns the very QdDialog it was given, so the box keeps its
        // subclass type for the listeners below.
        final QdDialog dialog = confirm(new QdDialog(context), message);
        dialog.setPositiveButton(confirmText, new QDDialog.DialogClickListener() {
            @Override
            public void onClick(QDDialog d) {
                // Passes the captured typed box rather than d, because the caller's listener takes
                // a QdDialog; a null listener makes the click run no caller code.
                if (confirmListener != null) confirmListener.onClick(dialog);
            }
        });
        // setNegativeButton returns the box, so the chained show() runs last, after both buttons
        // are set.
        dialog.setNegativeButton(cancelText, new QDDialog.CancelClickListener() {
            @Override
            public void onClick(QDDialog d) {
                if (cancelListener != null) cancelListener.onClick(dialog);
            }
        }).show();
        return dialog;
    }

    public static ActionDialog showConfirm(Context context, String message, String confirmText,
            final ActionDialog.ConfirmListener confirmListener, String cancelText,
            final ActionDialog.CancelListener cancelListener) {
        final ActionDialog dialog = confirm(new ActionDialog(context), message);
        dialog.setPositiveButton(confirmText, new QDDialog.DialogClickListener() {
            @Override
            public void onClick(QDDialog d) {
                if (confirmListener != null) confirmListener.onClick(dialog);
            }
        });
        dialog.setNegativeButton(cancelText, new QDDialog.CancelClickListener() {
            @Override
            public void onClick(QDDialog d) {
                if (cancelListener != null) cancelListener.onClick(dialog);
            }
        }).show();
        return dialog;
    }

    /** The view in a menu from the bottom, without a cancel row. */
    public static ActionSheet showCustomView(Context context, View view) {
        return DialogUtils.showActionSheet(context, view);
    }

    public static ActionSheet showActionSheet(Context context, View view) {
        // Gives the same sheet as showCustomView, so it has no cancel row either.
        return showCustomView(context, view);
    }

    /**
     * Applies the inherited styled colours, then the message, and returns the argument with its
     * own type D.
     */
    private static <D extends QDDialog> D confirm(D dialog, String message) {
        styled(dialog).setContentText(message);
        return dialog;
    }
}
