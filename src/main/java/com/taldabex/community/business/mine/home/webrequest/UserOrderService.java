/*
 * Builds and sends the requests behind the user's orders: details, lists, cancelling, deleting,
 * placing an order, payment, receipt, logistics, reviews, redeem codes and sender addresses. Every
 * method follows one pattern. It fills a fresh String-to-Object map with request fields, hands
 * that map to the inherited assemblyBodyParam, and stores the returned string as the single "body"
 * entry of a String map. It then posts that map through QDHttpClientAPI.getInstance(context) to a
 * GlobleConstant URL, passing the caller's callback along. Only the constructor's Context is
 * shared, so the methods can be called in any order.
 */
package com.taldabex.community.business.mine.home.webrequest;

import android.content.Context;
import android.text.TextUtils;

import com.taldabex.community.business.mine.home.bean.MineShopOrderEvaluateRateBean;
import com.taldabex.community.business.shop.bean.ShopSkuBean;
import com.taldabex.community.framework.http.QDHttpClientAPI;
import com.taldabex.community.framework.http.service.QDBaseWebRequest;
import com.taldabex.community.framework.application.GlobleConstant;
import com.taldabex.community.global.func.userinfo.UserInfoUtil;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述：我的订单相关接口
 */
public class UserOrderService extends QDBaseWebRequest {

    /**
     * Handed to QDHttpClientAPI.getInstance on every request; it is set once by the constructor
     * and never reassigned in this class.
     */
    private Context context;

    public UserOrderService(Context context) {
        this.context = context;
    }

    /**
     * 获取订单详情
     * @param memberId
     * @param orderCode
     * @param httpRequestCallBack
     */
    public void getOrderDetail(String memberId, String orderCode, HttpRequestCallBack httpRequestCallBack) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("memberId", memberId);
        parameters.put("orderCode", orderCode);
        Map<String, String> params = new HashMap<String, String>();
        // The typed fields reach the request only through the string assemblyBodyParam makes of
        // this map; putting them straight into params would instead give the posted map separate
        // keys rather than the one body entry.
        params.put("body", assemblyBodyParam(parameters));
        // The callback is passed straight through; this class never reads or inspects the response
        // itself.
        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_GET_USER_ORDER_DETAIL, params, httpRequestCallBack);
    }

    /**
     * 获取订单详情（平台）
     * @param memberId
     * @param orderCode
     * @param httpRequestCallBack
     */
    public void getOrderDetailForPlatform(String memberId, String orderCode, HttpRequestCallBack httpRequestCallBack) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("memberId", memberId);
        // The orderCode argument is sent under the key orderId here, whereas getOrderDetail sends
        // the same value under orderCode, so the two requests differ in this key name as well as
        // in URL.
        parameters.put("orderId", orderCode);
        Map<String, String> params = new HashMap<String, String>();
        params.put("body", assemblyBodyParam(parameters));
        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_GETPLATFORMORDERDETAIL, params, httpRequestCallBack);
    }

    /**
     * 获取用户订单列表
     * @param memberId
     * @param type
     * @param businessType
     * @param pageNo
     * @param pageSize
     * @param httpRequestCallBack
     */
    public void getOrderList(String memberId, Integer type, String businessType, Integer pageNo,
                             Integer pageSize, HttpRequestCallBack httpRequestCallBack) {
        // The boxed type, pageNo and pageSize may be null; HashMap stores a null value as is, so a
        // missing page argument reaches assemblyBodyParam as a null entry rather than as a
        // default.
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("memberId", memberId);
        parameters.put("type", type);
        parameters.put("businessType", businessType);
        parameters.put("pageNo", pageNo);
        parameters.put("pageSize", pageSize);
        Map<String, String> params = new HashMap<String, String>();
        params.put("body", assemblyBodyParam(parameters));
        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_GET_USER_ORDER_LIST, params, httpRequestCallBack);
    }

    /**
     * 取消订单
     *
     * @param memberId
     * @param orderCode
     * @param httpRequestCallBack
     */
    public void cancelOrder(String memberId, String orderCode, HttpRequestCallBack httpRequestCallBack) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("memberId", memberId);
        parameters.put("orderCode", orderCode);
        Map<String, String> params = new HashMap<String, String>();
        params.put("body", assemblyBodyParam(parameters));
        // Only the URL constant tells this request apart from deleteOrder and confirmReceive,
        // which send an identical memberId/orderCode body.
        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_CANCEL_ORDER, params, httpRequestCallBack);
    }

    /**
     * 删除订单
     *
     * @param memberId
     * @param orderCode
     * @param httpRequestCallBack
     */
    public void deleteOrder(String memberId, String orderCode, HttpRequestCallBack httpRequestCallBack) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("memberId", memberId);
        parameters.put("orderCode", orderCode);
        Map<String, String> params = new HashMap<String, String>();
        params.put("body", assemblyBodyParam(parameters));
        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_DEL_ORDER, params, httpRequestCallBack);
    }

    /**
     * 提交商城下单
     *
     * @param deliveryAddressId
     * @param invoiceTitle
     * @param projectAddressId
     * @param skus
     * @param couponCodes
     * @param isAnonymity
     * @param zxsAddressId
     * @param zxsAddressType
     * @param remarks
     * @param httpRequestCallBack
     */
    public void getOMakeOrder(String deliveryAddressId, String invoiceTitle, String projectAddressId,
                            List<ShopSkuBean> skus, List<String> couponCodes,
                            int isAnonymity,String zxsAddressId,
                              int zxsAddressType,String remarks,
                              HttpRequestCallBack httpRequestCallBack) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("couponCodes", couponCodes);
        parameters.put("deliveryAddressId", deliveryAddressId);
        // TextUtils.isEmpty is true for both null and "", so an empty title leaves the
        // invoiceTitle key out entirely, while every other field here is put even when its value
        // is null.
        if(!TextUtils.isEmpty(invoiceTitle)){
            parameters.put("invoiceTitle", invoiceTitle);
        }
        // memberId and projectId are read from UserInfoUtil at call time rather than passed in, so
        // the order carries whichever member and project UserInfoUtil reports when this method
        // runs.
        parameters.put("memberId", UserInfoUtil.getMemberId());
        // paymentType, isPayOnline and orderSourceType are fixed at 0 for every order built here,
        // and no argument can change them.
        parameters.put("paymentType", 0);
        parameters.put("isPayOnline", 0);
        parameters.put("projectId", UserInfoUtil.getProjectID());
        parameters.put("orderSourceType", 0);
        parameters.put("projectAddressId", projectAddressId);
        // The skus and couponCodes lists are put as references; how they become part of the body
        // string is left to assemblyBodyParam.
        parameters.put("skus", skus);
        // For example, isAnonymity 1 goes out as the string "1", whereas addWareComment sends its
        // anonymity flag as an Integer.
        parameters.put("isAnonymity",  isAnonymity+""); // 是否匿名购买，以字符串传递
        parameters.put("zxsAddressId",  zxsAddressId); // 商家位置id
        parameters.put("zxsAddressType", zxsAddressType ); // 地址类型
        parameters.put("remarks", remarks ); // 备注
        Map<String, String> params = new HashMap<String, String>();
        params.put("body", assemblyBodyParam(parameters));
        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_GET_MAKE_ORDER, params, httpRequestCallBack);
    }

    /**
     * 根据订单状态获取信息
     * @param memberId
     * @param payBusinessType
     * @param orderId
     * @param httpRequestCallBack
     */
    public void getOrderType(String memberId, String payBusinessType, String orderId, HttpRequestCallBack httpRequestCallBack) {
        // payBusinessType and orderId are forwarded unchanged; nothing in this method branches on
        // order state.
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("memberId", memberId);
        parameters.put("payBusinessType", payBusinessType);
        parameters.put("orderId", orderId);
        Map<String, String> params = new HashMap<String, String>();
        params.put("body", assemblyBodyParam(parameters));
        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_GET_ORDER_TYPE, params, httpRequestCallBack);
    }

    /**
     * 支付获取信息
     * @param type
     * @param orderId
     * @param payMemberId
     * @param combinationPayType
     * @param httpRequestCallBack
     */
    public void getPayArgument(String type, String orderId, String payMemberId, String combinationPayType, HttpRequestCallBack httpRequestCallBack) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("type", type);
        parameters.put("orderId", orderId);
        parameters.put("payMemberId", payMemberId);
        parameters.put("combinationPayType", combinationPayType);
        Map<String, String> params = new HashMap<String, String>();
        params.put("body", assemblyBodyParam(parameters));
        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_GET_PAYARGUMENT, params, httpRequestCallBack);
    }

    /**
     * 余额预存款支付
     * @param orderId
     * @param type
     * @param httpRequestCallBack
     */
    public void getPayCleaningPrestore(String orderId, String type, HttpRequestCallBack httpRequestCallBack) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("orderId", orderId);
        // The type argument is sent under the key cardType, not type.
        parameters.put("cardType", type);
        Map<String, String> params = new HashMap<String, String>();
        params.put("body", assemblyBodyParam(parameters));
        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_PRESTORE_CLEANING_PAY, params, httpRequestCallBack);
    }

    /**
     * 钱包余额支付
     * @param orderId
     * @param payMemberId
     * @param httpRequestCallBack
     */
    public void getPayWallet(String orderId, String payMemberId, HttpRequestCallBack httpRequestCallBack) {
        // This overload puts no password key; the overload below posts to the same URL_WALLET_PAY
        // with a password added, so the choice of overload decides whether the body carries one.
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("orderId", orderId);
        parameters.put("payMemberId", payMemberId);
        Map<String, String> params = new HashMap<String, String>();
        params.put("body", assemblyBodyParam(parameters));
        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_WALLET_PAY, params, httpRequestCallBack);
    }

    /**
     * 钱包余额支付
     * @param orderId
     * @param password
     * @param payMemberId
     * @param httpRequestCallBack
     */
    public void getPayWallet(String orderId, String password, String payMemberId, HttpRequestCallBack httpRequestCallBack) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("orderId", orderId);
        parameters.put("password", password);
        parameters.put("payMemberId", payMemberId);
        Map<String, String> params = new HashMap<String, String>();
        params.put("body", assemblyBodyParam(parameters));
        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_WALLET_PAY, params, httpRequestCallBack);
    }

    /**
     * 确认收货
     * @param memberId
     * @param orderCode
     * @param httpRequestCallBack
     */
    public void confirmReceive(String memberId, String orderCode, HttpRequestCallBack httpRequestCallBack) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("memberId", memberId);
        parameters.put("orderCode", orderCode);
        Map<String, String> params = new HashMap<String, String>();
        params.put("body", assemblyBodyParam(parameters));
        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_CONFIRM_RECEIVE, params, httpRequestCallBack);
    }

    /**
     * 查询用户相关的业务类型
     * @param memberId
     * @param httpRequestCallBack
     */
    public void getBusinessList(String memberId, HttpRequestCallBack httpRequestCallBack) {
        // Only memberId goes into the body.
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("memberId", memberId);
        Map<String, String> params = new HashMap<String, String>();
        params.put("body", assemblyBodyParam(parameters));
        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_GET_BUSINESS_LIST_BY_MEMBERID, params, httpRequestCallBack);
    }

    /**
     * 订单物流详情
     * @param orderCode
     * @param logisticsCode
     * @param companyCode
     * @param httpRequestCallBack
     */
    public void getLogisticsInfo(String orderCode, String logisticsCode, String companyCode, HttpRequestCallBack httpRequestCallBack) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("orderCode", orderCode);
        parameters.put("logisticsCode", logisticsCode);
        // None of the three identifiers is checked here; a null argument is put into the map as a
        // null value.
        parameters.put("companyCode", companyCode);
        Map<String, String> params = new HashMap<String, String>();
        params.put("body", assemblyBodyParam(parameters));
        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_GET_LOGISTICS_INFO, params, httpRequestCallBack);
    }

    /**
     * 查询订单状态
     * @param orderParametere
     * @param httpRequestCallBack
     */
    public void getOrderStatus(String orderParametere, HttpRequestCallBack httpRequestCallBack) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        // The body key is the exact string orderParametere, so the spelling here is the field name
        // the request carries.
        parameters.put("orderParametere", orderParametere);
        Map<String, String> params = new HashMap<String, String>();
        params.put("body", assemblyBodyParam(parameters));
        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_GET_ORDER_STATUS, params, httpRequestCallBack);
    }

    /**
     * 提交评论
     * @param memberId
     * @param memberName
     * @param userId
     * @param orderCode
     * @param comment
     * @param isAnonymity
     * @param list
     * @param httpRequestCallBack
     */
    public void addWareComment(String memberId, String memberName, String userId, String orderCode,
                               String comment, boolean isAnonymity, List<MineShopOrderEvaluateRateBean> list,
                               HttpRequestCallBack httpRequestCallBack) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("memberId", memberId);
        parameters.put("memberName", memberName);
        parameters.put("userId", userId);
        parameters.put("orderCode", orderCode);
        parameters.put("comment", comment);
        // The whole list of MineShopOrderEvaluateRateBean objects is put as one value under the
        // key list.
        parameters.put("list",list);
        // Example: isAnonymity true is sent as 0 and false as 1, the reverse of the usual
        // true-to-1 mapping.
        parameters.put("isAnonymity", isAnonymity ? 0 : 1); // 0：匿名，1：显示
        Map<String, String> params = new HashMap<>();
        params.put("body", assemblyBodyParam(parameters));
        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_ADD_WARE_COMMENT, params, httpRequestCallBack);
    }

    /**
     * 根据订单编号查询订单详情->商品列表
     * @param memberId
     * @param orderCode
     * @param httpRequestCallBack
     */
    public void getOrderGoods(String memberId, String orderCode, HttpRequestCallBack httpRequestCallBack) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("memberId", memberId);
        parameters.put("orderCode", orderCode);
        Map<String, String> params = new HashMap<>();
        params.put("body", assemblyBodyParam(parameters));
        // The body is the same memberId/orderCode pair that getOrderDetail sends; only
        // URL_GET_ORDER_GOODS differs.
        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_GET_ORDER_GOODS, params, httpRequestCallBack);
    }


    /**
     * 兑换码列表查询
     */
    public void  getRedeemCode(String businessType,int pageNo, int pageSize, HttpRequestCallBack callBack){
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("businessType",businessType);
        // memberId comes from UserInfoUtil, not from the caller, and the int page arguments are
        // boxed so they can never be null here, unlike getOrderList.
        parameters.put("memberId", UserInfoUtil.getMemberId());
        parameters.put("pageNo",pageNo);
        parameters.put("pageSize",pageSize);
        Map<String, String> params = new HashMap<String, String>();
        params.put("body", assemblyBodyParam(parameters));
        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_REDEEM_CODE_LIST,params, callBack);
    }

    /**
     获取寄件人地址
     */
    public void getPaddressList(HttpRequestCallBack httpRequestCallBack) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        Map<String, String> params = new HashMap<String, String>();
        // The parameters map stays empty but still goes through assemblyBodyParam, so this request
        // keeps the same single body entry as every other call.
        params.put("body", assemblyBodyParam(parameters));
        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_GET_PADDRESS, params, httpRequestCallBack);
    }
}
