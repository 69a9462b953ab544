package com.taldabex.qddialog.content;

/**
 * The name some screens use for {@link com.taldabex.qddialog.dialog.DialogContent}, with a click
 * listener that is given this type.
 */
public interface DialogContent extends com.taldabex.qddialog.dialog.DialogContent {

    interface DialogClickListener {
        void onClick(DialogContent dialog);
    }
}
