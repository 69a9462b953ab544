/*
 * Adds short names and listener-type overloads on top of the inherited helper DialogUtils calls.
 * The short names only pass their arguments through. Each listener overload wraps the caller's
 * listener in a QDDialog.DialogClickListener through a private confirm, which hands the clicked
 * QDDialog straight on; that works because QDDialog implements every DialogContent type used here.
 * A null listener stays null, so the inherited call sees exactly what it would with no listener.
 */
package com.taldabex.qddialog.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.taldabex.qddialog.actionsheet.ActionSheet;
import com.taldabex.qddialog.dialog.DialogContent;
import com.taldabex.qddialog.kprogresshud.KProgressHUD;
import com.taldabex.qddialog.prompt.QDDialog;
import com.taldabex.qddialog.prompt.QDDialog.CancelClickListener;
import com.taldabex.qddialog.prompt.QDDialog.DialogClickListener;

/**
 * The name some screens use for {@link com.taldabex.qddialog.helper.DialogUtils}, whose calls it
 * inherits, with the short forms they add and the same calls taking the listeners of each
 * {@code DialogContent} name (each is handed the {@link QDDialog} that was clicked).
 */
public class DialogUtils extends com.taldabex.qddialog.helper.DialogUtils {

    public static Dialog createDialog(Context context, int layoutResID) {
        return createDialogFromLayout(context, layoutResID);
    }

    public static KProgressHUD showLoadingDialog(Context context) {
        return showLoading(context);
    }

    public static QDDialog showSingleButtonDialog(Context context, String message, DialogClickListener listener) {
        return showMessageDialog(context, message, listener);
    }

    public static QDDialog showTwoButtonDialog(Context context, String message, String confirmBtnText,
            DialogClickListener confirmClickListener, String cancelBtnText, CancelClickListener cancelClickListener) {
        // The arguments keep their order: confirm text and listener, then cancel text and
        // listener.
        return showConfirmDialog(context, message, confirmBtnText, confirmClickListener, cancelBtnText,
                cancelClickListener);
    }

    /** The destructive-row menu as the complaint screens name it. */
    public static ActionSheet showSelectSheet(Context context, String[] items, boolean isDestructive,
            ActionSheet.OnActionSheetItemListener itemListener, String cancelButtonTitle,
            ActionSheet.OnActionSheetButtonListener cancelListener,
            ActionSheet.OnActionSheetCancelListener dismissListener, boolean cancelable) {
        // Takes the same argument list as the inherited showActionSheet; only the name differs.
        return showActionSheet(context, items, isDestructive, itemListener, cancelButtonTitle, cancelListener,
                dismissListener, cancelable);
    }

    /**
     * The four showConfirmDialog overloads differ only in listener type, so a call with a bare
     * null listener is ambiguous and needs a cast to pick one.
     */
    public static QDDialog showConfirmDialog(Context context, String message,
            DialogContent.DialogClickListener listener) {
        // confirm returns a QDDialog.DialogClickListener, so this call goes to the
        // showConfirmDialog that takes that type rather than back into one of these overloads.
        return showConfirmDialog(context, message, confirm(listener));
    }

    public static QDDialog showConfirmDialog(Context context, String message,
            com.taldabex.qddialog.base.DialogContent.DialogClickListener listener) {
        return showConfirmDialog(context, message, confirm(listener));
    }

    public static QDDialog showConfirmDialog(Context context, String message,
            com.taldabex.qddialog.content.DialogContent.DialogClickListener listener) {
        return showConfirmDialog(context, message, confirm(listener));
    }

    public static QDDialog showConfirmDialog(Context context, String message,
            com.taldabex.qddialog.widget.DialogContent.DialogClickListener listener) {
        return showConfirmDialog(context, message, confirm(listener));
    }

    public static QDDialog showAlertDialog(Context context, String message,
            com.taldabex.qddialog.base.DialogContent.DialogClickListener listener) {
        // The alert name leads to the same showMessageDialog call as the message form below.
        return showMessageDialog(context, message, confirm(listener));
    }

    public static QDDialog showAlertDialog(Context context, String message,
            com.taldabex.qddialog.base.DialogContent.DialogClickListener listener, String confirmBtnText) {
        // The button text is passed after the listener, in the order the target overload takes.
        return showMessageDialog(context, message, confirm(listener), confirmBtnText);
    }

    public static QDDialog showMessageDialog(Context context, String message,
            com.taldabex.qddialog.base.DialogContent.DialogClickListener listener) {
        return showMessageDialog(context, message, confirm(listener));
    }

    /** A two-button box with a title, a message and the buttons' texts. */
    public static QDDialog showDialog(Context context, String title, String message, String confirmBtnText,
            com.taldabex.qddialog.base.DialogContent.DialogClickListener confirmClickListener, String cancelBtnText,
            final com.taldabex.qddialog.base.DialogContent.CancelClickListener cancelClickListener) {
        // The confirm listener goes through the shared adapter. The cancel listener is adapted
        // inline because no confirm overload takes a CancelClickListener, and a null cancel
        // listener again stays null.
        return buildFullDialog(context, "", title, message, confirmBtnText, confirm(confirmClickListener),
                cancelBtnText, cancelClickListener == null ? null : new CancelClickListener() {
                    @Override
                    public void onClick(QDDialog dialog) {
                        // The QDDialog is itself a base DialogContent, so it is passed on
                        // unchanged.
                        cancelClickListener.onClick(dialog);
                    }
                });
    }

    public static QDDialog showCustomDialog(Context context, View contentView, String tag, String title,
            String confirmBtnText, final DialogContent.DialogClickListener confirmClickListener, String cancelBtnText,
            final DialogContent.CancelClickListener cancelClickListener) {
        // contentView, tag and title are passed through unchanged; only the two listeners are
        // adapted to QDDialog's types.
        return showCustomDialog(context, contentView, tag, title, confirmBtnText, confirm(confirmClickListener),
                cancelBtnText, cancelClickListener == null ? null : new CancelClickListener() {
                    @Override
                    public void onClick(QDDialog dialog) {
                        cancelClickListener.onClick(dialog);
                    }
                });
    }

    /**
     * All four confirm overloads have one shape: null maps to null, and any other listener maps to
     * an adapter forwarding the clicked QDDialog.
     */
    private static DialogClickListener confirm(final DialogContent.DialogClickListener listener) {
        return listener == null ? null : new DialogClickListener() {
            @Override
            public void onClick(QDDialog dialog) {
                // Forwards the box itself, so the caller can dismiss it or ask whether it is still
                // showing.
                listener.onClick(dialog);
            }
        };
    }

    private static DialogClickListener confirm(final com.taldabex.qddialog.base.DialogContent.DialogClickListener listener) {
        return listener == null ? null : new DialogClickListener() {
            @Override
            public void onClick(QDDialog dialog) {
                listener.onClick(dialog);
            }
        };
    }

    private static DialogClickListener confirm(final com.taldabex.qddialog.content.DialogContent.DialogClickListener listener) {
        return listener == null ? null : new DialogClickListener() {
            @Override
            public void onClick(QDDialog dialog) {
                listener.onClick(dialog);
            }
        };
    }

    private static DialogClickListener confirm(final com.taldabex.qddialog.widget.DialogContent.DialogClickListener listener) {
        return listener == null ? null : new DialogClickListener() {
            @Override
            public void onClick(QDDialog dialog) {
                listener.onClick(dialog);
            }
        };
    }
}
