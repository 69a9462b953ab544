/*
 * Request model for a paged goods search, typed to HomeSearchGoodsManagerBean, with the key "data"
 * and the searchLgGoods endpoint. resetSearchGoods sets every field in one call: the category id,
 * keyword and paging come from the caller, and the project and member ids come from UserCache.
 */
package com.taldabex.community.home.model;

import com.taldabex.community.business.home.bean.HomeSearchGoodsManagerBean;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

public class SearchGoodsModel extends QDBaseDataModel<HomeSearchGoodsManagerBean> {
    private String memberId;
    private String projectId;
    private String revealCategoryId;
    private int pageNo;
    private int pageSize;
    /**
     * Stored as the CharSequence passed in, with no conversion to String.
     */
    private CharSequence keyWord;

    public CharSequence getKeyWord() {
        return keyWord;
    }

    public String getMemberId() {
        return memberId;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getRevealCategoryId() {
        return revealCategoryId;
    }

    @Override
    protected String Key() {
        return "data";
    }

    @Override
    protected String Url() {
        return ApiUrls.ProjectApi.searchLgGoods;
    }

    /**
     * E.g. resetSearchGoods(c, "rice", 2, 20) sets revealCategoryId to c, keyWord to "rice",
     * pageNo to 2 and pageSize to 20, then takes both ids from the current session.
     */
    public void resetSearchGoods(String categpruId, CharSequence keyWord, int pageNo, int pageSize) {
        this.projectId = UserCache.getProjectId2();
        this.memberId = UserCache.getMemberIdString();
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.keyWord = keyWord;
        this.revealCategoryId = categpruId;
    }

}
