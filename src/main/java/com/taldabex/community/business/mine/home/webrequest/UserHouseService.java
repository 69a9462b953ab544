/*
 * Posts the room-related requests: listing a room's members, unbinding, removing a resident,
 * fetching rooms by project or by member, switching the notice room, reading a bind audit and
 * binding a room with identity documents. Each method copies its arguments into a new map and
 * stores the inherited assemblyBodyParam result under "body". It then posts that body to a
 * GlobleConstant URL through the QDHttpClientAPI instance for the stored context, so the reply
 * only reaches the caller's HttpRequestCallBack. The bindId sent by unbindUserRoom,
 * getUserRoomAudit and idCardBindRoom must already be held by the caller, since no method here
 * returns one.
 */
package com.taldabex.community.business.mine.home.webrequest;

import android.content.Context;

import com.taldabex.community.framework.http.QDHttpClientAPI;
import com.taldabex.community.framework.http.service.QDBaseWebRequest;
import com.taldabex.community.framework.application.GlobleConstant;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.HashMap;
import java.util.Map;

public class UserHouseService extends QDBaseWebRequest {

    /**
     * Used only to look up the HTTP client on each request.
     */
    private Context context;

    public UserHouseService(Context context) {
        this.context = context;
    }


    /**
     * @desc 查询房间下人们
     */
    public void getRoomMember(String memberId,String roomId, HttpRequestCallBack httpRequestCallBack) {
        Map params = new HashMap();
        params.put("memberId", memberId);
        params.put("roomId", roomId);

        Map bodyParam = new HashMap();
        bodyParam.put("body", assemblyBodyParam(params));
        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_GET_MEMBERS_BY_ROOM, bodyParam, httpRequestCallBack);
    }

    /**
     * @desc 解绑房间
     */
    public void unbindUserRoom(String memberId, String roomId, String bindId, HttpRequestCallBack httpRequestCallBack) {
        Map params = new HashMap();
        params.put("memberId", memberId);
        params.put("roomId", roomId);
        // All three identifiers travel together. A null one is stored as a null value, since
        // HashMap accepts nulls, and what is then sent for it depends on assemblyBodyParam.
        params.put("bindId", bindId);

        Map bodyParam = new HashMap();
        bodyParam.put("body", assemblyBodyParam(params));
        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_UNBIND_USER_ROOM, bodyParam, httpRequestCallBack);
    }

    /**
     * @desc 删除可住人
     */
    public void delUserRoom( String memberId, String roomId,String guestMemberId, HttpRequestCallBack httpRequestCallBack) {
        Map params = new HashMap();
        params.put("memberId", memberId);
        params.put("roomId", roomId);
        params.put("guestMemberId", guestMemberId);
        Map bodyParam = new HashMap();
        bodyParam.put("body", assemblyBodyParam(params));
        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_DELETE_ROOM_MEMBER, bodyParam, httpRequestCallBack);
    }


    /**
     * @desc 根据小区获取用户房间信息
     */
    public void getUserProjectRoom(String projectId, String memberId, HttpRequestCallBack httpRequestCallBack) {
        Map params = new HashMap();
        // Keys are put as memberId then projectId, the reverse of the parameter order; HashMap
        // keeps no insertion order, so this has no effect on the request.
        params.put("memberId", memberId);
        params.put("projectId", projectId);
        Map bodyParam = new HashMap();
        bodyParam.put("body", assemblyBodyParam(params));
        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_GET_USER_ROOMS, bodyParam, httpRequestCallBack);
    }

    /**
     * @desc 通知消息切房间
     */
    public void switchProjectRoom(String memberId, String accountId, String projectId, HttpRequestCallBack httpRequestCallBack) {
        Map params = new HashMap();
        params.put("memberId", memberId);
        // Unlike the other calls here, both memberId and accountId are sent.
        params.put("accountId", accountId);
        params.put("projectId", projectId);
        Map bodyParam = new HashMap();
        bodyParam.put("body", assemblyBodyParam(params));
        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_SWITCH_ROOMS_NOTICE, bodyParam, httpRequestCallBack);
    }

    /**
     * @desc 查询审核信息
     */
    public void getUserRoomAudit(String bindId, HttpRequestCallBack httpRequestCallBack) {
        Map params = new HashMap();
        params.put("bindId", bindId);
        Map bodyParam = new HashMap();
        bodyParam.put("body", assemblyBodyParam(params));
        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_GET_USER_BIND_ROOM_AUDIT, bodyParam, httpRequestCallBack);
    }

    /*
   * @desc : 身份证绑定房间
   */
    public void idCardBindRoom(String bindId, String memberId, String roomId, Integer hkIndentity,
                               String roomPapers, String frontIdentityCard, String reverseIdentityCard, HttpRequestCallBack httpRequestCallBack) {
        // The bind id travels with the member and room ids. The three document arguments are sent
        // as the strings given, with no checks here, and hkIndentity is an Integer that may be
        // null.
        Map params = new HashMap();
        params.put("bindId", bindId);
        params.put("memberId", memberId);
        params.put("roomId", roomId);
        params.put("hkIndentity", hkIndentity);
        params.put("roomPapers", roomPapers);
        params.put("frontIdentityCard", frontIdentityCard);
        params.put("reverseIdentityCard", reverseIdentityCard);

        Map bodyParam = new HashMap();
        bodyParam.put("body", assemblyBodyParam(params));
        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_BIND_USER_ROOM_BY_IDCARD, bodyParam, httpRequestCallBack);
    }

    /**
     * @desc 获取用户信息和房间数据
     */
    public void getRoomsByMemberId(String memberId, HttpRequestCallBack httpRequestCallBack) {
        Map params = new HashMap();
        params.put("memberId", memberId);
        // The identity filter is a fixed comma-separated string, not a list, so changing which
        // identities are requested means editing this literal.
        params.put("hkIndentityArray", "1,2,4,5");

        Map bodyParam = new HashMap();
        bodyParam.put("body", assemblyBodyParam(params));
        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_GET_ROOMS_BY_MEMBERID, bodyParam, httpRequestCallBack);

    }
}
