/*
 * Request model for one page of the user's favorites, pointing its base data model at the
 * getMyFavorite endpoint and parsing into GetMyFavoriteResult.
 */
package com.taldabex.community.collection.model;

import com.taldabex.community.business.mine.collection.bean.GetMyFavoriteResult;
import com.taldabex.community.constant.AppConfig;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

public class GetFavoriteModel extends QDBaseDataModel<GetMyFavoriteResult> {

    /**
     * Paging cursor: empty asks for the first page, and FavoritePresenter passes back the
     * orderByRule from the previous response.
     */
    public String orderByRule;
    public int pageSize;
    public int favoriteType;


    public GetFavoriteModel(String orderByRule, int pageSize, int favoriteType) {
        this.orderByRule = orderByRule;
        this.pageSize = pageSize;
        this.favoriteType = favoriteType;
    }

    @Override
    protected String Url() {
        return AppConfig.ApiUrl + "/api/json/neighbor/getMyFavorite";
    }

    @Override
    protected String Key() {
        return "data";
    }

}
