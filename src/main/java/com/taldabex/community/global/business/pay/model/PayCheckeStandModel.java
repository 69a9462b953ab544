/*
 * Wraps the checkout network calls: each public method starts a UserOrderService request and turns
 * the raw response string into a result on an INetDataCallBack. Every request first forwards
 * onStartCallBack, then ends in exactly one onSuccessCallBack or onFailCallBack. A response is
 * parsed with QDBaseParser, and the server's own success flag decides between success and a server
 * error message. Parse errors and transport failures become fixed user-facing messages, with the
 * HttpException details dropped. Three of the four calls take the member id from UserInfoUtil,
 * while the password wallet payment takes it from its caller.
 */
package com.taldabex.community.global.business.pay.model;

import android.content.Context;

import com.taldabex.community.business.mine.home.webrequest.UserOrderService;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.taldabex.community.global.business.pay.bean.CheckStandListBean;
import com.taldabex.community.global.business.pay.bean.PayArgumentBean;
import com.taldabex.community.global.func.userinfo.UserInfoUtil;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http.callback.BaseHttpRequestCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import org.json.JSONException;

/**
 * 收银台的model
 * 方法统一在这里便于管理
 */

public class PayCheckeStandModel {


    /**
     * Built once per model from the constructor's context, and shared by all four requests.
     */
    private UserOrderService urlService;

    public PayCheckeStandModel(Context context){
        urlService=new UserOrderService(context);
    }


    /**
     *  获取当前物业支持的支付类型
     * @param payBusinessType
     * @param orderCode
     */

    public void getPayListForNet(String payBusinessType, String orderCode, final INetDataCallBack<CheckStandListBean> callback){


            // Asks which payment types apply to this business type and order for the logged-in
            // member.
            urlService.getOrderType(UserInfoUtil.getMemberId(), payBusinessType, orderCode, new BaseHttpRequestCallBack() { //统一走请求
                @Override
                public void onStartCallBack() {
                    callback.onStartCallBack(); //开始请求
                }

                @Override
                public void onSuccessCallBack(String string) { //成功返回
                    QDBaseParser<CheckStandListBean> baseParser = new QDBaseParser<CheckStandListBean>(CheckStandListBean.class) {};
                    try {
                        CheckStandListBean payList = baseParser.parseJsonObject(string);  //解析数据
                        // A response that parses but has the failure flag still goes to
                        // onFailCallBack, carrying the server's error text instead of the fixed
                        // message.
                        if (baseParser.isSuccess()) {
                            callback.onSuccessCallBack(payList);
                        } else {
                            callback.onFailCallBack(baseParser.getErrMsg());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.onFailCallBack("获取数据失败");
                    }
                }

                @Override
                public void onFailureCallBack(HttpException e, String s) {
                    // The exception and message from the HTTP layer are ignored, and only the
                    // fixed text reaches the callback.
                    callback.onFailCallBack("获取数据失败");
                }
            });
    }


    /**
     *  获取支付所需详细数据
     * @param paymentType
     * @param orderCode
     */
    public void getPayArgument(String paymentType, String orderCode, String combinationPayType, final INetDataCallBack<PayArgumentBean> callback){
        // combinationPayType is forwarded unchanged next to paymentType; its meaning is decided by
        // UserOrderService and the server.
        urlService.getPayArgument(paymentType, orderCode, UserInfoUtil.getMemberId(), combinationPayType, new BaseHttpRequestCallBack() {
            @Override
            public void onStartCallBack() {
                callback.onStartCallBack(); //开始请求
            }

            @Override
            public void onSuccessCallBack(String string) {
                QDBaseParser<PayArgumentBean> baseParser = new QDBaseParser<PayArgumentBean>(PayArgumentBean.class) {};
                try {
                    PayArgumentBean payArg = baseParser.parseJsonObject(string);
                    if (baseParser.isSuccess()) {
                        callback.onSuccessCallBack(payArg);
                    } else {
                        callback.onFailCallBack(baseParser.getErrMsg());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Unlike getPayListForNet, this message asks the user to retry.
                    callback.onFailCallBack("获取数据失败，请重试");
                }
            }

            @Override
            public void onFailureCallBack(HttpException e, String s) {
                callback.onFailCallBack("获取数据失败，请重试");
            }
        });
    }




    /**
     * 余额免密支付
     * @param orderCode 订单号
     */
    public void getPayWalletNotPwd(String orderCode, final INetDataCallBack<String> callback){

            // This overload sends no password, only the order and the current member id.
            urlService.getPayWallet(orderCode, UserInfoUtil.getMemberId(), new BaseHttpRequestCallBack() {

                @Override
                public void onStartCallBack() {
                    callback.onStartCallBack();
                }

                @Override
                public void onSuccessCallBack(String string) {
                    // Parsed only as BaseBean to read the success flag; on success the callback
                    // gets an empty string, so callers must not expect a payload.
                    QDBaseParser<BaseBean> baseParser = new QDBaseParser<BaseBean>(BaseBean.class) {};
                    try {
                        baseParser.parseJson(string); //转换实体类
                        if (baseParser.isSuccess()) {
                            callback.onSuccessCallBack(""); //成功回调
                        } else {
                            callback.onFailCallBack(baseParser.getErrMsg());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.onFailCallBack("网络错误,请重试");
                    }

                }

                @Override
                public void onFailureCallBack(HttpException e, String s) {
                    callback.onFailCallBack("网络错误,请重试");
                }
            });
    }


    /**
     * 余额支付类
     * @param orderCode
     * @param payPwd
     * @param memeberId
     */
    public void getPayWalletPwd(String orderCode, String payPwd, String memeberId, final INetDataCallBack<String> callback){

            // Uses the memeberId argument rather than UserInfoUtil, so the caller decides whose
            // wallet pays.
            urlService.getPayWallet(orderCode, payPwd, memeberId, new BaseHttpRequestCallBack() {

                @Override
                public void onStartCallBack() {
                    callback.onStartCallBack();
                }

                @Override
                public void onSuccessCallBack(String string) {
                    QDBaseParser<BaseBean> baseParser = new QDBaseParser<BaseBean>(BaseBean.class) {};
                    try {
                        baseParser.parseJson(string); //转换实体类
                        if (baseParser.isSuccess()) {
                            callback.onSuccessCallBack(""); //成功
                        }
                        else {
                            callback.onFailCallBack(baseParser.getErrMsg());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A parse failure here is reported as a failed payment, while a transport
                        // failure below gets the network-error text, so the two cases show
                        // different messages.
                        callback.onFailCallBack("支付失败,请重试");
                    }
                }

                @Override
                public void onFailureCallBack(HttpException e, String s) {
                    callback.onFailCallBack("网络错误,请重试");
                }
            });
    }



}
