/*
 * Parses an envelope whose data object holds the wanted object under a key, "entity" by default,
 * and maps that object to T with fastjson. Both constructors parse immediately, so results are
 * ready on return. afterParse runs during this constructor, before any subclass fields are
 * initialized.
 */
package com.selvevio.sdk.framework.model;

import com.alibaba.fastjson.JSON;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：实体类解析，返回的data的entity内容是一个实体类
 * <p/>
 * 返回json格式：
 * <p/>
 * {code:200,
 * <p/>
 * msg:'操作成功',
 * <p/>
 * data:{
 * <p/>
 * entity:{},
 * <p/>
 * },
 * <p/>
 * }
 */
public abstract class BaseModelEntityParser<T> extends BaseModelParser {

    private T entity;

    public T getEntity() {
        return entity;
    }

    public BaseModelEntityParser(Class<T> clazz, String json) {
        parseJsonEntity(json, clazz);
    }

    public BaseModelEntityParser(Class<T> clazz, String json, String entityKey) {
        parseJsonEntity(json, clazz, entityKey);
    }

    public void parseJsonEntity(String json, Class<T> clazz) {
        parseJsonEntity(json, clazz, "entity");
    }

    /**
     * Example: with entityKey "user", the text {"code":200,"data":{"user":{...}}} fills entity
     * from the user object. If data or the keyed value is missing or is not an object, success
     * becomes false and entity stays null. Text that is not a JSON object ends in parseError.
     */
    public void parseJsonEntity(String json, Class<T> clazz, String entityKey) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            baseParse(jsonObject);
            if (isSuccess()) {
                JSONObject dataJsonObject = jsonObject.optJSONObject("data");
                if (dataJsonObject == null) {
                    setSuccess(false);
                } else {
                    JSONObject entityJsonObject = dataJsonObject.optJSONObject(entityKey);
                    if (entityJsonObject == null) {
                        setSuccess(false);
                    } else {
                        // A fastjson failure here is not caught by the org.json handler below and
                        // reaches the caller.
                        entity = JSON.parseObject(entityJsonObject.toString(), clazz);
                    }
                }
            } else {
                setSuccess(false);
            }
        } catch (JSONException e) {
            parseError();
        }

    }


}
