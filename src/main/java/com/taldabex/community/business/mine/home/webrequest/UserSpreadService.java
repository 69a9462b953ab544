/*
 * Sends the single request for a member's status in My Promotion. It puts memberId through the
 * inherited assemblyBodyParam as the one "body" entry and posts it with
 * QDHttpClientAPI.getInstance(context) to URL_GET_MY_SPREAD_STATUS, passing the callback through.
 */
package com.taldabex.community.business.mine.home.webrequest;

import android.content.Context;

import com.taldabex.community.framework.http.QDHttpClientAPI;
import com.taldabex.community.framework.http.service.QDBaseWebRequest;
import com.taldabex.community.framework.application.GlobleConstant;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能描述：我的推广
 */
public class UserSpreadService extends QDBaseWebRequest {

    /**
     * Kept from the constructor and used only to obtain the HTTP client for this request.
     */
    private Context context;

    public UserSpreadService(Context context) {
        this.context = context;
    }

    /**
     * 获取我的推广中用户的相关状态
     * @param memberId
     * @param httpRequestCallBack
     */
    public void getMySpreadStatus(String memberId, HttpRequestCallBack httpRequestCallBack) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("memberId", memberId);
        Map<String, String> params = new HashMap<String, String>();
        params.put("body", assemblyBodyParam(parameters));
        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_GET_MY_SPREAD_STATUS, params, httpRequestCallBack);
    }

}
