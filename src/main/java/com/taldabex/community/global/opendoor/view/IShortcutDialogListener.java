/*
 * Callbacks from a shortcut dialog: confirm, cancel (passing its checkbox along), or ignore.
 */
package com.taldabex.community.global.opendoor.view;

import android.widget.CheckBox;

public interface IShortcutDialogListener {
    void onConfirmListener();

    void onCancelListener(CheckBox checkBox);

    void onIgnoreListener();
}
