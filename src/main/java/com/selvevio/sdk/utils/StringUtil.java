package com.selvevio.sdk.utils;

import android.content.Context;

import com.selvevio.sdk.util.ClipboardUtils;

/**
 * Copies text to the clipboard, for the redeem code screens.
 */
public class StringUtil {

    public static void copy2Clipboard(Context context, String text) {
        ClipboardUtils.copyText(context, text);
    }
}
