/*
 * Wraps the shop and cart web services for the goods detail screen: fetching a SKU's detail
 * together with the cart count, creating a pre-order for an immediate purchase, adding to the cart
 * and registering a reminder for the SKU. Each method issues one request and runs the raw response
 * string through a QDBaseParser before calling the caller's callback. Start is forwarded, a parsed
 * success goes to onSuccessCallBack, a server-side error goes to onFailCallBack with the parser's
 * message, and a JSONException becomes the fixed JSONERROR text. The three write actions go
 * through UserInfoUtil.checkIsLogin and send their request only from its onForward callback.
 */
package com.taldabex.community.business.shop.model;

import android.content.Context;

import com.taldabex.community.business.mine.home.webrequest.UserCartService;
import com.taldabex.community.business.shop.bean.ShopGoodsDetailBean;
import com.taldabex.community.business.shop.bean.ShopPreOrderBean;
import com.taldabex.community.business.shop.bean.ShopSkuBean;
import com.taldabex.community.business.shop.webrequest.ShopService;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.taldabex.community.global.business.pay.model.INetDataCallBack;
import com.taldabex.community.global.func.analysis.ThirdAnalysisManager;
import com.taldabex.community.global.func.userinfo.UserInfoUtil;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsDetailModel {
    /**
     * Both services are built once per model and reused for every request it makes.
     */
    private ShopService shopService = new ShopService(null);
    private UserCartService userCartService = new UserCartService(null);
    /**
     * Shared failure text for every JSONException in this class; HTTP failures pass the service's
     * own msg instead.
     */
    private static final String JSONERROR = "获取数据错误,请检查您的网络";

    /**
     * The member id is sent only for a logged-in user and stays null otherwise, while the project
     * id is always sent. On success the callback receives the parsed bean plus a cart count read
     * separately from the raw response.
     */
    public void getGoodsDetail(String skuId, final IGoodsDetailCallBack<ShopGoodsDetailBean> netDataCallBack) {
        String memberId = null;
        if (UserInfoUtil.isLogin()) {
            memberId = UserInfoUtil.getMemberId();
        }
        shopService.getGoodsDetail(skuId, UserInfoUtil.getProjectID(), memberId, new HttpRequestAbstractCallBack() {
            @Override
            public void onSuccessCallBack(String result) {
                QDBaseParser<ShopGoodsDetailBean> qdBaseParser = new QDBaseParser<ShopGoodsDetailBean>(ShopGoodsDetailBean.class) {
                };
                try {
                    ShopGoodsDetailBean shopGoodsDetailBean = qdBaseParser.parseJsonEntity(result);
                    if (qdBaseParser.isSuccess()) {
                        // Re-reads the raw result to pull data.cartCount; optInt falls back to 0,
                        // so a data object with cartCount 3 yields 3 and one without the key
                        // yields 0.
                        JSONObject jsonObject = new JSONObject(result).optJSONObject("data");
                        int cartCount = jsonObject.optInt("cartCount", 0);
                        netDataCallBack.onSuccessCallBack(shopGoodsDetailBean, cartCount);
                    } else {
                        netDataCallBack.onFailCallBack(qdBaseParser.getErrMsg());
                    }
                } catch (JSONException e) {
                    netDataCallBack.onFailCallBack(JSONERROR);
                }
            }

            @Override
            public void onStartCallBack() {
                netDataCallBack.onStartCallBack();
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                // Transport failures pass the service-supplied msg straight through, not
                // JSONERROR.
                netDataCallBack.onFailCallBack(msg);
            }
        });
    }

    /*立即购买*/
    public void buyNow(Context mContext, final String skuId, final String goodsName, final int buyCount, final INetDataCallBack<ShopPreOrderBean> iNetDataCallBack) {
        // Builds a one-item SKU list from skuId and buyCount, logs the buy-click analytics event
        // with the goods name, then requests a pre-order confirmation; all of this happens inside
        // onForward, so nothing is sent unless checkIsLogin calls it back.
        UserInfoUtil.checkIsLogin(mContext, new UserInfoUtil.ForwardCallback() {
            @Override
            public void onForward() {
                List<ShopSkuBean> shopSkuBeanList = new ArrayList<>();
                ShopSkuBean shopSkuBean = new ShopSkuBean();
                shopSkuBean.setSkuId(skuId);
                shopSkuBean.setBuyNum(buyCount);
                shopSkuBeanList.add(shopSkuBean);
                ThirdAnalysisManager.getInstance().onEvent("event_shopping_productDetail_buyClick","商品名称",goodsName);
                // Member and project ids are read when onForward runs, after the login check.
                shopService.confirmOrder(UserInfoUtil.getMemberId(), UserInfoUtil.getProjectID(),
                        shopSkuBeanList, null, new HttpRequestAbstractCallBack() {
                            @Override
                            public void onStartCallBack() {
                                iNetDataCallBack.onStartCallBack();
                            }

                            @Override
                            public void onSuccessCallBack(String result) {
                                QDBaseParser<ShopPreOrderBean> qdBaseParser = new QDBaseParser<ShopPreOrderBean>(ShopPreOrderBean.class) {
                                };
                                try {
                                    ShopPreOrderBean shopPreOrderBean = qdBaseParser.parseJsonObject(result);
                                    if (qdBaseParser.isSuccess()) {
                                        iNetDataCallBack.onSuccessCallBack(shopPreOrderBean);
                                    } else {
                                        iNetDataCallBack.onFailCallBack(qdBaseParser.getErrMsg());
                                    }
                                } catch (JSONException e) {
                                    iNetDataCallBack.onFailCallBack(JSONERROR);
                                }
                            }

                            @Override
                            public void onFailureCallBack(HttpException error, String msg) {
                                iNetDataCallBack.onFailCallBack(msg);
                            }
                        });
            }
        });
    }

    /*添加购物车*/
    public void addCart(Context mContext, final String skuId, final int buyCount,final String goodsName,final INetDataCallBack<Integer> iNetDataCallBack) {

        // The add-to-cart analytics event is recorded before the login check, so it is logged
        // whether or not the request is later sent.
        ThirdAnalysisManager.getInstance().onEvent("event_shopping_productDetail_addToCartClick","商品名称",goodsName);
        UserInfoUtil.checkIsLogin(mContext, new UserInfoUtil.ForwardCallback() {
            @Override
            public void onForward() {
                String memberID = UserInfoUtil.getMemberId();
                String communityID = UserInfoUtil.getProjectID();
                userCartService.addUserCart(memberID, communityID, skuId,
                        buyCount, new HttpRequestAbstractCallBack() {
                            @Override
                            public void onStartCallBack() {
                                // Base-class start handling runs before the caller is notified;
                                // the failure handler below keeps the same order.
                                super.onStartCallBack();
                                iNetDataCallBack.onStartCallBack();
                            }

                            @Override
                            public void onSuccessCallBack(String result) {
                                QDBaseParser<Integer> qdBaseParser = new QDBaseParser<Integer>(Integer.class) {
                                    @Override
                                    public Object parseJson(String json) throws JSONException {
                                        JSONObject jsonObject = new JSONObject(json);
                                        this.parseError(jsonObject);
                                        Integer buyCount = null;
                                        if (this.isSuccess()) {
                                            JSONObject jsonItem = jsonObject.optJSONObject("data");
                                            if (jsonItem != null) {
                                                buyCount = jsonItem.optInt("cartCount");
                                                if (buyCount == null) {
                                                    buyCount = null;
                                                }
                                            }
                                        }
                                        return buyCount;
                                    }
                                };
                                try {
                                    // The cast is needed because parseJson returns Object; the
                                    // success callback can therefore receive null in the case
                                    // described above.
                                    Integer data = (Integer) qdBaseParser.parseJson(result);
                                    if (qdBaseParser.isSuccess()) {
                                        iNetDataCallBack.onSuccessCallBack(data);
                                    } else {
                                        iNetDataCallBack.onFailCallBack(qdBaseParser.getErrMsg());
                                    }
                                } catch (JSONException e) {
                                    iNetDataCallBack.onFailCallBack(JSONERROR);
                                }
                            }

                            @Override
                            public void onFailureCallBack(HttpException error, String msg) {
                                super.onFailureCallBack(error, msg);
                                iNetDataCallBack.onFailCallBack(msg);
                            }
                        });

            }
        });
    }


    /*卖完加到期通知*/
    public void sellRemind(Context mContext, final String skuId, final INetDataCallBack<String> iNetDataCallBack) {
        UserInfoUtil.checkIsLogin(mContext, new UserInfoUtil.ForwardCallback() {
            @Override
            public void onForward() {
                // Sends member, project and SKU ids to setSellRemind; no bean is parsed, and the
                // response only matters for its success flag and toast.
                userCartService.setSellRemind(UserInfoUtil.getMemberId(),
                        UserInfoUtil.getProjectID(), skuId,
                        new HttpRequestAbstractCallBack() {
                            @Override
                            public void onStartCallBack() {
                                super.onStartCallBack();
                                iNetDataCallBack.onStartCallBack();
                            }

                            @Override
                            public void onSuccessCallBack(String result) {
                                QDBaseParser<Object> qdBaseParser = new QDBaseParser<Object>(Object.class) {
                                };
                                try {
                                    qdBaseParser.parseJsonObject(result);
                                    if (qdBaseParser.isSuccess()) {
                                        // On success the caller gets the server's toast text
                                        // rather than a data object.
                                        iNetDataCallBack.onSuccessCallBack(qdBaseParser.getToast());
                                    } else {
                                        iNetDataCallBack.onFailCallBack(qdBaseParser.getErrMsg());
                                    }
                                } catch (JSONException e) {
                                    iNetDataCallBack.onFailCallBack(JSONERROR);
                                }
                            }

                            @Override
                            public void onFailureCallBack(HttpException error, String msg) {
                                super.onFailureCallBack(error, msg);
                                iNetDataCallBack.onFailCallBack(msg);
                            }
                        });

            }
        });
    }
}
