/*
 * Parses an envelope whose data object holds a JSON array under a key, "list" by default, plus an
 * optional total count. fastjson maps each element to T. Parsing happens in the constructor, so
 * getList and getTotalCount are ready on return, and afterParse runs before subclass fields are
 * initialized.
 */
package com.selvevio.sdk.framework.model;

import com.alibaba.fastjson.JSON;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：列表解析，返回的data内容的list是一个列表
 * <p/>
 * 返回json格式：
 * <p/>
 * {code:200,
 * <p/>
 * msg:'操作成功',
 * <p/>
 * data:{
 * <p/>
 * total:n,
 * <p/>
 * list:[],
 * <p/>
 * },
 * }
 */
public abstract class BaseModelListParser<T> extends BaseModelParser {

    private List<T> list;
    private Integer totalCount;

    public Integer getTotalCount() {
        return totalCount;
    }

    public List<T> getList() {
        return list;
    }

    public BaseModelListParser(Class<T> clazz, String json) {
        parseJsonArray(json, clazz, "list");
    }

    public BaseModelListParser(Class<T> clazz, String json, String arrayKey) {
        parseJsonArray(json, clazz, arrayKey);
    }

    /**
     * Unlike the entity parsers, this method never clears success itself. A missing data object or
     * array key leaves list and totalCount null while isSuccess keeps the envelope's verdict. Only
     * text that is not a JSON object sets it false, through parseError.
     */
    public void parseJsonArray(String json, Class<T> clazz, String arrayKey) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            baseParse(jsonObject);
            if (isSuccess()) {
                JSONObject dataJsonObject = jsonObject.optJSONObject("data");
                if (dataJsonObject != null) {
                    JSONArray jsonArray = dataJsonObject.optJSONArray(arrayKey);
                    if (jsonArray != null) {
                        // total wins over totalCount. Example:
                        // {"code":0,"data":{"totalCount":42,"list":[]}} gives 42 and an empty
                        // list. A non-numeric count reads as 0 through optInt, and with neither
                        // key present the count stays null.
                        if (dataJsonObject.has("total")) {
                            totalCount = dataJsonObject.optInt("total");
                        } else if (dataJsonObject.has("totalCount")) {
                            totalCount = dataJsonObject.optInt("totalCount");
                        }
                        list = JSON.parseArray(jsonArray.toString(), clazz);
                    }
                }
            }
        } catch (JSONException e) {
            parseError();
        }

    }

}
