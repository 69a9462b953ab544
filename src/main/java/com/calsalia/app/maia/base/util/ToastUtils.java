package com.calsalia.app.maia.base.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Toasts of the Maia screens.
 */
public class ToastUtils {

    /** Shows the text with its top left corner at x, y of the window. */
    public static void showAtLocation(Context context, String text, int duration, int x, int y) {
        Toast toast = Toast.makeText(context, text, duration);
        toast.setGravity(Gravity.TOP | Gravity.START, x, y);
        toast.show();
    }

    public static void show(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }
}
