/*
 * Loads shop categories and paged goods lists for the current project. The category call parses
 * its own response, while the four goods-list calls differ only in their filter (category,
 * recommendation, activity or explicit SKU ids) and each hands a fresh ParserGoodsListData to the
 * service. That inner callback parses the array and sends the list with the response total on
 * success; otherwise it forwards the server message, the transport message or null to the caller.
 */
package com.taldabex.community.business.shop.model;

import com.taldabex.community.business.shop.bean.ShopGoodsInfoBean;
import com.taldabex.community.business.shop.bean.ShopMenuBean;
import com.taldabex.community.business.shop.webrequest.ShopService;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.taldabex.community.global.business.pay.model.INetDataCallBack;
import com.taldabex.community.global.func.userinfo.UserInfoUtil;
import com.selvevio.sdk.framework.http.callback.BaseHttpRequestCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.List;

import org.json.JSONException;

public class ShopListModel {
    /**
     * The project id is read from UserInfoUtil on each call rather than stored, so every request
     * uses the value current at call time.
     */
    private ShopService shopService = new ShopService(null);

    /*获取商品分类信息*/
    public void getShopCategory(final INetDataCallBack<List<ShopMenuBean>> iNetDataCallBack) {
        shopService.getShopCategory(UserInfoUtil.getProjectID(), new BaseHttpRequestCallBack() {
            @Override
            public void onStartCallBack() {
                iNetDataCallBack.onStartCallBack();
            }

            @Override
            public void onSuccessCallBack(String result) {
                QDBaseParser<ShopMenuBean> qdBaseParser = new QDBaseParser<ShopMenuBean>(ShopMenuBean.class) {

                };
                try {
                    List<ShopMenuBean> shopMenuBeanList = qdBaseParser.parseJsonArray(result);
                    // A successful response with a null or empty list is still reported as a
                    // failure with the parser's message; a reply carrying zero categories calls
                    // onFailCallBack, not onSuccessCallBack with an empty list.
                    if (!qdBaseParser.isSuccess() || shopMenuBeanList == null || shopMenuBeanList.size() <= 0) {
                        iNetDataCallBack.onFailCallBack(qdBaseParser.getErrMsg());
                    } else {
                        iNetDataCallBack.onSuccessCallBack(shopMenuBeanList);
                    }
                } catch (JSONException e) {
                    // Malformed JSON reports a null message, so callers must handle
                    // onFailCallBack(null).
                    iNetDataCallBack.onFailCallBack(null);
                }
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                iNetDataCallBack.onFailCallBack(msg);
            }
        });
    }

    /*根据品类ID获取商品*/
    public void getGoodsListByCategoryId(String categoryId,
                                         Integer sortType, Integer page,
                                         Integer pageSize,
                                         final IShopListCallBack<List<ShopGoodsInfoBean>> iNetDataCallBack) {
        // sortType, page and pageSize are boxed Integers passed through unchanged, so a null value
        // reaches the service as is.
        shopService.getGoodsListByCategoryId(UserInfoUtil.getProjectID(), categoryId,
                sortType, page,
                pageSize,
                new ParserGoodsListData(iNetDataCallBack));
    }

    /*根据推荐ID获取商品*/
    public void getGoodsListByRecommendId(String recommendId,
                                          Integer sortType, Integer page,
                                          Integer pageSize,
                                          final IShopListCallBack<List<ShopGoodsInfoBean>> iNetDataCallBack) {
        shopService.getGoodsListByRecommendId(UserInfoUtil.getProjectID(), recommendId,
                sortType, page,
                pageSize,
                new ParserGoodsListData(iNetDataCallBack));
    }

    /*根据活动ID获取商品*/
    public void getGoodsListByActivityId(String activityId,
                                         Integer sortType, Integer page,
                                         Integer pageSize,
                                         final IShopListCallBack<List<ShopGoodsInfoBean>> iNetDataCallBack) {
        shopService.getGoodsListByActivityId(UserInfoUtil.getProjectID(), activityId,
                sortType, page,
                pageSize,
                new ParserGoodsListData(iNetDataCallBack));
    }

    public void getGoodsListBySkuIds(List<String> skuIds,
                                                                     Integer sortType,
                                                                     Integer page,
                                                                     Integer pageSize,
                                                                     final IShopListCallBack<List<ShopGoodsInfoBean>> iNetDataCallBack
    ){
        // Unlike the other list calls, the SKU id list comes before the project id in this service
        // call.
        shopService.getGoodsListBySkuIds(skuIds,UserInfoUtil.getProjectID(),sortType,page,pageSize,
                new ParserGoodsListData(iNetDataCallBack) );
    }

    /**
     * Per-request adapter shared by the four goods-list calls; it holds only the caller's
     * callback.
     */
    private class ParserGoodsListData extends BaseHttpRequestCallBack{

        private IShopListCallBack<List<ShopGoodsInfoBean>> iNetDataCallBack;

        public ParserGoodsListData(IShopListCallBack<List<ShopGoodsInfoBean>> iNetDataCallBack) {
            this.iNetDataCallBack = iNetDataCallBack;
        }

        @Override
        public void onStartCallBack() {
            iNetDataCallBack.onStartCallBack();
        }

        @Override
        public void onSuccessCallBack(String result) {
            QDBaseParser<ShopGoodsInfoBean> qdBaseParser = new QDBaseParser<ShopGoodsInfoBean>(ShopGoodsInfoBean.class) {

            };
            try {
                // Unlike getShopCategory, an empty or null list on a successful response still
                // goes to onSuccessCallBack, with getTotal as the second argument.
                List<ShopGoodsInfoBean> shopGoodsBeanList = qdBaseParser.parseJsonArray(result);
                if (qdBaseParser.isSuccess()) {
                    iNetDataCallBack.onSuccessCallBack(shopGoodsBeanList,qdBaseParser.getTotal());
                } else {
                    iNetDataCallBack.onFailCallBack(qdBaseParser.getErrMsg());
                }
            } catch (JSONException e) {
                // As in getShopCategory, a JSONException yields a null message.
                iNetDataCallBack.onFailCallBack(null);
            }
        }

        @Override
        public void onFailureCallBack(HttpException error, String msg) {
            iNetDataCallBack.onFailCallBack(msg);
        }
    }
}
