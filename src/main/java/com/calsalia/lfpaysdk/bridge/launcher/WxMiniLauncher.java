/*
 * Asks WeChat to open a mini program page for the given app id and reports the outcome through
 * LaunchCallback. Env "1" or empty selects the release build and any other value the preview
 * build. onSuccess only means sendReq returned true; a false return or any thrown exception goes
 * to onFailure, the latter with the exception message.
 */
package com.calsalia.lfpaysdk.bridge.launcher;

import android.content.Context;

import com.calsalia.app.maia.base.util.StringUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxMiniLauncher {
    public static void launch(Context context, String appId, String miniAppName, String path,
                              String env, LaunchCallback callback) {
        try{
            final IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
            WXLaunchMiniProgram.Req launchReq = new WXLaunchMiniProgram.Req();
            launchReq.userName = miniAppName;
            launchReq.path = path;
            if ("1".equals(env) || StringUtils.isEmpty(env)) {
                launchReq.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
            } else {
                launchReq.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW;
            }
            if (api.sendReq(launchReq)) {
                callback.onSuccess();
            } else {
                callback.onFailure("微信sdk sendReq返回false");
            }
        }catch (Exception e){
            callback.onFailure(e.getMessage());
        }
    }
}
