/*
 * Sends the family-pay requests. Each method puts its fields in a map and turns it into one string
 * with the inherited assemblyBodyParam. It stores that string under the single key body and posts
 * it to a FamilyPayURL endpoint through QDHttpClientAPI.doCachePostRequest, and the caller's
 * callback gets the reply. getFamilyPayHome, getOpenCheck and openedFamilyPay take the current
 * member id from UserInfoUtil.getMemberId, while relieveFamilyPay takes both member ids from the
 * caller. The shared instance is created on the first getInstance call.
 */
package com.taldabex.community.business.mine.familypay.webrequest;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import android.util.Log;

import com.taldabex.community.framework.http.QDHttpClientAPI;
import com.taldabex.community.framework.http.service.QDBaseWebRequest;
import com.taldabex.community.framework.application.GlobleConstant;
import com.taldabex.community.global.func.userinfo.UserInfoUtil;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 创建描述：家庭付服务类
 */
public class FamilyPayService extends QDBaseWebRequest {
    /**
     * Values allowed by the Type annotation; getFamilyPayHome and relieveFamilyPay send them as
     * the int type field.
     */
    public static final int OPENING = 1;
    public static final int USER = 2;
    private int type;

    private static FamilyPayService instance;
    public static FamilyPayService getInstance() {
        if (instance == null) {
            instance = new FamilyPayService();
        }
        return instance;
    }

    /**
     * 获取家庭付首页
     * @param type
     * @param httpRequestCallBack
     */
    public void getFamilyPayHome(@Type int type,@NonNull HttpRequestCallBack httpRequestCallBack){
        Map<String,Object> map = new HashMap<>();
        map.put("type",type);
        // The home request sends the member id under mid, while the open and check requests use
        // midFrom.
        map.put("mid",UserInfoUtil.getMemberId());
        Map<String,String> bodyMap = new HashMap<>();
        String body = assemblyBodyParam(map);
        bodyMap.put("body",body);
        QDHttpClientAPI.getInstance(null).doCachePostRequest(GlobleConstant.FamilyPayURL.HOME, bodyMap, httpRequestCallBack);
    }
    /**
     * 获取关系列表
     * @param httpRequestCallBack
     */
    public void getRelationType(@NonNull HttpRequestCallBack httpRequestCallBack){
        Map<String,Object> map = new HashMap<>();
        Map<String,String> bodyMap = new HashMap<>();
        // The empty map still goes through assemblyBodyParam, so the body holds only what that
        // method adds itself.
        String body = assemblyBodyParam(map);
        bodyMap.put("body",body);
        QDHttpClientAPI.getInstance(null).doCachePostRequest(GlobleConstant.FamilyPayURL.RELATION_TYPE,bodyMap,httpRequestCallBack);
    }

    /**
     * 代开服务：查询开通信息
     * @param phone
     * @param type
     * @param httpRequestCallBack
     */
    public void getOpenCheck(@NonNull CharSequence phone,@NonNull String type,@NonNull HttpRequestCallBack httpRequestCallBack){
        Map<String,Object> map = new HashMap<>();
        map.put("mobile",phone);
        // Here type is whatever string the caller passes, not a Type code.
        map.put("type",type);
        map.put("midFrom",UserInfoUtil.getMemberId());
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("body", assemblyBodyParam(map));
        QDHttpClientAPI.getInstance(null).doCachePostRequest(GlobleConstant.FamilyPayURL.OPEN_CHECK,bodyMap,httpRequestCallBack);
    }

    /**
     * 解除开通
     * @param uid 解除人ID
     * @param subUid 被解除人ID
     * @param openType OPENING：代开服务 USER:用户开通服务
     * @param httpRequestCallBack
     */
    public void relieveFamilyPay(@NonNull CharSequence uid,@NonNull CharSequence subUid,@Type int openType,@NonNull HttpRequestCallBack httpRequestCallBack){
        Map<String,Object> map = new HashMap<>();
        map.put("midFrom",uid);
        map.put("midTo",subUid);
        map.put("type",openType);
        Map<String,String> bodyMap = new HashMap<>();
        bodyMap.put("body",assemblyBodyParam(map));
        // The assembled body is written to the error log before posting.
        Log.e("解绑",bodyMap.toString());
        QDHttpClientAPI.getInstance(null).doCachePostRequest(GlobleConstant.FamilyPayURL.RELIEVE,bodyMap,httpRequestCallBack);
    }

    /**
     * 开通
     * @param phone
     * @param type
     * @param httpRequestCallBack
     */
    public void openedFamilyPay(@NonNull CharSequence phone,@NonNull CharSequence type, @NonNull HttpRequestCallBack httpRequestCallBack){
        Map<String,Object> map = new HashMap<>();
        map.put("mobile",phone);
        map.put("type",type);
        map.put("midFrom",UserInfoUtil.getMemberId());
        Map<String,String> bodyMap = new HashMap<>();
        bodyMap.put("body",assemblyBodyParam(map));
        Log.e("Request",bodyMap.toString());
        QDHttpClientAPI.getInstance(null).doCachePostRequest(GlobleConstant.FamilyPayURL.OPENED,bodyMap,httpRequestCallBack);
    }

    @IntDef({OPENING,USER})
    public @interface Type{}

}
