/*
 * Both methods act only when the call would change the dialog's state and the Activity behind its
 * context, if there is one, is neither finishing nor destroyed.
 */
package com.calsalia.app.appupdater.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Shows and dismisses the update dialog without touching a screen that is gone.
 */
public class DialogUtils {

    public static void show(Dialog dialog) {
        if (dialog != null && !dialog.isShowing() && isAlive(dialog.getContext())) {
            dialog.show();
        }
    }

    public static void dismiss(Dialog dialog) {
        if (dialog != null && dialog.isShowing() && isAlive(dialog.getContext())) {
            dialog.dismiss();
        }
    }

    private static boolean isAlive(Context context) {
        // Unwraps wrapper contexts, such as a theme wrapper around an Activity, until an Activity
        // or a plain context remains.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        // A context with no Activity behind it counts as alive.
        return !(context instanceof Activity) || !((Activity) context).isFinishing() && !((Activity) context).isDestroyed();
    }
}
