package com.caltetix.rtksmartconfigure.utils;

import android.content.Context;

import com.caltetix.rtksmartconfigure.R;

/** Error codes of the scan, connect and configure modules. */
public class Constant {

    /** [message for the log, message for the user] of an error code. */
    public static String[] getErrorMessages(Context context, int errorCode) {
        int[] codes = context.getResources().getIntArray(R.array.rtk_error_codes);
        String[] messages = context.getResources().getStringArray(R.array.rtk_error_messages);
        String message = context.getString(R.string.rtk_error_unknown);
        for (int i = 0; i < codes.length; i++) {
            if (codes[i] == errorCode) {
                message = messages[i];
            }
        }
        return new String[]{errorCode + ": " + message, message};
    }
}
