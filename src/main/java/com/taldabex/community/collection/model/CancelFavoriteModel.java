/*
 * Request model for cancelling one favorite: it holds the topic id and points its base data model
 * at the cancelFavorites endpoint, parsing into CancelFavoriteResult.
 */
package com.taldabex.community.collection.model;

import com.taldabex.community.business.mine.collection.bean.CancelFavoriteResult;
import com.taldabex.community.constant.AppConfig;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

public class CancelFavoriteModel extends QDBaseDataModel<CancelFavoriteResult> {

    public String topicId;

    public CancelFavoriteModel(String topicId) {
        this.topicId = topicId;
    }

    @Override
    protected String Url() {
        return AppConfig.ApiUrl + "/api/json/neighbor/cancelFavorites";
    }

    @Override
    protected String Key() {
        return "data";
    }

}
