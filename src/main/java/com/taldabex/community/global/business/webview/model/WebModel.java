/*
 * Fetches a white list of strings through WebRequest and reports the outcome to a
 * BaseModelCallback. An HTTP success body is parsed by QDBaseModelListParser, and the result then
 * goes to onSuccessCallBack or, with the parser's error message, to onFailCallBack. A transport
 * failure forwards its errMsg. With a null callback the request still runs but nothing is
 * reported.
 */
package com.taldabex.community.global.business.webview.model;

import com.taldabex.community.framework.model.QDBaseModelListParser;
import com.taldabex.community.global.business.webview.webrequest.WebRequest;
import com.selvevio.sdk.framework.http.callback.BaseHttpRequestCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.framework.model.BaseModelCallback;

public class WebModel {

    private WebRequest webRequest = new WebRequest(null);
    public void getWhiteUrl( final BaseModelCallback<QDBaseModelListParser<String>> callback){
        webRequest.getWhiteList(new BaseHttpRequestCallBack() {
            @Override
            public void onStartCallBack() {
                if (callback!=null)
                    callback.onStartCallBack();
            }

            @Override
            public void onSuccessCallBack(String jsonObj) {
                if(callback!=null){
                    // The body is parsed only when there is a callback to receive it; a
                    // server-side failure inside a 2xx reply still ends in onFailCallBack.
                    QDBaseModelListParser<String> data = new QDBaseModelListParser<>(String.class,jsonObj);
                    if (data.isSuccess()) {
                        callback.onSuccessCallBack(data);
                    } else {
                        callback.onFailCallBack(data.getErrMsg());
                    }
                }
            }

            @Override
            public void onFailureCallBack(HttpException e, String errMsg) {
                if (callback!=null)
                    callback.onFailCallBack(errMsg);
            }
        });
    }
}
