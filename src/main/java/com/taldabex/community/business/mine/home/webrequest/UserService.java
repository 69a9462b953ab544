/*
 * Sends the user-profile requests: updating and reading member info, changing the login password
 * and the mobile number, and submitting feedback. Each method puts its arguments into a fresh map,
 * stores the string from the inherited assemblyBodyParam as the one "body" entry, and posts it via
 * QDHttpClientAPI.getInstance(context) to a GlobleConstant URL, passing the caller's callback
 * through. The only shared state is the Context stored by the constructor.
 */
package com.taldabex.community.business.mine.home.webrequest;

import android.content.Context;
import android.util.Log;

import com.taldabex.community.business.mine.home.bean.MineMemberInfoBean;
import com.taldabex.community.framework.http.QDHttpClientAPI;
import com.taldabex.community.framework.http.service.QDBaseWebRequest;
import com.taldabex.community.framework.application.GlobleConstant;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能描述：用户信息相关接口
 */
public class UserService extends QDBaseWebRequest {

    /**
     * Used only to obtain the HTTP client on each call; it is set once by the constructor.
     */
    private Context context;

    public UserService(Context context) {
        this.context = context;
    }

    /**
     *更新用户基本信息
     * @param memberBean
     * @param accountId
     * @param httpRequestCallBack
     */
    public void updateUserInfo(MineMemberInfoBean memberBean, String accountId, HttpRequestCallBack httpRequestCallBack) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("accountId", accountId);
        // The whole MineMemberInfoBean is put as one memberInfo value beside accountId; none of
        // its fields are read or copied out here.
        parameters.put("memberInfo", memberBean);
        Map<String, String> params = new HashMap<String, String>();
        params.put("body", assemblyBodyParam(parameters));
        // Runs after the body is assembled and before the post, so the logged text includes the
        // full body string at error level.
        Log.e("更新用户信息",params.toString()) ;
        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_UPDATE_USER_INFO, params, httpRequestCallBack);
    }

    /**
     * 查询用户个人信息
     * @param memberId
     * @param accountId
     * @param httpRequestCallBack
     */
    public void getUserInfo(String memberId, String accountId, HttpRequestCallBack httpRequestCallBack) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("accountId", accountId);
        parameters.put("memberId", memberId);
        Map<String, String> params = new HashMap<String, String>();
        params.put("body", assemblyBodyParam(parameters));
        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_GET_USER_INFO, params, httpRequestCallBack);
    }

    /**
     * 更新登录密码
     * @param accountId
     * @param oldPwd
     * @param newPwd
     * @param sourceType
     * @param httpRequestCallBack
     */
    public void updatePwd(String accountId, String oldPwd, String newPwd, String sourceType, HttpRequestCallBack httpRequestCallBack) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("accountId", accountId);
        // Both passwords go into the body exactly as given; this method neither transforms them
        // nor compares the old one with the new one.
        parameters.put("oldPwd", oldPwd);
        parameters.put("newPwd", newPwd);
        parameters.put("sourceType", sourceType);
        Map<String, String> params = new HashMap<String, String>();
        params.put("body", assemblyBodyParam(parameters));
        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_UPDATE_USER_PWD, params, httpRequestCallBack);
    }

    /**
     * 更改手机号码
     * @param memberId
     * @param accountId
     * @param oldMobile
     * @param newMobile
     * @param verifyCode
     * @param httpRequestCallBack
     */
    public void updateMobile(String memberId, String accountId, String oldMobile, String newMobile,
                             String verifyCode, HttpRequestCallBack httpRequestCallBack) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("memberId", memberId);
        parameters.put("accountId", accountId);
        parameters.put("oldMobile", oldMobile);
        parameters.put("newMobile", newMobile);
        // verifyCode is put alongside both numbers as given; nothing here checks it or compares
        // oldMobile with newMobile.
        parameters.put("verifyCode", verifyCode);
        Map<String, String> params = new HashMap<String, String>();
        params.put("body", assemblyBodyParam(parameters));
        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_UPDATE_USER_MOBILE, params, httpRequestCallBack);
    }

    /**
     *意见反馈
     * @param memberId 用户id
     * @param suggestion 反馈内容
     * @param httpRequestCallBack
     */
    public void addSuggest(String memberId, String suggestion, HttpRequestCallBack httpRequestCallBack) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("memberId", memberId);
        // The suggestion text is sent unchanged; empty or null text is not rejected in this
        // method.
        parameters.put("suggestion", suggestion);
        Map<String, String> params = new HashMap<String, String>();
        params.put("body", assemblyBodyParam(parameters));
        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_SUGGEST, params, httpRequestCallBack);
    }
}
