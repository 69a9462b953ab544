package com.taldabex.qddialog.dialog;

/**
 * What a dialog's button listeners are given: the dialog that was clicked, to close it or ask
 * whether it still shows. {@link com.taldabex.qddialog.prompt.QDDialog} is one; the
 * {@code DialogContent.*Listener} overloads of {@link com.taldabex.qddialog.util.DialogUtils} take these.
 */
public interface DialogContent {

    boolean isShowing();

    void dismiss();

    interface DialogClickListener {
        void onClick(DialogContent dialog);
    }

    interface CancelClickListener {
        void onClick(DialogContent dialog);
    }
}
