/*
 * Request model for the door-opening advert, typed to EntranceAdData, with its address taken from
 * ApiUrls.
 */
package com.taldabex.cloud.global.opendoor;

import com.taldabex.community.framework.http.model.QDBaseDataModel;
import com.taldabex.community.session.cache.UserCache;

import app.api.url.ApiUrls;

/**
 * The advert of the door-opening screen for the user's project.
 */
public class EntranceAdModel extends QDBaseDataModel<EntranceAdData> {

    private final String projectId;

    /**
     * The project id is read once here, so a model built before the project changes keeps the old
     * id; build a new model per request.
     */
    public EntranceAdModel() {
        this.projectId = UserCache.getProjectId2();
    }

    @Override
    protected String Url() {
        return ApiUrls.EntranceAdApi.entranceAdUrl;
    }

    public String getProjectId() {
        return projectId;
    }

    @Override
    protected String Key() {
        return "data";
    }
}
