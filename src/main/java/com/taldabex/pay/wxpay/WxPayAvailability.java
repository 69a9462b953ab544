/*
 * Answers three yes/no questions about the WeChat client on the device. Each method builds a fresh
 * IWXAPI from the app id that PayMetaDataReader reads for the given context, then queries that
 * instance; nothing is cached between calls.
 */
package com.taldabex.pay.wxpay;

import android.content.Context;

import com.taldabex.pay.PayMetaDataReader;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxPayAvailability {
	/**
	 * 微信支付是否可用
	 * 
	 * @param context
	 * @return true:可用  false:不可用
	 */
	public static final boolean isWxPayAvailable(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, PayMetaDataReader.getWxpayAppId(context), false);
        // 判断当前微信的版本是否支持微信支付
        return api.isWXAppInstalled()
                && api.getWXAppSupportAPI() >= 570490883
                && api.getWXAppSupportAPI() >= 570425345;
    }
	
	/**
	 * 判断当前微信的版本是否支持API调用
	 *
	 * @param context 上下文
	 * @return 是否支持API调用
	 */
	public static final boolean isPayApiSupported(Context context) {
		IWXAPI api = WXAPIFactory.createWXAPI(context, PayMetaDataReader.getWxpayAppId(context), false);
        return api.isWXAppInstalled()
                && api.getWXAppSupportAPI() >= 570490883;
    }
	
	/**
	 * 判断微信客户端安装
	 *
	 * @param context 上下文
	 * @return 是否安装
	 */
	public static final boolean isWxAppInstalled(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, PayMetaDataReader.getWxpayAppId(context), false);
        return api.isWXAppInstalled();
    }
}
