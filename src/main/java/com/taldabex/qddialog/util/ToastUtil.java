/*
 * Shows a short toast.
 */
package com.taldabex.qddialog.util;

import android.content.Context;
import android.widget.Toast;

/**
 * A short toast.
 */
public class ToastUtil {

    public static void show(Context context, CharSequence text) {
        // A null context shows nothing instead of failing.
        if (context != null) {
            Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
        }
    }
}
