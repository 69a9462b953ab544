package com.taldabex.qddialog.base;

/**
 * The name some screens use for {@link com.taldabex.qddialog.dialog.DialogContent}, with click
 * listeners that are given this type.
 */
public interface DialogContent extends com.taldabex.qddialog.dialog.DialogContent {

    interface DialogClickListener {
        void onClick(DialogContent dialog);
    }

    interface CancelClickListener {
        void onClick(DialogContent dialog);
    }
}
