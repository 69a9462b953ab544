/*
 * Backs order confirmation with two requests through one UserOrderService: loading the
 * property-address list and submitting an order. Both turn the raw response into a parsed result
 * and report start, success or failure to the caller. getPaddressList tolerates a null callback by
 * skipping every notification, while makeOrder reports through its own MakeOrderListener
 * interface.
 */
package com.taldabex.community.business.shop.model;

import com.taldabex.community.business.mine.home.webrequest.UserOrderService;
import com.taldabex.community.business.shop.bean.ShopMakeOrderBean;
import com.taldabex.community.business.shop.bean.ShopPaddressBean;
import com.taldabex.community.business.shop.bean.ShopSkuBean;
import com.taldabex.community.framework.application.QDApplicationUtil;
import com.taldabex.community.framework.model.QDBaseModelListParser;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.selvevio.sdk.framework.http.callback.BaseHttpRequestCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.framework.model.BaseModelCallback;

import java.util.List;

import org.json.JSONException;

public class ShopConfirmOrderModel {
    /**
     * One service instance serves both requests of this model.
     */
    private UserOrderService userOrderService = new UserOrderService(QDApplicationUtil.getContext());

    public void getPaddressList(final BaseModelCallback<QDBaseModelListParser<ShopPaddressBean>> callback) {
        userOrderService.getPaddressList(new BaseHttpRequestCallBack() {
            @Override
            public void onStartCallBack() {
                if (callback != null) {
                    callback.onStartCallBack();
                }
            }

            @Override
            public void onSuccessCallBack(String result) {
                if (callback != null) {
                    // The list parser is built directly from the result string; its success flag
                    // decides between passing the whole parser, not just the list, to the callback
                    // and forwarding its error message.
                    QDBaseModelListParser<ShopPaddressBean> listParser = new
                            QDBaseModelListParser<>(ShopPaddressBean.class, result);
                    if (listParser.isSuccess()) {
                        callback.onSuccessCallBack(listParser);
                    } else {
                        callback.onFailCallBack(listParser.getErrMsg());
                    }
                }
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                if (callback != null) {
                    callback.onFailCallBack(msg);
                }
            }
        });
    }

    /**
     * Forwards all order fields unchanged to getOMakeOrder. makeOrderListener is dereferenced
     * without a null check, so callers must pass one.
     */
    public void makeOrder(String paddressId,
                          String title,
                          String addresseeId,
                          List<ShopSkuBean> skuList,
                          List<String> couponCodes,
                          int isKeepName,
                          String activityId,
                          int type,
                          String remark,
                          final MakeOrderListener<ShopMakeOrderBean> makeOrderListener) {
        userOrderService.getOMakeOrder(paddressId, title, addresseeId, skuList,
                couponCodes, isKeepName, activityId, type,remark, new BaseHttpRequestCallBack() {
                    @Override
                    public void onStartCallBack() {
                        makeOrderListener.onStartCallBack();
                    }

                    @Override
                    public void onSuccessCallBack(String result) {
                        QDBaseParser<ShopMakeOrderBean> qdBaseParser = new QDBaseParser<ShopMakeOrderBean>(ShopMakeOrderBean.class) {
                        };
                        try {
                            ShopMakeOrderBean shopMakeOrderBean = qdBaseParser.parseJsonEntity(result);
                            if (qdBaseParser.isSuccess()) {
                                makeOrderListener.onSuccessCallBack(shopMakeOrderBean);
                            } else {
                                makeOrderListener.onFailCallBack(qdBaseParser.getErrMsg());
                            }
                        } catch (JSONException e) {
                            // A malformed response and a transport failure both report the fixed
                            // text "下单失败", dropping the service's msg; only a parsed non-success
                            // response passes the server's own message.
                            makeOrderListener.onFailCallBack("下单失败");
                        }
                    }

                    @Override
                    public void onFailureCallBack(HttpException error, String msg) {
                        makeOrderListener.onFailCallBack("下单失败");
                    }
                });
    }

    /**
     * Listener for makeOrder: onStartCallBack when the request starts, then onSuccessCallBack with
     * the parsed bean or onFailCallBack with a message.
     */
    public interface MakeOrderListener<T> {

        void onStartCallBack();

        void onSuccessCallBack(T bean);

        void onFailCallBack(String message);
    }
}
