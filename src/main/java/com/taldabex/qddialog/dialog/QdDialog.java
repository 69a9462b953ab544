package com.taldabex.qddialog.dialog;

import android.content.Context;

import com.taldabex.qddialog.prompt.QDDialog;

/**
 * The name some screens use for {@link QDDialog}, with the listener types they pass to
 * {@link com.taldabex.qddialog.factory.ProgressHudFactory}: each gets the dialog it was clicked in.
 */
public class QdDialog extends QDDialog {

    public QdDialog(Context context) {
        super(context);
    }

    public interface OnButtonClickListener {
        void onClick(QdDialog dialog);
    }

    public interface OnPositiveClickListener {
        void onClick(QdDialog dialog);
    }

    public interface OnNegativeClickListener {
        void onClick(QdDialog dialog);
    }
}
