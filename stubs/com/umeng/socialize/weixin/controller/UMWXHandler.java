// Stand-in for the Umeng social SDK 4 (com.umeng.socialize controller API, served by no registry).
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.sso.UMSsoHandler;

public class UMWXHandler extends UMSsoHandler {
    private boolean toCircle;

    public UMWXHandler(Context context, String appId, String appSecret) {
        super(context, "com.tencent.mm");
    }

    public void setToCircle(boolean toCircle) {
        this.toCircle = toCircle;
    }
}
