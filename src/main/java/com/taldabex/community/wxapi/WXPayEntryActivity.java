/*
 * Payment callback activity whose own code only closes it on any touch event, then passes the
 * event on to the base class.
 */
package com.taldabex.community.wxapi;

import android.view.MotionEvent;

import com.taldabex.pay.wxpay.BaseWXPayEntryActivity;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/*
 * 微信支付回调
 */

public class WXPayEntryActivity extends BaseWXPayEntryActivity implements IWXAPIEventHandler {


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return super.onTouchEvent(event);
    }
}
