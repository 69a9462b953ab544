package com.taldabex.qddialog.dialog;

import android.content.Context;

import com.taldabex.qddialog.prompt.QDDialog;

/**
 * The name some screens use for {@link QDDialog}, with the listener types they pass to
 * {@link com.taldabex.qddialog.factory.ProgressHudFactory}: each gets the dialog it was clicked in.
 */
public class ActionDialog extends QDDialog {

    public ActionDialog(Context context) {
        super(context);
    }

    public interface ConfirmListener {
        void onClick(ActionDialog dialog);
    }

    public interface CancelListener {
        void onClick(ActionDialog dialog);
    }
}
