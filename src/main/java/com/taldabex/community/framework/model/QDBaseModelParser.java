/*
 * Parses a raw JSON string into the SDK base model, then lets QDModelParserManager act on the
 * result.
 */
package com.taldabex.community.framework.model;

import com.selvevio.sdk.framework.model.BaseModelParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析json的基类
 */
public class QDBaseModelParser extends BaseModelParser {

    /**
     * 解析json的基类
     *
     * @param json json对象的实体
     */
    public QDBaseModelParser(String json) {
        baseParse(json);
    }


    protected void baseParse(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            baseParse(obj);
        } catch (JSONException e) {
            e.printStackTrace();
            this.parseError();
        }
    }

    /**
     * 后续处理
     */
    @Override
    protected void afterParse() {
        QDModelParserManager.dealWithModel(this);
    }

}
