/*
 * Wraps the SDK entity parser for type T and hands each parsed result to QDModelParserManager for
 * the shared success and error handling.
 */
package com.taldabex.community.framework.model;

import com.selvevio.sdk.framework.model.BaseModelEntityParser;

/**
 * 后台返回的json数据有一个网路层的json包裹的封装，而且data的属性是直接可以获取的
 * <p/>
 * {"code":200,msg:"这里用于干哈的？","adList":[{"resourceUrl":"app/man.png","title":null,"webLink":null,"resourceType":1}]}
 */
public class QDBaseModelEntityParser<T> extends BaseModelEntityParser<T> {

    public QDBaseModelEntityParser(Class<T> clazz, String json) {
        super(clazz, json);
    }

    /**
     * jsonDataDescription is passed unchanged to the base class constructor.
     */
    public QDBaseModelEntityParser(Class<T> clazz, String json, String jsonDataDescription) {
        super(clazz, json, jsonDataDescription);
    }

    @Override
    protected void afterParse() {
        QDModelParserManager.dealWithModel(this);
    }

}
