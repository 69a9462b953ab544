/*
 * Activity the WeChat SDK opens to deliver requests and responses. onCreate builds an IWXAPI and
 * passes it the launch intent; onNewIntent does the same for later intents. A successful response
 * whose state is WX_LOGIN is read as an auth result, and its code goes to
 * UserCache.loginWithPartner. That login clears isClose, so the activity then stays open. Other
 * responses finish it while isClose is still true, and mini-program launch responses are also
 * logged.
 */
package com.taldabex.community.wxapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.blankj.utilcode.util.LogUtils;
import com.taldabex.community.session.cache.UserCache;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity implements IWXAPIEventHandler {
    private static final String TAG = "WXEntryActivity";

    public static final String EVENT_WX_LOGIN = "WX_LOGIN";

    /**
     * Starts true and becomes false once a login response is handled. Nothing shown resets it, so
     * this instance no longer finishes itself on later responses.
     */
    private boolean isClose = true;
    private boolean isShowToast = true;
    // IWXAPI 是第三方app和微信通信的openApi接口
    private IWXAPI api;
    private Context mContext;

    //分享到朋友圈
    private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);

        api.handleIntent(getIntent(), this);

        mContext = this;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() pointing at the newest intent for any code that reads it
        // later.
        setIntent(intent);
        api.handleIntent(intent, this);

    }

    @Override
    public void onReq(BaseReq baseReq) {
        super.onReq(baseReq);
        // Both message commands from WeChat just close the activity; other request types leave it
        // open.
        switch (baseReq.getType()) {
            //微信请求app提供内容给微信
            case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
                finish();
                break;
            //微信界面发送给第三方应用程序的消息
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                finish();
                break;
        }
    }

    /**
     * 微信处理完反馈回第三方时的回调
     */
    @Override
    public void onResp(BaseResp resp) {
        super.onResp(resp);
        // errCode 0 means success in the WeChat SDK; failed responses skip the login path.
        if (resp.errCode == 0) {
            Bundle bundle = new Bundle();
            resp.toBundle(bundle);
            // Every successful response is rebuilt from its bundle as SendAuth.Resp to read state
            // and code. Only the WX_LOGIN state check below decides that it really is this app's
            // login request.
            SendAuth.Resp resp1 = new SendAuth.Resp(bundle);
            String state = resp1.state;
            if (EVENT_WX_LOGIN.equals(state)) {
                //通过code获取微信授权信息
                isClose = false;
                isShowToast = false;
                UserCache.loginWithPartner(this, resp1.code);
            }
        }
        //微信返回的小程序信息
        if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            // The cast holds because of the type check just above.
            WXLaunchMiniProgram.Resp launchMiniProgramResp = (WXLaunchMiniProgram.Resp) resp;
            LogUtils.d(TAG, String.format("openid=%s\nextMsg=%s\nerrStr=%s",
                    launchMiniProgramResp.openId, launchMiniProgramResp.extMsg, launchMiniProgramResp.errStr));
        }
        if (isClose) {
            finish();
        }
    }
}
