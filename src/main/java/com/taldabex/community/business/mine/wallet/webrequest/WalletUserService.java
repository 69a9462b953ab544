/*
 * Requests the wallet home summary, such as the balance, for one member and one project. The two
 * ids go into a map, the inherited assemblyBodyParam turns that map into one string, and the
 * string is posted as the single form field "body" to the wallet home endpoint. The reply goes
 * straight to the caller's callback.
 */
package com.taldabex.community.business.mine.wallet.webrequest;

import android.content.Context;

import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.QDHttpClientAPI;
import com.taldabex.community.framework.http.service.QDBaseWebRequest;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 钱包用户请求：钱包概括（余额等）
 */
public class WalletUserService extends QDBaseWebRequest {

    /**
     * Kept so that each request can look up the QDHttpClientAPI instance for this context.
     */
    private Context context;

    public WalletUserService(Context context) {
        this.context = context;
    }

    /**
     * 获取钱包概括，结果的entity为WalletUserWalletBean
     */
    public void walletHome(String memberId, String projectId, HttpRequestCallBack httpRequestCallBack) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("memberId", memberId);
        params.put("projectId", projectId);
        Map<String, String> bodyParams = new HashMap<String, String>();
        bodyParams.put("body", assemblyBodyParam(params));
        QDHttpClientAPI.getInstance(context).doCachePostRequest(ApiUrls.WalletApi.homePage, bodyParams, httpRequestCallBack);
    }
}
