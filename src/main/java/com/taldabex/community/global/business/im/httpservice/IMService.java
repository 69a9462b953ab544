/*
 * Builds and sends the IM POST requests for the token, user info, blacklist add, query and remove,
 * and group info. Each method puts its arguments in a parameter map and turns that map into one
 * string with the inherited assemblyBodyParam. It sends that string as the single form field
 * "body" to a URL constant from GlobleConstant. The caller's callback goes to QDHttpClientAPI, so
 * results come back only through it.
 */
package com.taldabex.community.global.business.im.httpservice;

import android.content.Context;

import com.taldabex.community.framework.http.QDHttpClientAPI;
import com.taldabex.community.framework.http.service.QDBaseWebRequest;
import com.taldabex.community.framework.application.GlobleConstant;
import com.taldabex.community.global.func.userinfo.UserInfoUtil;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.HashMap;
import java.util.Map;

/**======================================================================
 * 重要功能说明：
 *
 * @description: IM Service
 * ======================================================================
 */
public class IMService extends QDBaseWebRequest {

    /**
     * Context kept from construction; every request passes it to QDHttpClientAPI.getInstance to
     * get the client that sends the call.
     */
    private Context mContext;

    /**
     * @param context 当前的上下文环境
     */
    public IMService(Context context) {
        mContext = context;
    }

    /**
     * token接口
     * @param userId
     * @param httpRequestCallBack
     */
    public void getIMToken(String userId, HttpRequestCallBack httpRequestCallBack){
        // The map holds Object values so that other methods can put String arrays in the same kind
        // of map.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId",userId);
        Map<String,String> bodyParams=new HashMap<String,String>();
        // The whole parameter map becomes one string value: for userId "u1" the form carries one
        // field, body = assemblyBodyParam({userId=u1}).
        bodyParams.put("body",assemblyBodyParam(params));
        QDHttpClientAPI.getInstance(mContext).doPostRequest(GlobleConstant.URL_USERTOKEN,bodyParams,httpRequestCallBack);
    }

    /**
     * 用户信息接口
     * @param accountId
     * @param httpRequestCallBack
     */
    public void getUserInfo(String accountId, HttpRequestCallBack httpRequestCallBack){
        Map<String, Object> params = new HashMap<String, Object>();
        // The account id is sent under the key "userId", the same key the token request uses.
        params.put("userId",accountId);
        Map<String,String> bodyParams=new HashMap<String,String>();
        bodyParams.put("body",assemblyBodyParam(params));
        QDHttpClientAPI.getInstance(mContext).doPostRequest(GlobleConstant.URL_USERINFO,bodyParams,httpRequestCallBack);
    }

    /**
     * 添加黑名单
     * @param accountId
     * @param blackAccountIds
     * @param httpRequestCallBack
     */
    public void addBlack(String accountId, String[] blackAccountIds, HttpRequestCallBack httpRequestCallBack){
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId",accountId);
        // The array itself goes into the map, so assemblyBodyParam decides how it is written into
        // the body.
        params.put("blackUserIds",blackAccountIds);
        Map<String,String> bodyParams=new HashMap<String,String>();
        bodyParams.put("body",assemblyBodyParam(params));
        QDHttpClientAPI.getInstance(mContext).doPostRequest(GlobleConstant.URL_ADD_BLACK,bodyParams,httpRequestCallBack);
    }

    /**
     * 获取黑名单
     * @param accountId
     * @param httpRequestCallBack
     */
    public void getBlackUser(String accountId, HttpRequestCallBack httpRequestCallBack){
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId",accountId);
        Map<String,String> bodyParams=new HashMap<String,String>();
        bodyParams.put("body",assemblyBodyParam(params));
        QDHttpClientAPI.getInstance(mContext).doPostRequest(GlobleConstant.URL_BLACKUSER,bodyParams,httpRequestCallBack);
    }

    /**
     * 取消黑名单
     * @param blackAccountIds
     * @param httpRequestCallBack
     */
    public void unBlack(String[] blackAccountIds, HttpRequestCallBack httpRequestCallBack){
        Map<String, Object> params = new HashMap<String, Object>();
        // Unlike addBlack, the owning user is not a parameter; it is read from UserInfoUtil at the
        // moment of the call.
        params.put("userId", UserInfoUtil.getAccountID());
        params.put("blackUserIds",blackAccountIds);
        Map<String,String> bodyParams=new HashMap<String,String>();
        bodyParams.put("body",assemblyBodyParam(params));
        QDHttpClientAPI.getInstance(mContext).doPostRequest(GlobleConstant.URL_UN_BLACK,bodyParams,httpRequestCallBack);
    }

    /**
     * 获取群信息
     * @param gcid
     * @param httpRequestCallBack
     */
    public void getGroupInfo(String gcid, HttpRequestCallBack httpRequestCallBack){
        Map<String, Object> params = new HashMap<String, Object>();
        // The group id is sent under the key "gcRoomId", not "userId".
        params.put("gcRoomId",gcid);
        Map<String,String> bodyParams=new HashMap<String,String>();
        bodyParams.put("body",assemblyBodyParam(params));
        QDHttpClientAPI.getInstance(mContext).doPostRequest(GlobleConstant.URL_SOCILA_GET_GCROOMINFO,bodyParams,httpRequestCallBack);
    }
}
