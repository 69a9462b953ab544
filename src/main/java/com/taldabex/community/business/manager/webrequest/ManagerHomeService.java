/*
 * Fetches the manager home-page data for one project, wrapping the project id into a "body" field
 * in the same way as the other manager request classes and returning the result through the
 * caller's callback.
 */
package com.taldabex.community.business.manager.webrequest;

import android.content.Context;

import com.taldabex.community.framework.application.GlobleConstant;
import com.taldabex.community.framework.http.QDHttpClientAPI;
import com.taldabex.community.framework.http.service.QDBaseWebRequest;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.HashMap;
import java.util.Map;

public class ManagerHomeService extends QDBaseWebRequest {

    private Context context;

    public ManagerHomeService(Context context) {
        this.context = context;
    }

    public void getButlerIndex(String projectId, HttpRequestCallBack httpRequestCallBack){
        Map<String,Object> map = new HashMap<>();
        map.put("projectId",projectId);
        Map<String,String> mapBody = new HashMap<>();
        mapBody.put("body",assemblyBodyParam(map));
        // This is the only request in these services that uses doCachePostRequest rather than
        // doPostRequest.
        QDHttpClientAPI.getInstance(context).doCachePostRequest(GlobleConstant.URL_MANAGER_INDEX,mapBody,httpRequestCallBack);
    }
}
