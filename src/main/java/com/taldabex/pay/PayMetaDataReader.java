/*
 * Reads payment provider settings from the application's manifest meta-data and defines the result
 * codes, pay-type numbers and response action names of the package. Each public getter passes one
 * key from PayConstants to readMetaData. readMetaData asks PackageManager for this package's
 * ApplicationInfo and returns the string stored under that key. It returns null when the package
 * lookup fails, the bundle is absent or the key is missing. The class keeps no state, so each call
 * queries PackageManager again.
 */
package com.taldabex.pay;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class PayMetaDataReader implements PayConstants {


    /**
     * Base of the offset result codes: unknown is 9999, success 10000, sign error 10002, version
     * too low 10100 and version check failure 10101. RESULT_CODE_NOT_INSTALLED is the literal
     * 20003 and sits outside this scheme.
     */
    private static final int PAY_REQUEST_CODE_BASE = 10000;

    /**
     * 未知错误。
     */
    public static final int RESULT_CODE_UNKNOWN = PAY_REQUEST_CODE_BASE - 1;
    /**
     * 支付成功。
     */
    public static final int RESULT_CODE_SUCCESS = PAY_REQUEST_CODE_BASE;
    /**
     * 签名错误。
     */
    public static final int RESULT_CODE_SIGN_ERROR = PAY_REQUEST_CODE_BASE + 2;

    /**
     * 没有找到支付方式
     */
    public static final int RESULT_CODE_NOT_INSTALLED = 20003;
    /**
     * 版本过低。
     */
    public static final int RESULT_CODE_VERSION_LOW = PAY_REQUEST_CODE_BASE + 100;
    /**
     * 版本检查失败
     */
    public static final int RESULT_CODE_VERSION_CHECK = PAY_REQUEST_CODE_BASE + 101;

    /**
     * 支付宝支付
     */
    public static final int PAY_TYPE_ALIPAY = 1;
    /**
     * 财付通
     */
    public static final int PAY_TYPE_TENPAY = 2;
    /**
     * 微信支付
     */
    public static final int PAY_TYPE_WXPAY = 3;
    /**
     * 银联支付
     */
    public static final int PAY_TYPE_UNIONPAY = 4;
    /**
     * 快钱
     */
    public static final int PAY_TYPE_QUICK = 5;
    /**
     * 自定义支付方式
     */
    public static final int PAY_TYPE_OTHER = 6;


    /**
     * 支付结果的Action。
     */
    public static final String ACTION_PAY_RESPONSE = "com.taldabex.pay.RESPONSE";

    public static final String EXTRA_PAY_RESULT = "payResult";


    /**
     * 获取支付宝插件的名称。如果未提供，则返回null。
     */
    public static final String getAlipayPluginName(Context context) {
        // Reads the ALIPAY_ALIPAY_PLUGIN_NAME entry and yields null when the manifest does not
        // define it.
        return readMetaData(context, ALIPAY_PLUGIN_NAME_KEY);
    }


    /**
     * 从应用的meta-data中读取字符串，读取不到时返回null。
     */
    private static String readMetaData(Context context, String key) {
        // A null Context fails here with IllegalArgumentException rather than later with a
        // NullPointerException at getPackageManager.
        if (context == null) {
            throw new IllegalArgumentException();
        }

        PackageManager pm = context.getPackageManager();
        String result = null;
        ApplicationInfo info;
        try {
            // GET_META_DATA is required, because without that flag the metaData bundle is left
            // unfilled and every key would read as null.
            info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info != null) {
                Bundle bundle = info.metaData;
                if (bundle != null) {
                    // Bundle.getString gives null when the key is absent or when the stored value
                    // is not a String. A purely numeric meta-data value, for example, is stored as
                    // a number and so reads back as null.
                    result = bundle.getString(key);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Thrown if the package's own name cannot be resolved, and handled the same way as a
            // missing key.
            return null;
        }
        if (result == null) {
            return null;
        }
        return result;
    }

    /**
     * 获取财付通的密钥。
     */
    public static final String getTenpayBargainorKey(Context context) {
        return readMetaData(context, TENPAY_BARGAINOR_KEY_KEY);
    }


    /**
     * 获取财付通的商户号。
     */
    public static final String getTenpayBargainorId(Context context) {
        return readMetaData(context, TENPAY_BARGAINOR_ID_KEY);
    }


    /**
     * 获取微信支付的App ID。
     */
    public static final String getWxpayAppId(Context context) {
        // The app ID, app key, app secret and partner key each come from their own meta-data
        // entry, read independently of the others.
        return readMetaData(context, WXPAY_APP_ID_KEY);
    }


    /**
     * 获取微信支付的App Key。
     */
    public static final String getWxpayAppKey(Context context) {
        return readMetaData(context, WXPAY_APP_KEY_KEY);
    }


    /**
     * 获取微信支付的app secret。
     */
    public static final String getWxpayAppSecret(Context context) {
        return readMetaData(context, WXPAY_APP_SECRET_KEY);
    }


    /**
     * 获取微信支付的商户密钥。
     */
    public static final String getWxpayPartnerKey(Context context) {
        return readMetaData(context, WXPAY_PARTNER_KEY_KEY);
    }


    /**
     * 判断给定的API Level是否不低于3
     *
     * @param apiLevel 要检查的API Level
     */
    public static boolean isApiLevelSupported(int apiLevel) {
        // The threshold is inclusive, so level 3 returns true and level 2 returns false.
        return apiLevel >= 3;
    }


    /**
     * 判断给定的API Level是否不低于7
     *
     * @param apiLevel 要检查的API Level
     */
    public static boolean isApiLevelAtLeastSeven(int apiLevel) {
        // This threshold is also inclusive, so 7 returns true and 6 returns false.
        return apiLevel >= 7;
    }


}
