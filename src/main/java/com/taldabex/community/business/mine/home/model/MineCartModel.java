/*
 * Wraps the shopping-cart and pre-order HTTP calls for the signed-in member and project: loading
 * the cart, deleting SKUs, changing a quantity, fetching cart promotions and confirming an order.
 * Each request method passes UserInfoUtil's member id and project id to a service, keeps the
 * returned request tag in a field, and turns the raw HTTP callback into INetDataCallBack events. A
 * JSON parse error is reported as a failure with a null message, and an HTTP failure passes on the
 * raw response body. The cancel methods cancel requests by their stored tags, and onDestroy calls
 * all five. Each tag field holds only the latest tag, so a second call before the first one ends
 * makes the earlier request impossible to cancel through this class.
 */
package com.taldabex.community.business.mine.home.model;

import android.text.TextUtils;

import com.taldabex.community.business.mine.home.bean.MineGoodsAllCartBean;
import com.taldabex.community.business.mine.home.webrequest.UserCartService;
import com.taldabex.community.business.shop.bean.ShopPreOrderBaseBean;
import com.taldabex.community.business.shop.bean.ShopPreOrderBean;
import com.taldabex.community.business.shop.bean.ShopSkuBean;
import com.taldabex.community.business.shop.webrequest.ShopService;
import com.taldabex.community.framework.http.QDHttpClientAPI;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.taldabex.community.global.business.pay.model.INetDataCallBack;
import com.taldabex.community.global.func.userinfo.UserInfoUtil;
import com.selvevio.sdk.framework.http.callback.BaseHttpRequestCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.List;

import org.json.JSONException;

/**
 * 描述：购物车数据接口
 */
public class MineCartModel {

    /**
     * 获取购物车数据
     *
     * @param iNetDataCallBack
     */
    public void getUserCartData(final INetDataCallBack<MineGoodsAllCartBean> iNetDataCallBack) {
        // The tag is kept in getUserCartAction so that cancelUserCartData can cancel this request
        // later.
        getUserCartAction = userCartService.getUserCart(UserInfoUtil.getMemberId(), UserInfoUtil.getProjectID(), new BaseHttpRequestCallBack() {

            @Override
            public void onStartCallBack() {
                iNetDataCallBack.onStartCallBack();
            }

            @Override
            public void onSuccessCallBack(String rspData) {
                QDBaseParser<MineGoodsAllCartBean> parser = new QDBaseParser<MineGoodsAllCartBean>(
                        MineGoodsAllCartBean.class) {
                };
                try {
                    MineGoodsAllCartBean bean = parser.parseJsonObject(rspData);
                    // A response that parses but reports a failed status sends the parser's error
                    // message, which is distinct from the null message sent when parsing throws.
                    if (parser.isSuccess()) {
                        iNetDataCallBack.onSuccessCallBack(bean);
                    } else {
                        iNetDataCallBack.onFailCallBack(parser.getErrMsg());
                    }
                } catch (JSONException e) {
                    // A malformed body gives a null error message, so callers must handle
                    // onFailCallBack(null).
                    iNetDataCallBack.onFailCallBack(null);
                }
            }

            @Override
            public void onFailureCallBack(HttpException exception, String originResponse) {
                // The raw response text is forwarded, not the exception, so the message may be
                // empty or non-human-readable.
                iNetDataCallBack.onFailCallBack(originResponse);
            }
        });
    }

    /**
     * 删除购物车商品数据
     *
     * @param skuIds
     * @param iNetDataCallBack
     */
    public void delUserCartData(List<String> skuIds, final INetDataCallBack<String> iNetDataCallBack) {
        // The skuIds list is passed through unchanged, so an empty list is still sent as a
        // request.
        delUserCartAction = userCartService.delUserCart(UserInfoUtil.getMemberId(), UserInfoUtil.getProjectID(), skuIds, new BaseHttpRequestCallBack() {
            @Override
            public void onStartCallBack() {
                iNetDataCallBack.onStartCallBack();
            }

            @Override
            public void onSuccessCallBack(String rspData) {
                // An untyped parser is enough here because only the status and error message are
                // read; no entity is built.
                QDBaseParser parser = new QDBaseParser() {
                };
                try {
                    parser.parseJson(rspData);
                    if (parser.isSuccess()) {
                        // On success the caller gets the unparsed response string, not a bean.
                        iNetDataCallBack.onSuccessCallBack(rspData);
                    } else {
                        iNetDataCallBack.onFailCallBack(parser.getErrMsg());
                    }
                } catch (JSONException exception) {
                    iNetDataCallBack.onFailCallBack(null);
                }

            }

            @Override
            public void onFailureCallBack(HttpException exception, String originResponse) {
                iNetDataCallBack.onFailCallBack(originResponse);
            }
        });
    }

    /**
     * 修改商品数量
     */
    public void updateCartGoodsNum(String skuNo, int number, final INetDataCallBack<Object> iNetDataCallBack) {
        // The number is forwarded as given with no range check, so zero or negative values reach
        // the server unchanged.
        upUserCartAction = userCartService.modifyCartNum(UserInfoUtil.getMemberId(), UserInfoUtil.getProjectID(), skuNo, number, new BaseHttpRequestCallBack() {
            @Override
            public void onStartCallBack() {
                iNetDataCallBack.onStartCallBack();
            }

            @Override
            public void onSuccessCallBack(String rspData) {
                // Although the parser is typed to Object, success still delivers the raw rspData
                // string to the Object-typed callback.
                QDBaseParser<Object> parser = new QDBaseParser<Object>(Object.class) {
                };
                try {
                    parser.parseJson(rspData);
                    if (parser.isSuccess()) {
                        iNetDataCallBack.onSuccessCallBack(rspData);
                    } else {
                        iNetDataCallBack.onFailCallBack(parser.getErrMsg());
                    }
                } catch (JSONException exception) {
                    iNetDataCallBack.onFailCallBack(null);
                }

            }

            @Override
            public void onFailureCallBack(HttpException exception, String originResponse) {
                iNetDataCallBack.onFailCallBack(originResponse);
            }
        });
    }



    public void getCartPromotionInfo(List<ShopSkuBean> skuBean,final INetDataCallBack<ShopPreOrderBaseBean> iNetDataCallBack) {

        // A new ShopService is built on every call, with the same null argument used for
        // userCartService.
        ShopService shopService= new ShopService(null);
        cartPromotionInfoAction=shopService.getPromotionInfoForCart(UserInfoUtil.getMemberId(), UserInfoUtil.getProjectID(),skuBean,new BaseHttpRequestCallBack(){
            @Override
            public void onStartCallBack() {
                iNetDataCallBack.onStartCallBack();
            }

            @Override
            public void onSuccessCallBack(String rspData) {
                QDBaseParser<ShopPreOrderBaseBean> parser= new QDBaseParser<ShopPreOrderBaseBean>(ShopPreOrderBaseBean.class){};
                try {
                    // This method uses parseJsonEntity, unlike the parseJsonObject used for the
                    // cart and order responses.
                    ShopPreOrderBaseBean bean = parser.parseJsonEntity(rspData);
                    if (parser.isSuccess()) {
                        iNetDataCallBack.onSuccessCallBack(bean);
                    } else {
                        iNetDataCallBack.onFailCallBack(parser.getErrMsg());
                    }
                } catch (JSONException e) {
                    iNetDataCallBack.onFailCallBack(null);
                }
            }
            @Override
            public void onFailureCallBack(HttpException exception, String originResponse) {
                iNetDataCallBack.onFailCallBack(originResponse);
            }

        });
    }



    public void confirmOrder(List<ShopSkuBean> param, final INetDataCallBack<ShopPreOrderBean> iNetDataCallBack) {
        ShopService shopService = new ShopService(null);
        // The fourth argument to confirmOrder is always null from this path; the tag goes into
        // confirmOrderAction.
        confirmOrderAction=shopService.confirmOrder(UserInfoUtil.getMemberId(), UserInfoUtil.getProjectID(),param, null, new BaseHttpRequestCallBack() {
            @Override
            public void onStartCallBack() {
                iNetDataCallBack.onStartCallBack();
            }

            @Override
            public void onSuccessCallBack(String rspData) {
                QDBaseParser<ShopPreOrderBean> parser = new QDBaseParser<ShopPreOrderBean>(ShopPreOrderBean.class) {};
                try {
                    ShopPreOrderBean bean = parser.parseJsonObject(rspData);
                    if (parser.isSuccess()) {
                        // A successful status with a null bean is reported as a failure with a
                        // null message, so the caller always gets a completion.
                        if(bean!=null) {
                            iNetDataCallBack.onSuccessCallBack(bean);
                        } else {
                            iNetDataCallBack.onFailCallBack(null);
                        }
                    } else {
                      iNetDataCallBack.onFailCallBack(parser.getErrMsg());
                    }
                } catch (JSONException e) {
                    iNetDataCallBack.onFailCallBack(null);
                }
            }

            @Override
            public void onFailureCallBack(HttpException exception, String originResponse) {
                iNetDataCallBack.onFailCallBack(originResponse);
            }

        });
    }


    /**
     * 取消所有网络请求方法
     */
    public void cancelUserCartData() {
        // TextUtils.isEmpty also treats null as empty, so calling this before any request was made
        // does nothing.
        if (!TextUtils.isEmpty(getUserCartAction))
            QDHttpClientAPI.getInstance(null).cancelTag(getUserCartAction);
    }

    public void cancelDelUserCartData() {
        if (!TextUtils.isEmpty(delUserCartAction))
            QDHttpClientAPI.getInstance(null).cancelTag(delUserCartAction);
    }

    public void cancelUpUserCartData() {
        if (!TextUtils.isEmpty(upUserCartAction))
            QDHttpClientAPI.getInstance(null).cancelTag(upUserCartAction);
    }

    public  void cancelCartPromotionInfo(){
        if (!TextUtils.isEmpty(cartPromotionInfoAction))
            QDHttpClientAPI.getInstance(null).cancelTag(cartPromotionInfoAction);
    }

    public void cancelconfirmOrder(){
        if (!TextUtils.isEmpty(confirmOrderAction))
            QDHttpClientAPI.getInstance(null).cancelTag(confirmOrderAction);
    }





    /**
     * Cancels whichever of the five tagged requests have been started; any that were never started
     * are skipped by the isEmpty checks.
     */
    public void onDestroy() {
        cancelUserCartData();
        cancelDelUserCartData();
        cancelUpUserCartData();
        cancelCartPromotionInfo();
        cancelconfirmOrder();
    }

    /**
     * The five String fields below hold request tags from the services, starting null until the
     * matching method is first called.
     */
    private UserCartService userCartService = new UserCartService(null);
    private String getUserCartAction;
    private String delUserCartAction;
    private String upUserCartAction;
    private String cartPromotionInfoAction;
    private String confirmOrderAction;
}
