/*
 * Wraps the SDK data parser for type T and, once parsing ends, passes itself to
 * QDModelParserManager, so toasts, token refresh and login errors are handled in one place.
 */
package com.taldabex.community.framework.model;

import com.selvevio.sdk.framework.model.BaseModelDataParser;

/**
 * 后台返回的json数据有两个网络层的json包裹封装，而且有data这个属性，需要继承此类
 * <p/>
 * {"code":200,msg:"这里用于干哈的？",data:---}
 */
public class QDBaseModelDataParser<T> extends BaseModelDataParser<T> {


    public QDBaseModelDataParser(Class<T> clazz, String json) {
        super(clazz, json);
    }


    @Override
    protected void afterParse() {
        QDModelParserManager.dealWithModel(this);
    }

}
