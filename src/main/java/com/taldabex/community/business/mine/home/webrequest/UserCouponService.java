/*
 * Binds a coupon code to a member by posting both values, packed into one "body" string by
 * assemblyBodyParam, through the QDHttpClientAPI instance for the stored context.
 */
package com.taldabex.community.business.mine.home.webrequest;

import android.content.Context;

import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.QDHttpClientAPI;
import com.taldabex.community.framework.http.service.QDBaseWebRequest;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能描述：千丁券
 */
public class UserCouponService extends QDBaseWebRequest {

    private Context context;

    public UserCouponService(Context context) {
        this.context = context;
    }

    /**
     * 绑定千丁券到会员
     * @param memberId
     * @param couponsCode
     * @param httpRequestCallBack
     */
    public void bingCoupons(String memberId, String couponsCode, HttpRequestCallBack httpRequestCallBack) {
        // Builds the body the same way UserCartService.post does, but drops the String that
        // doPostRequest returns, so a caller gets nothing back to keep for the request.
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("memberId", memberId);
        parameters.put("couponsCode", couponsCode);
        Map<String, String> params = new HashMap<String, String>();
        params.put("body", assemblyBodyParam(parameters));
        QDHttpClientAPI.getInstance(context).doPostRequest(ApiUrls.MallApi.CouponApi.bindCoupons, params, httpRequestCallBack);
    }
}
