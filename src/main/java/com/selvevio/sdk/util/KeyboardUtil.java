package com.selvevio.sdk.util;

import android.content.Context;
import android.view.View;

import com.selvevio.sdk.utils.KeyBoardUtil;

/**
 * Hides the soft keyboard: KeyBoardUtil under the names the newer screens use.
 */
public class KeyboardUtil extends KeyBoardUtil {

    public static void hideSoftInput(Context context, View view) {
        hideKeyBoard(context, view);
    }

    public static void hideKeyboard(Context context, View view) {
        hideKeyBoard(context, view);
    }
}
