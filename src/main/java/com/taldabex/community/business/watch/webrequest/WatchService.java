/*
 * Builds the watch-related HTTP requests. Each method collects named values in a map, often adding
 * the signed-in member's id from UserInfoUtil. It turns that map into one "body" form field via
 * the inherited assemblyBodyParam and posts it with doCachePostRequest to a fixed WatchURL
 * constant. Results come back only through the caller's callback; nothing is returned, and the
 * class declares no fields, so each call stands alone.
 */
package com.taldabex.community.business.watch.webrequest;

import com.taldabex.community.business.watch.bean.WatchFamilyInfoBean;
import com.taldabex.community.framework.application.GlobleConstant;
import com.taldabex.community.framework.http.QDHttpClientAPI;
import com.taldabex.community.framework.http.service.QDBaseWebRequest;
import com.taldabex.community.global.utils.UserInfoUtil;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WatchService extends QDBaseWebRequest{

    /**
     * 检查IMEL号的合法性
     */
    public void checkIMEI(String imeil,HttpRequestCallBack httpRequestCallBack){
        // Only the IMEI is sent; unlike most requests here, no member or account id is added.
        Map<String, Object> params=new HashMap<String, Object>();
        params.put("imei",imeil);

        Map<String,String> bodyParams=new HashMap<String, String>();
        // The whole parameter map travels as one string under the key "body", not as separate form
        // fields.
        bodyParams.put("body",assemblyBodyParam(params));
        // getInstance is passed null here, as in every method of this class.
        QDHttpClientAPI.getInstance(null).doCachePostRequest(GlobleConstant.WatchURL.URL_WATCH_CHECKIMEI, bodyParams, httpRequestCallBack);
    }




    /**
     * 绑定手表
     * @param imeil 手表标识
     * @param relationShip 与手表关系
     * @param nickName 用户昵称
     * @param headImageUrl 用户头像
     * @param httpRequestCallBack CallBack
     */
    public void bindWatch(String imeil,String relationShip,String nickName,String headImageUrl,HttpRequestCallBack httpRequestCallBack){
        Map<String, Object> params=new HashMap<String, Object>();
        // This is the only request here that also sends the account id; both ids come from the
        // signed-in user, not from the caller.
        params.put("accountId",UserInfoUtil.getAccountID());
        params.put("memberId",UserInfoUtil.getMemberId());
        params.put("imei",imeil);
        // The relationship argument is sent under the key "role".
        params.put("role",relationShip);
        params.put("nickName",nickName);
        params.put("headImage",headImageUrl);

        Map<String,String> bodyParams=new HashMap<String, String>();
        bodyParams.put("body",assemblyBodyParam(params));
        QDHttpClientAPI.getInstance(null).doCachePostRequest(GlobleConstant.WatchURL.URL_WATCH_BIND, bodyParams, httpRequestCallBack);
    }


    /**
     * /设置亲情号码
     * @param imei 手表标识
     * @param watchPhone 手表接听电话
     * @param otherPhoneList 其他号码list
     * @param type 主叫指定号码还是所有号码,见{@link com.taldabex.community.business.watch.persenter.ISettingsWatchPersenter.Type}
     * @param httpRequestCallBack CallBack
     */
    public void settingsFamilyInfo(String imei, String watchPhone, ArrayList<WatchFamilyInfoBean> otherPhoneList,
                                   String type, HttpRequestCallBack httpRequestCallBack){
        Map<String, Object> params=new HashMap<>();
        params.put("memberId", UserInfoUtil.getMemberId());
        params.put("imei", imei);
        params.put("watchPhone", watchPhone);
        // The list object itself goes into the map; how it is written into the body is left to
        // assemblyBodyParam.
        params.put("otherPhoneList", otherPhoneList);
        // type is passed through as given, with no check here against the allowed values.
        params.put("type", type);
        Map<String, String> bodyParams=new HashMap<>();
        bodyParams.put("body",assemblyBodyParam(params));
        QDHttpClientAPI.getInstance(null).doCachePostRequest(GlobleConstant.WatchURL.URL_WATCH_SETTINGS, bodyParams, httpRequestCallBack);
    }



    /**
     * 获取手表详情
     * @param imeil 手表标识
     * @param httpRequestCallBack CallBack
     */
    public void getWatchInfo(String imeil,HttpRequestCallBack httpRequestCallBack){
        Map<String, Object> params=new HashMap<String, Object>();
        params.put("memberId",UserInfoUtil.getMemberId());
        params.put("imei",imeil);

        Map<String,String> bodyParams=new HashMap<String, String>();
        bodyParams.put("body",assemblyBodyParam(params));
        QDHttpClientAPI.getInstance(null).doCachePostRequest(GlobleConstant.WatchURL.URL_WATCH_INFO, bodyParams, httpRequestCallBack);
    }



    /**
     * 获取手表列表
     * @param httpRequestCallBack CallBack
     */
    public void getWatchList(HttpRequestCallBack httpRequestCallBack){
        Map<String, Object> params=new HashMap<String, Object>();
        // The list is scoped by member id alone; no IMEI is sent.
        params.put("memberId",UserInfoUtil.getMemberId());
        Map<String,String> bodyParams=new HashMap<String, String>();
        bodyParams.put("body",assemblyBodyParam(params));
        QDHttpClientAPI.getInstance(null).doCachePostRequest(GlobleConstant.WatchURL.URL_WATCH_INFOLIST, bodyParams, httpRequestCallBack);
    }


    /**
     * 解除当前用户的绑定
     * @param imeil 手表标识
     * @param httpRequestCallBack CallBack
     */
    public void unBindWatch(String imeil,String unUserId,String unMemberId,HttpRequestCallBack httpRequestCallBack){
        Map<String, Object> params=new HashMap<String, Object>();
        // Both ids come from the caller rather than UserInfoUtil, so this can unbind a user other
        // than the signed-in one.
        params.put("imei",imeil);
        params.put("userId",unUserId);
        params.put("memberId",unMemberId);
        Map<String,String> bodyParams=new HashMap<String, String>();
        bodyParams.put("body",assemblyBodyParam(params));
        QDHttpClientAPI.getInstance(null).doCachePostRequest(GlobleConstant.WatchURL.URL_WATCH_UNBIND, bodyParams, httpRequestCallBack);
    }


    /**
     * 修改手表信息
     * @param imeil 手表标识
     * @param newWatchName 新昵称
     * @param newWatchImg 新头像
     * @param httpRequestCallBack CallBack
     */
    public void changeWatchInfo(String imeil,String newWatchImg,String newWatchName,HttpRequestCallBack httpRequestCallBack){
        // Arguments arrive image first, then name, and map to headImage and nickName; no member id
        // is sent.
        Map<String, Object> params=new HashMap<String, Object>();
        params.put("imei",imeil);
        params.put("headImage",newWatchImg);
        params.put("nickName",newWatchName);
        Map<String,String> bodyParams=new HashMap<String, String>();
        bodyParams.put("body",assemblyBodyParam(params));
        QDHttpClientAPI.getInstance(null).doCachePostRequest(GlobleConstant.WatchURL.URL_WATCH_CHANGE_INFO, bodyParams, httpRequestCallBack);
    }

    /**
     * 获取地理位置
     * @param imeil 手表标识
     * @param httpRequestCallBack CallBack
     */
    public void getWatchLocation(String imeil, HttpRequestCallBack httpRequestCallBack){
        Map<String, Object> params=new HashMap<String, Object>();
        // Sends the current member id with the IMEI, the same pair as getWatchInfo but to the
        // location URL.
        params.put("memberId",UserInfoUtil.getMemberId());
        params.put("imei",imeil);
        Map<String,String> bodyParams=new HashMap<String, String>();
        bodyParams.put("body",assemblyBodyParam(params));
        QDHttpClientAPI.getInstance(null).doCachePostRequest(GlobleConstant.WatchURL.URL_WATCH_LOCATION, bodyParams, httpRequestCallBack);
    }





    /**
     * /设置-亲情号码
     * @param imei 手表标识
     * @param httpRequestCallBack CallBack
     */
    public void getBindedFamilyNo(String imei, HttpRequestCallBack httpRequestCallBack){
        Map<String, Object> params=new HashMap<String, Object>();
        // Unlike the location and info lookups, only the IMEI is sent, with no member id.
        params.put("imei",imei);
        Map<String,String> bodyParams=new HashMap<String, String>();
        bodyParams.put("body",assemblyBodyParam(params));
        QDHttpClientAPI.getInstance(null).doCachePostRequest(GlobleConstant.WatchURL.URL_WATCH_FAMILYINFO, bodyParams, httpRequestCallBack);
    }


    /**
     * /获取身份列表
     * @param httpRequestCallBack CallBack
     */
    public void getFamilyIdentity(HttpRequestCallBack httpRequestCallBack){
        // The map stays empty, so the body carries no parameters and the request names no watch or
        // member.
        Map<String, Object> params=new HashMap<String, Object>();
        Map<String,String> bodyParams=new HashMap<String, String>();
        bodyParams.put("body",assemblyBodyParam(params));
        QDHttpClientAPI.getInstance(null).doCachePostRequest(GlobleConstant.WatchURL.URL_WATCH_IDENTITY, bodyParams, httpRequestCallBack);
    }



    /**
     * 切换身份
     * @param imeil 手表标识
     * @param targetMemberId 目标身份
     * @param httpRequestCallBack CallBack
     */
    public void changeFamilyIdentity(String imeil,String targetMemberId,HttpRequestCallBack httpRequestCallBack){
        Map<String, Object> params=new HashMap<String, Object>();
        // memberId is always the signed-in user; the targetMemberId argument is sent under the key
        // "role", not under memberId.
        params.put("memberId",UserInfoUtil.getMemberId());
        params.put("role",targetMemberId);
        params.put("imei",imeil);
        Map<String,String> bodyParams=new HashMap<String, String>();
        bodyParams.put("body",assemblyBodyParam(params));
        QDHttpClientAPI.getInstance(null).doCachePostRequest(GlobleConstant.WatchURL.URL_WATCH_CHANGE_IDENTITY, bodyParams, httpRequestCallBack);
    }

}
