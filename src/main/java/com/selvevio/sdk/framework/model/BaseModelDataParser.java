/*
 * Parses an envelope response whose data field is one JSON object and maps that object to T with
 * fastjson. The constructor parses at once, so the envelope fields and getEntity are ready as soon
 * as it returns. afterParse runs inside this constructor, before any subclass field initializers.
 */
package com.selvevio.sdk.framework.model;

import com.alibaba.fastjson.JSON;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：解析结构，返回的data内容是一个实体类
 * <p/>
 * 返回json格式：
 * <p/>
 * {code:200,
 * <p/>
 * msg:'操作成功',
 * <p/>
 * data:{},
 * <p/>
 * }
 */
public abstract class BaseModelDataParser<T> extends BaseModelParser {

    private T entity;

    public T getEntity() {
        return entity;
    }

    public BaseModelDataParser(Class<T> clazz, String json) {
        parseJsonData(json, clazz);
    }

    /**
     * Success holds only when the envelope code passes and data is a JSON object. A missing, null
     * or array data field sets it false and leaves entity null, while errMsg keeps the envelope's
     * message.
     */
    public void parseJsonData(String json, Class<T> clazz) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            baseParse(jsonObject);
            if (isSuccess()) {
                JSONObject dataJsonObject = jsonObject.optJSONObject("data");
                if (dataJsonObject == null) {
                    setSuccess(false);
                } else {
                    // Only org.json failures are caught below; an exception thrown by fastjson
                    // while mapping reaches the caller.
                    entity = JSON.parseObject(dataJsonObject.toString(), clazz);
                }
            } else {
                setSuccess(false);
            }
        } catch (JSONException e) {
            parseError();
        }

    }


}
