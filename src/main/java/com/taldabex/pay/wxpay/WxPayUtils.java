package com.taldabex.pay.wxpay;

import android.content.Context;

/**
 * Checks the web pages ask for before a WeChat payment.
 */
public class WxPayUtils {

    public static boolean isWeChatInstalled(Context context) {
        return WxPayAvailability.isWxAppInstalled(context);
    }
}
