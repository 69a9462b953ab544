/*
 * Request model for a room's owner phone numbers. It supplies its base model with the fixed key
 * "data" and the endpoint from ApiUrls, and it holds the roomId parameter, which is null until
 * set.
 */
package com.taldabex.community.business.baseinfo.brick.request;

import com.taldabex.community.business.baseinfo.brick.bean.BrickMobileBean;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

/**
 * The owner phone numbers of a room, from BrickApi.roomOwnerMobiles.
 */
public class BrickMobileRequest extends QDBaseDataModel<BrickMobileBean> {
    /**
     * The one parameter of the request; nothing here checks that it is present.
     */
    private String roomId;

    @Override
    protected String Key() {
        return "data";
    }

    @Override
    protected String Url() {
        return ApiUrls.UserApi.BrickApi.roomOwnerMobiles;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
