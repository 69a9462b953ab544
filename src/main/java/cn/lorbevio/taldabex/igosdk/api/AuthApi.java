/*
 * Static helpers that put auth request parameters on a UiObserver and start the request with its
 * get or post call. Token refresh and client authorization build a full URL from SdkConfig.authUrl
 * and post it, while the token check and STS credentials calls pass only a relative path to get.
 */
package cn.lorbevio.taldabex.igosdk.api;

import cn.lorbevio.taldabex.igosdk.config.SdkConfig;
import cn.lorbevio.taldabex.igosdk.mvp.network.UiObserver;

public class AuthApi {

    /**
     * 接口描述：检查token
     */
    public static void tokenCheck(UiObserver b) {
        String url = "common/user/token_check.do";
        // The token check always sends a fixed source value of "24".
        b.putParam("source", "24").get(url);
    }

    /**
     * 接口描述：刷新 token
     */
    public static void refreshToken(String refresh_token, UiObserver b) {
        String url = SdkConfig.authUrl + "auth/v1/oauth/refresh";
        b.putParam("refresh_token", refresh_token).post(url);
    }

    /**
     * 接口描述：授权
     */
    public static void authorizeClient(String clientId, String memberId, String mobile, String token, UiObserver b) {
        String url = SdkConfig.authUrl + "auth/v1/oauth/qd_authorize";
        b.putParam("client_id", clientId)
                .putParam("member_id", memberId)
                .putParam("mobile", mobile)
                .putParam("token", token).post(url);
    }

    /**
     * 接口描述：获取STS鉴权信息
     */
    public static void stsCredentials(UiObserver b) {
        String url = "/common/log/sts_credentials.do";
        b.putParam(" ", " ").get(url);
    }

}
