/*
 * Fetches the area dictionary and caches it so a later reply with code "304" can be served from
 * the stored list. request wraps the caller's callback. Before, after and error events are passed
 * straight through. onSuccess parses the raw JSON itself, reading data.areaJsonStr and
 * data.cacheKey. It stores the parsed list and the key in CacheManager2, then hands the response
 * on. resetAreaDicModel copies the stored key back into the cacheKey field that getCacheKey
 * returns.
 */
package com.taldabex.community.brick.request;

import com.alibaba.fastjson.JSON;
import com.taldabex.community.business.baseinfo.brick.bean.BrickAreaJsonBean;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;
import com.selvevio.sdk.cache.CacheManager2;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AreaDictionaryModel extends QDBaseDataModel<List<BrickAreaJsonBean>> {
    /**
     * Both cache slots are written together in onSuccess: this one holds the server's cacheKey
     * string, the next holds the parsed area list.
     */
    private final String CACHE_AREA_KEY = "cache_area_key_320";
    private final String CACHE_DATA_KEY = "cache_data_key_320";

    /**
     * Filled only by resetAreaDicModel from the cache, never directly by a response; the local
     * cacheKey in onSuccess shadows it.
     */
    private String cacheKey;

    @Override
    protected String Url() {
        return ApiUrls.UserApi.BrickApi.areaDic;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    @Override
    public void request(final QDHttpParserCallback<List<BrickAreaJsonBean>> callback) {
        Settings().setCustomError(true);
        super.request(new QDHttpParserCallback<List<BrickAreaJsonBean>>(Key()) {
            @Override
            public void onAfter(QDResponse qdResponse, Exception e) {
                super.onAfter(qdResponse, e);
                callback.onAfter(qdResponse, e);
            }

            @Override
            public void onBefore(BaseRequest req) {
                super.onBefore(req);
                callback.onBefore(req);
            }

            @Override
            public void onError(QDResponseError qdResponse, String e) {
                // Unlike onBefore and onAfter, super.onError is not called before forwarding.
                callback.onError(qdResponse, e);
            }

            @Override
            public void onSuccess(QDResponse<List<BrickAreaJsonBean>> qdResponse) {
                try {
                    // Parses the raw response text rather than a parsed body; any JSON failure
                    // here or below drops into the catch.
                    JSONObject jsonObject = new JSONObject(qdResponse.getNoParserJson());
                    if (qdResponse.isSuccess()) {
                        JSONObject obj = jsonObject.optJSONObject("data");
                        if (obj == null) {
                            qdResponse.setMsg("解析出错");
                            qdResponse.setCode("-999");
                        } else {
                            // getString throws when either key is missing, which the catch turns
                            // into code -999.
                            String areaJsonStr = obj.getString("areaJsonStr");
                            String cacheKey = obj.getString("cacheKey");
                            ArrayList<BrickAreaJsonBean> areaList = (ArrayList<BrickAreaJsonBean>) JSON.parseArray(areaJsonStr, BrickAreaJsonBean.class);
                            // The key and the list are stored only after the list parsed, so a bad
                            // areaJsonStr leaves the previous cache in place.
                            CacheManager2.getTypedCache(String.class).put(CACHE_AREA_KEY, cacheKey);
                            CacheManager2.getTypedCache(ArrayList.class).put(CACHE_DATA_KEY, areaList);
                            qdResponse.setData(areaList);
                        }
                    } else {
                        // 304 时使用缓存的数据
                        if (qdResponse.getCode().equals("304")) {
                            // Returns whatever list the last successful parse stored under
                            // CACHE_DATA_KEY.
                            qdResponse.setData((List<BrickAreaJsonBean>) CacheManager2.getTypedCache(ArrayList.class).get(CACHE_DATA_KEY));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    qdResponse.setCode("-999");
                    qdResponse.setMsg("解析出错");
                }
                // Reached on every path, including parse failures, so the caller must check the
                // code or isSuccess rather than assume data is set.
                callback.onSuccess(qdResponse);
            }
        });
    }

    public void resetAreaDicModel() {
        // Must be called to refresh getCacheKey after a successful load; request alone does not
        // update the field.
        cacheKey = CacheManager2.getTypedCache(String.class).get(CACHE_AREA_KEY);
    }

    @Override
    protected String Key() {
        return "noParser";
    }
}
