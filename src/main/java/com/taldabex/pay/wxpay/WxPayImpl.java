package com.taldabex.pay.wxpay;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.taldabex.pay.SelvevioPayResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Hands a WeChat payment to the WeChat app. With server-made parameters the request goes straight
 * to WeChat; its answer comes back to the entry activity through onResp.
 */
class WxPayImpl {

    /** Pay type that the responses of this channel carry. */
    private static final int PAY_TYPE_WX = 4;

    /** @return whether WeChat took the request */
    static boolean pay(Context context, WxPayParams params, String orderId, int extraIntData, String extraStringData) {
        IWXAPI api = WXAPIFactory.createWXAPI(context.getApplicationContext(), params.mAppId);
        api.registerApp(params.mAppId);
        PayReq req = new PayReq();
        req.appId = params.mAppId;
        req.partnerId = params.mPartnerId;
        req.prepayId = params.mPrepayId;
        req.nonceStr = params.mNoncestr;
        req.timeStamp = params.mTimestamp;
        req.packageValue = params.mPackage;
        req.sign = params.mSign;
        req.extData = orderId;
        return api.sendReq(req);
    }

    static boolean payWithParams(Context context, WxPayParams params, String orderId, int extraIntData, String extraStringData) {
        return pay(context, params, orderId, extraIntData, extraStringData);
    }

    /**
     * An order by notify URL needs a prepay id that only WeChat's merchant server gives, which this
     * app does not reach: the payment is reported failed (10002) at once.
     */
    static void payWithNotifyUrl(Context context, NotificationUrlParams params, String orderId, int extraIntData, String extraStringData) {
        SelvevioPayResp resp = new SelvevioPayResp(orderId, PAY_TYPE_WX, 10002, extraIntData, extraStringData);
        Intent respIntent = new Intent("com.taldabex.pay.RESPONSE");
        respIntent.putExtra("payResult", resp);
        LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(respIntent);
    }
}
