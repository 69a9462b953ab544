/*
 * Builds request parameters for goods listing, goods detail, cart promotion and order
 * confirmation, and sends each request through one private post helper. Every public method fills
 * a fresh HashMap, the paged ones starting from pageParams. post turns that map into a single body
 * string before handing it to the QDHttpClientAPI instance for mContext. No state but the context
 * is kept between calls, so the calls can be made in any order.
 */
package com.taldabex.community.business.shop.webrequest;

import android.content.Context;

import com.taldabex.community.business.shop.bean.ShopSkuBean;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.QDHttpClientAPI;
import com.taldabex.community.framework.http.service.QDBaseWebRequest;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 乐购商品、购物车接口. Each call wraps its fields as the one "body" entry and posts it to the
 * LegouApi address; the returned string is the request's tag, by which a caller can cancel it.
 * The fields are those of the request models under module/shop/goods/model, cart/request and
 * mine/request/shoporder.
 */
public class ShopService extends QDBaseWebRequest {

    /**
     * The context passed to QDHttpClientAPI.getInstance on every post; it is set only in the
     * constructor.
     */
    private Context mContext;

    public ShopService(Context context) {
        this.mContext = context;
    }

    /**
     * All requests pass through here, so the whole parameter map becomes one body entry; changing
     * how body is built changes every endpoint at once.
     */
    private String post(String url, Map<String, Object> paramsMap, HttpRequestCallBack callBack) {
        Map<String, String> requestBaseParamsMap = new HashMap<String, String>();
        // assemblyBodyParam is inherited from QDBaseWebRequest and runs before the request is
        // sent; the outgoing map has only this one key.
        requestBaseParamsMap.put("body", assemblyBodyParam(paramsMap));
        return QDHttpClientAPI.getInstance(mContext).doPostRequest(url, requestBaseParamsMap, callBack);
    }

    /** 获取商品分类 */
    public String getShopCategory(String projectId, HttpRequestCallBack callBack) {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("projectId", projectId);
        return post(ApiUrls.LegouApi.LegouGoodsApi.category, paramsMap, callBack);
    }

    /** 根据品类ID获取商品：综合、销量、价格 */
    public String getGoodsListByCategoryId(String projectId, String categoryId, Integer sortType, Integer page,
                                           Integer pageSize, HttpRequestCallBack callBack) {
        // pageParams supplies projectId, sortType, pageNo and pageSize; each paged method then
        // adds the one key that selects its list.
        Map<String, Object> paramsMap = pageParams(projectId, sortType, page, pageSize);
        // The category id goes out under the key revealCategoryId, not categoryId.
        paramsMap.put("revealCategoryId", categoryId);
        return post(ApiUrls.LegouApi.LegouGoodsApi.selGoodsBySort, paramsMap, callBack);
    }

    /** 根据推荐ID获取商品 */
    public String getGoodsListByRecommendId(String projectId, String recommendId, Integer sortType, Integer page,
                                            Integer pageSize, HttpRequestCallBack callBack) {
        Map<String, Object> paramsMap = pageParams(projectId, sortType, page, pageSize);
        paramsMap.put("recommendId", recommendId);
        return post(ApiUrls.LegouApi.LegouGoodsApi.selGoodsByRecommendId, paramsMap, callBack);
    }

    /** 根据活动ID获取商品 */
    public String getGoodsListByActivityId(String projectId, String activityId, Integer sortType, Integer page,
                                           Integer pageSize, HttpRequestCallBack callBack) {
        Map<String, Object> paramsMap = pageParams(projectId, sortType, page, pageSize);
        paramsMap.put("activityId", activityId);
        return post(ApiUrls.LegouApi.LegouGoodsApi.goodsByActivityId, paramsMap, callBack);
    }

    /** 根据商品ID列表获取商品 */
    public String getGoodsListBySkuIds(List<String> skuIds, String projectId, Integer sortType, Integer page,
                                       Integer pageSize, HttpRequestCallBack callBack) {
        Map<String, Object> paramsMap = pageParams(projectId, sortType, page, pageSize);
        // The list is put in without copying, and its contents are read when post builds the body
        // within this call.
        paramsMap.put("skuIds", skuIds);
        // Both platform keys are fixed to "1" for this call only; the other list calls send
        // neither.
        paramsMap.put("salePlatform", "1");
        paramsMap.put("sellPlatform", "1");
        return post(ApiUrls.LegouApi.LegouGoodsApi.selGoodsByGoodIdArray, paramsMap, callBack);
    }

    /** 获取商品详情 */
    public String getGoodsDetail(String skuId, String projectId, String memberId, HttpRequestCallBack callBack) {
        // Arguments are put in as given, so a null memberId still becomes a key with a null value,
        // since HashMap accepts one.
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("skuId", skuId);
        paramsMap.put("projectId", projectId);
        paramsMap.put("memberId", memberId);
        return post(ApiUrls.LegouApi.LegouGoodsApi.selGoodsDetails, paramsMap, callBack);
    }

    /** 购物车商品的促销信息 */
    public String getPromotionInfoForCart(String memberId, String projectId, List<ShopSkuBean> skus,
                                          HttpRequestCallBack callBack) {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("memberId", memberId);
        paramsMap.put("projectId", projectId);
        // orderSourceType is fixed at 0 here and in confirmOrder, so both calls send the skus with
        // the same source value.
        paramsMap.put("orderSourceType", 0);
        paramsMap.put("skus", skus);
        return post(ApiUrls.LegouApi.LegouOrderApi.promotionInfoForCart, paramsMap, callBack);
    }

    /** 确认订单; addrId may be null, and the server then takes the default address. */
    public String confirmOrder(String memberId, String projectId, List<ShopSkuBean> skus, String addrId,
                               HttpRequestCallBack callBack) {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("memberId", memberId);
        paramsMap.put("projectId", projectId);
        paramsMap.put("orderSourceType", 0);
        paramsMap.put("skus", skus);
        // Leaving the key out, rather than putting a null, keeps addrId absent from the body
        // entirely.
        if (addrId != null) {
            paramsMap.put("addrId", addrId);
        }
        return post(ApiUrls.LegouApi.LegouOrderApi.confirmOrder, paramsMap, callBack);
    }

    /**
     * Static helper with no shared state; null Integer arguments are stored as null values. page
     * is sent as pageNo, so page 2 with pageSize 20 gives pageNo=2 and pageSize=20.
     */
    private static Map<String, Object> pageParams(String projectId, Integer sortType, Integer page, Integer pageSize) {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("projectId", projectId);
        paramsMap.put("sortType", sortType);
        paramsMap.put("pageNo", page);
        paramsMap.put("pageSize", pageSize);
        return paramsMap;
    }
}
