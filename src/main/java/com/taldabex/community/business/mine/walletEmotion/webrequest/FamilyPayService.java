/*
 * Sends the family-pay requests, each as a cached POST through QDHttpClientAPI with the caller's
 * callback receiving the reply. Every method fills a params map, has the inherited
 * assemblyBodyParam turn it into one string, and sends that as the only entry, "body", of the form
 * map. The URL for each request comes from GlobleConstant.FamilyPayURL. Callers reach the methods
 * through one lazily created shared instance, and the methods keep no state between calls.
 */
package com.taldabex.community.business.mine.walletEmotion.webrequest;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import android.util.Log;

import com.taldabex.community.framework.application.GlobleConstant;
import com.taldabex.community.framework.http.QDHttpClientAPI;
import com.taldabex.community.framework.http.service.QDBaseWebRequest;
import com.taldabex.community.global.utils.UserInfoUtil;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.HashMap;
import java.util.Map;

public class FamilyPayService extends QDBaseWebRequest {

    @IntDef({USER, OPENING})
    public @interface Type{}

    public static final int OPENING = 0x01;
    public static final int USER = 0x02;
    private int type;
    private static FamilyPayService instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static FamilyPayService getInstance(){
        if(instance == null)
            instance = new FamilyPayService();
        return  instance;
    }

    /**
     * The member id is read from UserInfoUtil at the moment of the call, so the request always
     * names whoever is logged in then.
     */
    public void getFamilyPayHome(@Type int type, @NonNull HttpRequestCallBack httpRequestCallBack){
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("mid", UserInfoUtil.getMemberId());
        Map<String, String> param = new HashMap<>();
        param.put("body",assemblyBodyParam(params));
        QDHttpClientAPI.getInstance(null).doCachePostRequest(GlobleConstant.FamilyPayURL.HOME, param, httpRequestCallBack);
    }

    /**
     * The body is built from an empty map, so this request sends no fields of its own.
     */
    public void getRelationType(@NonNull HttpRequestCallBack httpRequestCallBack){
        Map<String, Object> params = new HashMap<>();
        Map<String, String> param = new HashMap<>();

        param.put("body",assemblyBodyParam(params));
        QDHttpClientAPI.getInstance(null).doCachePostRequest(GlobleConstant.FamilyPayURL.RELATION_TYPE, param, httpRequestCallBack);
    }

    /**
     * webType : 1-主动开通孩子(默认);  2-父母申请开通
     */
    public void getOpenCheck(@NonNull CharSequence phoneNum ,@NonNull String type, @NonNull  HttpRequestCallBack httpRequestCallBack) {
        // Unlike getFamilyPayHome, this method takes type as a String rather than an @Type int. It
        // is sent as "type", next to the phone number and the current member as "midFrom".
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", phoneNum);
        params.put("type", type);
        params.put("midFrom", UserInfoUtil.getMemberId());
        Map<String, String> param = new HashMap<>();

        param.put("body",assemblyBodyParam(params));
        QDHttpClientAPI.getInstance(null).doCachePostRequest(GlobleConstant.FamilyPayURL.OPEN_CHECK, param, httpRequestCallBack);

    }

    /**
     * webType : 1-主动开通孩子(默认);2-父母申请开通
     */
    public void relieveFamilyPay(@NonNull CharSequence midFrom, @NonNull CharSequence midTo, @Type int type, @NonNull HttpRequestCallBack httpRequestCallBack){
        // Both member ids come from the caller here, not from UserInfoUtil, so either side of a
        // relation can be named.
        Map<String, Object> params = new HashMap<>();
        params.put("midFrom", midFrom);
        params.put("midTo", midTo);
        params.put("type", type);
        Map<String, String> param = new HashMap<>();
        param.put("body",assemblyBodyParam(params));
        Log.e("解绑",param.toString());
        QDHttpClientAPI.getInstance(null).doCachePostRequest(GlobleConstant.FamilyPayURL.RELIEVE, param, httpRequestCallBack);
    }

    /**
     * webType : 1-主动开通孩子（默认）;2-父母申请开通
     */
    public void openedFamilyPay(@NonNull CharSequence phoneNum ,@NonNull CharSequence type, @NonNull HttpRequestCallBack httpRequestCallBack){
        // Sends the same three fields as getOpenCheck, but to the OPENED URL. Here type is taken
        // as a CharSequence.
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", phoneNum);
        params.put("type", type);
        params.put("midFrom", UserInfoUtil.getMemberId());
        Map<String, String> param = new HashMap<>();
        param.put("body",assemblyBodyParam(params));
        Log.e("Request", param.toString());
        QDHttpClientAPI.getInstance(null).doCachePostRequest(GlobleConstant.FamilyPayURL.OPENED, param, httpRequestCallBack);
    }

}
