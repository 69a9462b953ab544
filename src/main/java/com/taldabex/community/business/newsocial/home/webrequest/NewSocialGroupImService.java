/*
 * Wraps group-chat endpoints as POST requests. Each method puts its arguments into a map and turns
 * the map into one string with the inherited assemblyBodyParam. It stores that string under the
 * single key "body" and posts it, through the QDHttpClientAPI instance for the stored context, to
 * a URL constant from GlobleConstant. The outcome goes to the caller's HttpRequestCallBack. The
 * methods return nothing and keep no state besides the context.
 */
package com.taldabex.community.business.newsocial.home.webrequest;

import android.content.Context;

import com.taldabex.community.framework.http.QDHttpClientAPI;
import com.taldabex.community.framework.http.service.QDBaseWebRequest;
import com.taldabex.community.framework.application.GlobleConstant;
import com.taldabex.community.global.func.userinfo.UserInfoUtil;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.HashMap;
import java.util.Map;

public class NewSocialGroupImService extends QDBaseWebRequest {
    /**
     * Only the one-argument constructor sets this. The no-argument constructor leaves it null, and
     * each request then passes that null to QDHttpClientAPI.getInstance.
     */
    private Context context;

    public NewSocialGroupImService() {
    }

    public NewSocialGroupImService(Context context) {
        this.context = context;
    }


    /**
     * 获取群信息
     *
     * @param userId
     * @param memberId
     * @param projectId
     * @param httpRequestCallBack
     */
    public void getGcIndex(String userId, String memberId, String projectId, HttpRequestCallBack httpRequestCallBack) {
        // The map keys are the field names the endpoint receives, so renaming a key changes the
        // request even if the Java parameter stays the same.
        Map<String, Object> allParamsMap = new HashMap<>();
        allParamsMap.put("userId", userId);
        allParamsMap.put("memberId", memberId);
        // projectId comes from the caller here, whereas joinIMGroup reads it from UserInfoUtil.
        allParamsMap.put("projectId", projectId);

        Map<String, String> signMap = new HashMap<>();
        // Only the assembled body is sent; the individual parameters are not separate entries in
        // the posted map.
        signMap.put("body", assemblyBodyParam(allParamsMap));

        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_GET_GC_INDEX, signMap, httpRequestCallBack);
    }

    /**
     * 加群
     *
     * @param gcRoomId
     * @param httpRequestCallBack
     */
    public void joinIMGroup(String gcRoomId, HttpRequestCallBack httpRequestCallBack) {
        // The identity fields are read from UserInfoUtil at call time, so the request describes
        // the current account. The caller supplies only the room id.
        Map<String, Object> allParamsMap = new HashMap<>();
        allParamsMap.put("gcRoomId", gcRoomId);
        allParamsMap.put("userId", UserInfoUtil.getAccountID());
        allParamsMap.put("optName", UserInfoUtil.getUserName());
        allParamsMap.put("projectId", UserInfoUtil.getProjectID());
        allParamsMap.put("memberId", UserInfoUtil.getMemberId());
        Map<String, String> signMap = new HashMap<>();
        signMap.put("body", assemblyBodyParam(allParamsMap));

        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_SOCILA_JOINGROUPAPPLY, signMap, httpRequestCallBack);
    }


    /**
     * 获取群管理列表
     *
     * @param gcRoomId
     * @param userId
     * @param pageNo
     * @param pageSize
     * @param httpRequestCallBack
     */
    public void getGroupManagerList(String gcRoomId, String userId, Integer pageNo, Integer pageSize, HttpRequestCallBack httpRequestCallBack) {
        // pageNo and pageSize are Integer objects put in as given, so a null argument becomes a
        // null map value handed to assemblyBodyParam.
        Map<String, Object> allParamsMap = new HashMap<>();
        allParamsMap.put("gcRoomId", gcRoomId);
        allParamsMap.put("userId", userId);
        allParamsMap.put("pageNo", pageNo);
        allParamsMap.put("pageSize", pageSize);

        Map<String, String> signMap = new HashMap<>();
        signMap.put("body", assemblyBodyParam(allParamsMap));

        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_SOCIAL_GET_GROUP_MANAGER_LIST, signMap, httpRequestCallBack);
    }

    /**
     * 踢人
     *
     * @param gcRoomId
     * @param userId
     * @param optAt
     * @param httpRequestCallBack
     */
    public void shiftOutGroup(String gcRoomId, String userId, String optAt, HttpRequestCallBack httpRequestCallBack) {
        // shiftOutGroup, passGroupApply and rejectGroupApple send the same three keys and differ
        // only in the URL constant. The endpoint alone decides which action is taken.
        Map<String, Object> allParamsMap = new HashMap<>();
        allParamsMap.put("gcRoomId", gcRoomId);
        allParamsMap.put("userId", userId);
        allParamsMap.put("optAt", optAt);

        Map<String, String> signMap = new HashMap<>();
        signMap.put("body", assemblyBodyParam(allParamsMap));

        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_SOCIAL_GET_SHIFT_OUT_GROUP, signMap, httpRequestCallBack);
    }

    /**
     * 同意加入群聊
     *
     * @param gcRoomId
     * @param userId
     * @param optAt
     * @param httpRequestCallBack
     */
    public void passGroupApply(String gcRoomId, String userId, String optAt, HttpRequestCallBack httpRequestCallBack) {
        Map<String, Object> allParamsMap = new HashMap<>();
        allParamsMap.put("gcRoomId", gcRoomId);
        allParamsMap.put("userId", userId);
        allParamsMap.put("optAt", optAt);

        Map<String, String> signMap = new HashMap<>();
        signMap.put("body", assemblyBodyParam(allParamsMap));

        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_SOCIAL_GET_PASS_GROUP_APPLY, signMap, httpRequestCallBack);
    }

    /**
     * 拒绝加入申请
     *
     * @param gcRoomId
     * @param userId
     * @param optAt
     * @param httpRequestCallBack
     */
    public void rejectGroupApple(String gcRoomId, String userId, String optAt, HttpRequestCallBack httpRequestCallBack) {
        Map<String, Object> allParamsMap = new HashMap<>();
        allParamsMap.put("gcRoomId", gcRoomId);
        allParamsMap.put("userId", userId);
        allParamsMap.put("optAt", optAt);

        Map<String, String> signMap = new HashMap<>();
        signMap.put("body", assemblyBodyParam(allParamsMap));

        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_SOCIAL_GET_REJECT_GROUP_APPLE, signMap, httpRequestCallBack);
    }

    /**
     * 退出群聊
     *
     * @param gcRoomId
     * @param memberId
     * @param httpRequestCallBack
     */
    public void quitGroup(String gcRoomId, String memberId, HttpRequestCallBack httpRequestCallBack) {
        // quitGroup and disbandmentGroup build identical bodies of room id and member id; only the
        // URL separates the two operations.
        Map<String, Object> allParamsMap = new HashMap<>();
        allParamsMap.put("gcRoomId", gcRoomId);
        allParamsMap.put("memberId", memberId);

        Map<String, String> signMap = new HashMap<>();
        signMap.put("body", assemblyBodyParam(allParamsMap));

        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_NEW_SOCIAL_GET_QUIT_GROUP, signMap, httpRequestCallBack);
    }

    /**
     * 解散群聊
     *
     * @param gcRoomId
     * @param memberId
     * @param httpRequestCallBack
     */
    public void disbandmentGroup(String gcRoomId, String memberId, HttpRequestCallBack httpRequestCallBack) {
        Map<String, Object> allParamsMap = new HashMap<>();
        allParamsMap.put("gcRoomId", gcRoomId);
        allParamsMap.put("memberId", memberId);

        Map<String, String> signMap = new HashMap<>();
        signMap.put("body", assemblyBodyParam(allParamsMap));

        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_NEW_SOCIAL_DISBANDMENT_GROUP, signMap, httpRequestCallBack);
    }

    /**
     * 群消息设置
     *
     * @param gcRoomId
     * @param userId
     * @param receiveType
     * @param optAt
     * @param httpRequestCallBack
     */
    public void groupMessageSetting(String gcRoomId, String userId, Integer receiveType, String optAt, HttpRequestCallBack httpRequestCallBack) {
        // receiveType is passed through as an Integer with no range check here.
        Map<String, Object> allParamsMap = new HashMap<>();
        allParamsMap.put("gcRoomId", gcRoomId);
        allParamsMap.put("userId", userId);
        allParamsMap.put("receiveType", receiveType);
        allParamsMap.put("optAt", optAt);

        Map<String, String> signMap = new HashMap<>();
        signMap.put("body", assemblyBodyParam(allParamsMap));

        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_SOCIAL_GET_GROUP_MESSAGE_SETTING, signMap, httpRequestCallBack);
    }


    /**
     * 获取历史通知记录
     *
     * @param memberId
     * @param pageNo
     * @param pageSize
     * @param httpRequestCallBack
     */
    public void getHistoryNotifysByMId(String memberId, Integer pageNo, Integer pageSize, HttpRequestCallBack httpRequestCallBack) {
        // This call carries no room id, only the member id and the paging values.
        Map<String, Object> allParamsMap = new HashMap<>();
        allParamsMap.put("memberId", memberId);
        allParamsMap.put("pageNo", pageNo);
        allParamsMap.put("pageSize", pageSize);

        Map<String, String> signMap = new HashMap<>();
        signMap.put("body", assemblyBodyParam(allParamsMap));

        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_GET_HISTORY_NOTIFYSBYMID, signMap, httpRequestCallBack);
    }

}
