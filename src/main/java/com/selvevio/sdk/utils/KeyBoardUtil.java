/*
 * Static helpers that hide, show or toggle the soft keyboard through InputMethodManager. Hide and
 * toggle target the window of the given View, and show targets the View itself.
 */
package com.selvevio.sdk.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyBoardUtil {

    /**
     * 	隐藏键盘
     */
    public static final void hideKeyBoard(Context mContext,View v){
        // Flags 0 hides the keyboard even when it was shown explicitly, because HIDE_IMPLICIT_ONLY
        // is not set.
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(mContext.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }


    /**
     * 	显示键盘
     */
    public static final void showKeyBoard(Context mContext,View v){
        // showSoftInput only takes effect when v can receive input focus, and SHOW_FORCED keeps
        // the keyboard up until it is hidden explicitly.
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(mContext.INPUT_METHOD_SERVICE);
        //显示键盘
        imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
    }

    /**
     * 	切换键盘
     */
    public static final void toggleKeyBoard(Context mContext,View v){
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(mContext.INPUT_METHOD_SERVICE);
        // Shows the keyboard with SHOW_FORCED if it is hidden, and hides it with flags 0 if it is
        // shown.
        imm.toggleSoftInputFromWindow(v.getWindowToken(),
                InputMethodManager.SHOW_FORCED, 0);
    }

}
