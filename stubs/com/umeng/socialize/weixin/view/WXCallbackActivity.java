// Stand-in for the Umeng share SDK (not served by Maven Central): the base of the WeChat entry
// screen, which receives WeChat's requests and answers; the share results it would report to
// Umeng go nowhere here, so the screen's own handling decides what happens.
package com.umeng.socialize.weixin.view;

import android.app.Activity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXCallbackActivity extends Activity implements IWXAPIEventHandler {

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
    }
}
