/*
 * Request model for keyword suggestions, a list of strings under the key "list" at the
 * associateKeyWord endpoint. resetParams sets the typed text and the current project id from
 * UserCache.
 */
package com.taldabex.community.home.model;

import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

import java.util.List;

public class SearchKeywordModel extends QDBaseDataModel<List<String>> {
    /**
     * Has no setter, so getLimit always returns 10.
     */
    private int limit = 10;
    private String projectId;
    private String kw;

    public String getKw() {
        return kw;
    }

    public int getLimit() {
        return limit;
    }

    public String getProjectId() {
        return projectId;
    }

    @Override
    protected String Key() {
        return "list";
    }

    @Override
    protected String Url() {
        return ApiUrls.ProjectApi.associateKeyWord;
    }

    public void resetParams(String key) {
        this.projectId = UserCache.getProjectId2();
        this.kw = key;
    }
}
