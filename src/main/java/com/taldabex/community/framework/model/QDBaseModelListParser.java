/*
 * Wraps the SDK list parser for element type T and hands each parsed result to
 * QDModelParserManager for the shared success and error handling.
 */
package com.taldabex.community.framework.model;

import com.selvevio.sdk.framework.model.BaseModelListParser;

/**
 * --------------------------------------------------------------------
 * 业务处理List层
 * <p/>
 * --------------------------------------------------------------------
 */
public class QDBaseModelListParser<T> extends BaseModelListParser<T> {

    public QDBaseModelListParser(Class<T> clazz, String json) {
        super(clazz, json);
    }

    /**
     * jsonDataDescription is passed unchanged to the base class constructor.
     */
    public QDBaseModelListParser(Class<T> clazz, String json, String jsonDataDescription) {
        super(clazz, json, jsonDataDescription);
    }

    @Override
    protected void afterParse() {
        QDModelParserManager.dealWithModel(this);
    }

}
