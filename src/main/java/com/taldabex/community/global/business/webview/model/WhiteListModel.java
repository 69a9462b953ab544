/*
 * Sets up a data model whose payload is a list of strings. It returns the endpoint from
 * ApiUrls.ProtocolUrls.domainList and the key "list".
 */
package com.taldabex.community.global.business.webview.model;

import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

import java.util.List;

public class WhiteListModel extends QDBaseDataModel<List<String>>{

    @Override
    protected String Url() {
        return ApiUrls.ProtocolUrls.domainList;
    }

    @Override
    protected String Key() {
        // The key is passed to the base model as-is, so renaming it changes what the base model is
        // given.
        return "list";
    }
}
