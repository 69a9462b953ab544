/*
 * Builds a flat parameter map for a payment result. Unlike the other messages here, it names the
 * message under "eventType" with the value "jsShowQDPay" rather than under "action". The other
 * five keys are payType, code, posURL, orderCode and payBusinessType. Each takes its constructor
 * argument unchanged, nulls included.
 */
package com.taldabex.community.global.business.webview.module.apptoh5;

import com.taldabex.community.global.business.webview.module.apptoh5.base.QDWebBaseAction;
import com.selvevio.uicomp.widget.jsbridge.BridgeWebView;

import java.util.HashMap;

public class PaySuccessAction extends QDWebBaseAction {

    private String payType;
    private String code;
    private String posURL;
    private String orderCode;
    private String payBusinessType;


    public PaySuccessAction(BridgeWebView webView, String payType, String code, String posURL, String orderCode, String payBusinessType) {
        super(webView);
        this.payType = payType;
        this.code = code;
        this.posURL = posURL;
        this.orderCode = orderCode;
        this.payBusinessType = payBusinessType;
    }

    @Override
    public HashMap<String, Object> getParams() {
        HashMap<String,Object> params = new HashMap<>();
        params.put("eventType", "jsShowQDPay");
        params.put("payType",payType);
        params.put("code", code);
        params.put("posURL", posURL);
        params.put("orderCode",orderCode);
        params.put("payBusinessType", payBusinessType);
        return params;
    }
}
