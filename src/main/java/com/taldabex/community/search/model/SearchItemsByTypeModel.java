/*
 * Request model for one page of results in one search category. Its public fields carry the
 * keyword, category, page size and page number; Url appends the searchItemsByType path to
 * AppConfig.apiUrl, and the result type is SearchItemsByTypeResult.
 */
package com.taldabex.community.search.model;

import com.taldabex.community.business.search.bean.SearchItemsByTypeResult;
import com.taldabex.community.framework.http.model.QDBaseDataModel;
import com.taldabex.community.constant.AppConfig;

public class SearchItemsByTypeModel extends QDBaseDataModel<SearchItemsByTypeResult> {

    public String keyWord;
    public int searchType;
    public int pageSize;
    public int pageNo;

    @Override
    protected String Url() {
        return AppConfig.apiUrl + "/api/json/search/searchItemsByType";
    }

    @Override
    protected String Key() {
        return "data";
    }
}
