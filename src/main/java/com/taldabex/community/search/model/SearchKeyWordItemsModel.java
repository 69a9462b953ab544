/*
 * Request model for the searchKeyWordItems endpoint. It takes the keyword in keyWord and yields a
 * SearchKeyWordItemsResult; Url joins the path to AppConfig.apiUrl, and Key returns "data".
 */
package com.taldabex.community.search.model;

import com.taldabex.community.business.search.bean.SearchKeyWordItemsResult;
import com.taldabex.community.framework.http.model.QDBaseDataModel;
import com.taldabex.community.constant.AppConfig;

public class SearchKeyWordItemsModel extends QDBaseDataModel<SearchKeyWordItemsResult> {

    public String keyWord;

    @Override
    protected String Url() {
        return AppConfig.apiUrl + "/api/json/search/searchKeyWordItems";
    }

    @Override
    protected String Key() {
        return "data";
    }
}
