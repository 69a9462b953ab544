package com.taldabex.community.global.func.widget.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * A dialog whose content the screen that holds it sets.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
    }

    public CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
