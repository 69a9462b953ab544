/*
 * Request model for the searchItems endpoint. It holds only the keyword, yields a
 * SearchItemsResult, and its Key returns "data" like the other search models.
 */
package com.taldabex.community.search.model;

import com.taldabex.community.business.search.bean.SearchItemsResult;
import com.taldabex.community.framework.http.model.QDBaseDataModel;
import com.taldabex.community.constant.AppConfig;

public class SearchItemsModel extends QDBaseDataModel<SearchItemsResult> {

    public String keyWord;

    @Override
    protected String Url() {
        return AppConfig.apiUrl + "/api/json/search/searchItems";
    }

    @Override
    protected String Key() {
        return "data";
    }
}
