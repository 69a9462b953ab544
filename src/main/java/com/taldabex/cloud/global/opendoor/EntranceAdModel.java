package com.taldabex.cloud.global.opendoor;

import com.taldabex.community.framework.http.model.QDBaseDataModel;

import app.api.url.ApiUrls;

/**
 * Requests the advert of the door-opening screen (OpenDoorPresenter.getDoorAD).
 */
public class EntranceAdModel extends QDBaseDataModel<EntranceAdData> {

    @Override
    protected String Url() {
        return ApiUrls.EntranceAdApi.entranceAdUrl;
    }

    @Override
    protected String Key() {
        return "data";
    }
}
