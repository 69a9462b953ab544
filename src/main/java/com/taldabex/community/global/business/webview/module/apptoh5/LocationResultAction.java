/*
 * Builds the parameter map for a location result. It holds action "locationResult" and a nested
 * entity map with the int code, which is autoboxed, and the latitude and longitude strings. The
 * coordinates are passed through without parsing, and null values are stored as null.
 */
package com.taldabex.community.global.business.webview.module.apptoh5;

import com.taldabex.community.global.business.webview.module.apptoh5.base.QDWebBaseAction;
import com.selvevio.uicomp.widget.jsbridge.BridgeWebView;

import java.util.HashMap;
import java.util.Map;

public class LocationResultAction extends QDWebBaseAction {

    private int code;
    private String latitude;
    private String longitude;

    public LocationResultAction(BridgeWebView webView, int code,String latitude,String longitude) {
        super(webView);
        this.code = code;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public HashMap<String, Object> getParams() {

        HashMap<String,Object> params = new HashMap<>();
        params.put("action","locationResult");
        Map entity = new HashMap();
        entity.put("code",code);
        entity.put("latitude",latitude);
        entity.put("longitude",longitude);
        params.put("entity",entity);
        return params;
    }
}
