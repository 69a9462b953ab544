/*
 * Sends the member's message-list, notification-setting and notification-reminder queries as POST
 * requests. Each method puts its arguments into a fresh map and hands that map to the inherited
 * assemblyBodyParam. It stores the result under the single key "body" and posts it to a
 * GlobleConstant URL through the QDHttpClientAPI instance for the stored context. No method
 * returns data: the caller's HttpRequestCallBack is passed straight to doPostRequest, so the
 * response is reached only through it. The instance holds no state besides the context, so the
 * calls may come in any order.
 */
package com.taldabex.community.business.mine.home.webrequest;

import android.content.Context;

import com.taldabex.community.framework.http.QDHttpClientAPI;
import com.taldabex.community.framework.http.service.QDBaseWebRequest;
import com.taldabex.community.framework.application.GlobleConstant;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.HashMap;
import java.util.Map;

public class MessageService extends QDBaseWebRequest {

    /**
     * Kept only so each request can look up the client through QDHttpClientAPI.getInstance.
     */
    private Context context;

    public MessageService(Context context) {
        this.context = context;
    }

    /**
     * @desc 商家消息列表
     */
    public void getBusinessMessageList(String memberId, Integer pageNo, Integer pageSize, HttpRequestCallBack httpRequestCallBack) {
        // The business and system list requests build identical parameters and differ only in the
        // target URL. A null memberId, pageNo or pageSize is stored as a null value, since HashMap
        // accepts nulls.
        Map params = new HashMap();
        params.put("pageNo", pageNo);
        params.put("memberId", memberId);
        params.put("pageSize", pageSize);
        Map bodyParam = new HashMap();
        bodyParam.put("body", assemblyBodyParam(params));
        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_BUSINESS_MESSAGE_LIST, bodyParam, httpRequestCallBack);
    }

    /**
     * @desc 系统消息列表
     */
    public void getSysMessageList(String memberId, Integer pageNo, Integer pageSize, HttpRequestCallBack httpRequestCallBack) {
        Map params = new HashMap();
        params.put("pageNo", pageNo);
        params.put("memberId", memberId);
        params.put("pageSize", pageSize);
        Map bodyParam = new HashMap();
        bodyParam.put("body", assemblyBodyParam(params));
        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_SYS_MESSAGE_LIST, bodyParam, httpRequestCallBack);
    }

    /**
     * @desc 通知设置动作
     */
    public void notifySetting( String memberId,Integer notifyType, boolean settingValue, HttpRequestCallBack httpRequestCallBack) {
        Map params = new HashMap();
        params.put("notifyType", notifyType);
        params.put("memberId", memberId);
        params.put("settingValue", settingValue);
        Map bodyParam = new HashMap();
        bodyParam.put("body", assemblyBodyParam(params));
        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_NOTIFY_SETTINGS, bodyParam, httpRequestCallBack);
    }

    /**
     * @desc 获取通知配置设置
     */
    public void getNotifySetting(String memberId,HttpRequestCallBack httpRequestCallBack) {
        Map params = new HashMap();
        params.put("memberId", memberId);
        Map bodyParam = new HashMap();
        bodyParam.put("body", assemblyBodyParam(params));
        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_GET_NOTIFY_SETTINGS, bodyParam, httpRequestCallBack);
    }

    /**
     * @desc 获取通知提示状态
     */
    public void getNotifyRemind( String accountId,Integer queryType, HttpRequestCallBack httpRequestCallBack) {
        Map params = new HashMap();
        // The key sent is userId even though the argument is named accountId.
        params.put("userId", accountId);
        params.put("queryType", queryType);
        Map bodyParam = new HashMap();
        bodyParam.put("body", assemblyBodyParam(params));
        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_GET_NOTIFY_REMIND, bodyParam, httpRequestCallBack);
    }

}
