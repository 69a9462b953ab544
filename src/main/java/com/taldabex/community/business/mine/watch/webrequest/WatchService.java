/*
 * Builds and posts the watch feature's server requests: IMEI check, binding and unbinding, family
 * numbers, device info, list and location, and family roles. No method returns a result. The
 * caller's HttpRequestCallBack goes unchanged to QDHttpClientAPI, so all handling of the response
 * lives with the caller. The class declares no fields, so calls do not depend on each other or on
 * their order.
 */
package com.taldabex.community.business.mine.watch.webrequest;

import com.taldabex.community.business.mine.watch.bean.WatchFamilyInfoBean;
import com.taldabex.community.framework.http.QDHttpClientAPI;
import com.taldabex.community.framework.http.service.QDBaseWebRequest;
import com.taldabex.community.framework.application.GlobleConstant;
import com.taldabex.community.session.cache.UserCache;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Each request puts its fields into a map, turns the map into one "body" form field with
 * assemblyBodyParam, and posts it to a WatchURL endpoint through doCachePostRequest. Member and
 * account ids are read from UserCache at call time, so they follow the current login.
 */
public class WatchService extends QDBaseWebRequest {

    /**
     * 获取IMEI的合法性
     * @param imei
     * @param httpRequestCallBack
     */
    public void checkIMEI(String imei, HttpRequestCallBack httpRequestCallBack) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("imei", imei);
        Map<String, String> bodyParams = new HashMap<String, String>();
        // The server receives only this single body form field, whatever assemblyBodyParam makes
        // of the map, and never a separate imei field.
        bodyParams.put("body", assemblyBodyParam(params));
        // Every method in this class gets the client with getInstance(null) and uses
        // doCachePostRequest, so they all share the same caching post path.
        QDHttpClientAPI.getInstance(null).doCachePostRequest(
                GlobleConstant.WatchURL.URL_WATCH_CHECKIMEI, bodyParams,
                httpRequestCallBack);
    }

    /**
     * 绑定设备
     * @param imei
     * @param role
     * @param nickName
     * @param headImage
     * @param httpRequestCallBack
     */
    public void bindWatch(String imei, String role, String nickName, String headImage,HttpRequestCallBack httpRequestCallBack) {
        Map<String, Object> params = new HashMap<String, Object>();
        // bindWatch is the only request that sends accountId. The other cached id comes from
        // getMemberIdString.
        params.put("accountId", UserCache.getAccountId2());
        params.put("memberId", UserCache.getMemberIdString());
        params.put("imei", imei);
        params.put("role", role);
        params.put("nickName", nickName);
        // HashMap allows null values, so a null nickName or headImage is still put into the map
        // rather than left out.
        params.put("headImage",headImage);
        Map<String, String> bodyParams = new HashMap<String, String>();
        bodyParams.put("body", assemblyBodyParam(params));
        QDHttpClientAPI.getInstance(null).doCachePostRequest(
                GlobleConstant.WatchURL.URL_WATCH_BIND, bodyParams,
                httpRequestCallBack);
    }

    /**
     * 设置手表号和亲情号
     * @param imei
     * @param watchPhone
     * @param otherPhoneList
     * @param type
     * @param httpRequestCallBack
     */
    public void settingsFamilyInfo(String imei,String watchPhone,ArrayList<WatchFamilyInfoBean> otherPhoneList,String type,HttpRequestCallBack httpRequestCallBack)
    {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("memberId", UserCache.getMemberIdString());
        params.put("imei", imei);
        params.put("watchPhone", watchPhone);
        // The list is put as a list of WatchFamilyInfoBean objects, not as a string. It is the
        // only value in these maps that is not passed as a String, so encoding it is left to
        // assemblyBodyParam.
        params.put("otherPhoneList", otherPhoneList);
        params.put("type", type);
        Map<String, String> bodyParams = new HashMap<String, String>();
        bodyParams.put("body", assemblyBodyParam(params));
        QDHttpClientAPI.getInstance(null).doCachePostRequest(
                GlobleConstant.WatchURL.URL_WATCH_SETTINGS, bodyParams,
                httpRequestCallBack);
    }

    /**
     * 获取单个设备信息
     * @param imei
     * @param httpRequestCallBack
     */
    public void getWatchInfo(String imei,HttpRequestCallBack httpRequestCallBack)
    {
        Map<String, Object> params = new HashMap<String, Object>();
        // The device is identified by both the cached member id and the imei, so the same imei can
        // give different results for different logins.
        params.put("memberId", UserCache.getMemberIdString());
        params.put("imei", imei);
        Map<String, String> bodyParams = new HashMap<String, String>();
        bodyParams.put("body", assemblyBodyParam(params));
        QDHttpClientAPI.getInstance(null).doCachePostRequest(
                GlobleConstant.WatchURL.URL_WATCH_INFO, bodyParams,
                httpRequestCallBack);
    }

    /**
     * 获取设备列表
     * @param httpRequestCallBack
     */
    public void getWatchList(HttpRequestCallBack httpRequestCallBack)
    {
        Map<String, Object> params = new HashMap<String, Object>();
        // The list is scoped only by the member id cached at call time, so it reflects whoever is
        // logged in when the method runs.
        params.put("memberId", UserCache.getMemberIdString());
        Map<String, String> bodyParams = new HashMap<String, String>();
        bodyParams.put("body", assemblyBodyParam(params));
        QDHttpClientAPI.getInstance(null).doCachePostRequest(
                GlobleConstant.WatchURL.URL_WATCH_INFOLIST, bodyParams,
                httpRequestCallBack);
    }

    /**
     * 解绑设备
     * @param imei
     * @param userId
     * @param memberId
     * @param httpRequestCallBack
     */
    public void unBindWatch(String imei,String userId,String memberId,HttpRequestCallBack httpRequestCallBack) {
        // Here memberId comes from the caller, not from UserCache, and a userId is sent as
        // well.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("imei", imei);
        params.put("userId", userId);
        params.put("memberId", memberId);
        Map<String, String> bodyParams = new HashMap<String, String>();
        bodyParams.put("body", assemblyBodyParam(params));
        QDHttpClientAPI.getInstance(null).doCachePostRequest(
                GlobleConstant.WatchURL.URL_WATCH_UNBIND, bodyParams,
                httpRequestCallBack);
    }

    /**
     * 修改设备信息
     * @param imei
     * @param headImage
     * @param nickName
     * @param httpRequestCallBack
     */
    public void changeWatchInfo(String imei,String headImage,String nickName,HttpRequestCallBack httpRequestCallBack)
    {
        Map<String, Object> params = new HashMap<String, Object>();
        // Unlike getWatchInfo, no member id is sent; the device is identified by imei alone.
        params.put("imei", imei);
        params.put("headImage", headImage);
        params.put("nickName", nickName);
        Map<String, String> bodyParams = new HashMap<String, String>();
        bodyParams.put("body", assemblyBodyParam(params));
        QDHttpClientAPI.getInstance(null).doCachePostRequest(
                GlobleConstant.WatchURL.URL_WATCH_CHANGE_INFO, bodyParams,
                httpRequestCallBack);
    }

    /**
     * 获取当前坐标
     * @param imei
     * @param httpRequestCallBack
     */
    public void getWatchLocation(String imei,HttpRequestCallBack httpRequestCallBack)
    {
        Map<String, Object> params = new HashMap<String, Object>();
        // Sends the same fields as getWatchInfo but posts them to the location endpoint.
        params.put("memberId", UserCache.getMemberIdString());
        params.put("imei", imei);
        Map<String, String> bodyParams = new HashMap<String, String>();
        bodyParams.put("body", assemblyBodyParam(params));
        QDHttpClientAPI.getInstance(null).doCachePostRequest(
                GlobleConstant.WatchURL.URL_WATCH_LOCATION, bodyParams,
                httpRequestCallBack);
    }

    /**
     * 获取已绑定的亲情号
     * @param imei
     * @param httpRequestCallBack
     */
    public void getBindedFamilyNo(String imei,HttpRequestCallBack httpRequestCallBack)
    {
        Map<String, Object> params = new HashMap<String, Object>();
        // SettingsWatchPersenter.loadWatchInfo reads the family numbers through this request. Only
        // the imei is sent, with no member id.
        params.put("imei", imei);
        Map<String, String> bodyParams = new HashMap<String, String>();
        bodyParams.put("body", assemblyBodyParam(params));
        QDHttpClientAPI.getInstance(null).doCachePostRequest(
                GlobleConstant.WatchURL.URL_WATCH_FAMILYINFO, bodyParams,
                httpRequestCallBack);
    }

    /**
     * 获取家庭身份
     * @param httpRequestCallBack
     */
    public void getFamilyIdentity(HttpRequestCallBack httpRequestCallBack)
    {
        // The map stays empty, so the endpoint still gets a body field, but one built from no
        // request fields.
        Map<String, Object> params = new HashMap<String, Object>();
        Map<String, String> bodyParams = new HashMap<String, String>();
        bodyParams.put("body", assemblyBodyParam(params));
        QDHttpClientAPI.getInstance(null).doCachePostRequest(
                GlobleConstant.WatchURL.URL_WATCH_IDENTITY, bodyParams,
                httpRequestCallBack);
    }

    /**
     * 修改家庭身份
     * @param imei
     * @param role
     * @param httpRequestCallBack
     */
    public void changeFamilyIdentity(String imei,String role,HttpRequestCallBack httpRequestCallBack)
    {
        Map<String, Object> params = new HashMap<String, Object>();
        // The role is changed for the member cached at call time on the given device. This is the
        // same role value that bindWatch sends when the device is first bound.
        params.put("memberId", UserCache.getMemberIdString());
        params.put("role", role);
        params.put("imei", imei);
        Map<String, String> bodyParams = new HashMap<String, String>();
        bodyParams.put("body", assemblyBodyParam(params));
        QDHttpClientAPI.getInstance(null).doCachePostRequest(
                GlobleConstant.WatchURL.URL_WATCH_CHANGE_IDENTITY, bodyParams,
                httpRequestCallBack);
    }
}
