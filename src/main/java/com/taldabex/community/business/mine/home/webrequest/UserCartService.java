/*
 * Sends cart actions to the server: listing the cart, deleting skus, changing a count, adding a
 * sku and asking for a reminder when a sold-out sku returns. Each public method puts its arguments
 * into a fresh map and hands it to the private post, which packs the map into one "body" string
 * with assemblyBodyParam from QDBaseWebRequest and posts it through the QDHttpClientAPI instance
 * for the stored context. Every public method returns the String that doPostRequest gives back,
 * and passes the callback through unchanged.
 */
package com.taldabex.community.business.mine.home.webrequest;

import android.content.Context;

import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.QDHttpClientAPI;
import com.taldabex.community.framework.http.service.QDBaseWebRequest;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述：购物车相关接口. Each call returns the request's tag, which QDHttpClientAPI.cancelTag takes.
 */
public class UserCartService extends QDBaseWebRequest {

    /**
     * Kept for the life of the service and used on every post to get the QDHttpClientAPI instance.
     */
    private Context context;

    public UserCartService(Context context) {
        this.context = context;
    }

    /**
     * 获取购物车列表
     */
    public String getUserCart(String memberId, String projectId, HttpRequestCallBack httpRequestCallBack) {
        // A new map on each call, so parameters never carry over between calls.
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("memberId", memberId);
        parameters.put("projectId", projectId);
        return post(ApiUrls.LegouApi.LegouOrderApi.cartList, parameters, httpRequestCallBack);
    }

    /**
     * 删除购物车商品
     */
    public String delUserCart(String memberId, String projectId, List<String> skuIds, HttpRequestCallBack httpRequestCallBack) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("memberId", memberId);
        parameters.put("projectId", projectId);
        // The whole list goes into the map as one value; how it is written into the body is left
        // to assemblyBodyParam.
        parameters.put("skuIds", skuIds);
        return post(ApiUrls.LegouApi.LegouOrderApi.deleteCart, parameters, httpRequestCallBack);
    }

    /**
     * 修改购物车商品数量
     */
    public String modifyCartNum(String memberId, String projectId, String skuId, int number, HttpRequestCallBack httpRequestCallBack) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("memberId", memberId);
        parameters.put("projectId", projectId);
        parameters.put("skuId", skuId);
        // The number goes under "incrementCount", a different key from the "count" that
        // addUserCart sends.
        parameters.put("incrementCount", number);
        return post(ApiUrls.LegouApi.LegouOrderApi.incrementCartNum, parameters, httpRequestCallBack);
    }

    /**
     * 加入购物车
     */
    public String addUserCart(String memberId, String projectId, String skuId, int count, HttpRequestCallBack httpRequestCallBack) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("memberId", memberId);
        parameters.put("projectId", projectId);
        parameters.put("skuId", skuId);
        parameters.put("count", count);
        return post(ApiUrls.LegouApi.LegouOrderApi.addCart, parameters, httpRequestCallBack);
    }

    /**
     * 售罄商品到货提醒
     */
    public String setSellRemind(String memberId, String projectId, String skuId, HttpRequestCallBack httpRequestCallBack) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("memberId", memberId);
        parameters.put("projectId", projectId);
        parameters.put("skuId", skuId);
        // Unlike the other calls here, this one posts to a goods URL rather than an order one.
        return post(ApiUrls.LegouApi.LegouGoodsApi.setSellRemind, parameters, httpRequestCallBack);
    }

    /**
     * All parameters end up in a single "body" entry, and the returned String is whatever
     * doPostRequest returns.
     */
    private String post(String url, Map<String, Object> parameters, HttpRequestCallBack httpRequestCallBack) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("body", assemblyBodyParam(parameters));
        return QDHttpClientAPI.getInstance(context).doPostRequest(url, params, httpRequestCallBack);
    }
}
