/*
 * Puts plain text on the system clipboard under the label "text". copyToClipboard is another name
 * for copyText.
 */
package com.selvevio.sdk.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Copies text to the clipboard.
 */
public class ClipboardUtils {

    public static void copyText(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // When the clipboard service isn't available, nothing is copied; otherwise the new clip
        // replaces the previous one.
        if (clipboard != null) clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    public static void copyToClipboard(Context context, String text) {
        copyText(context, text);
    }
}
